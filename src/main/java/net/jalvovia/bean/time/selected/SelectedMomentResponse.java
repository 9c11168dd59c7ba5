/*
 * Pairs the common BaseResponse fields with a MomentResult for the selected-moments request. The
 * result stays null until it is set.
 */
package net.jalvovia.bean.time.selected;

import net.jalvovia.bean.BaseResponse;
import net.jalvovia.bean.time.MomentResult;

public class SelectedMomentResponse extends BaseResponse {
	
	MomentResult result;

	public MomentResult getResult() {
		return result;
	}

	public void setResult(MomentResult result) {
		this.result = result;
	}
	
}
