/*
 * Pairs an Android LinearLayout with a popularity string; both fields are public and the accessors
 * only read or replace them.
 */
package net.dalrira;

import android.widget.LinearLayout;

public class EvaluationItem {

	public LinearLayout layout;
	public String popularity;

	public LinearLayout getLayout() {
		return layout;
	}

	public void setLayout(LinearLayout layout) {
		this.layout = layout;
	}

	public String getPopularity() {
		return popularity;
	}

	public void setPopularity(String popularity) {
		this.popularity = popularity;
	}


}
