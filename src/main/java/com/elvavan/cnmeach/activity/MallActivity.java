/*
 * Shows the props mall by placing PropsFragment in its container under a mall title.
 */
package com.elvavan.cnmeach.activity;

import android.os.Bundle;

import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.cnmeach.fragment.mall.PropsFragment;
import com.elvavan.xiaolianai.R;

/**
 * The props mall: hosts PropsFragment under the mall title.
 */
public class MallActivity extends TitleBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarActivityContentView(R.layout.activity_props_mall);
		setCenterTextViewMessage(R.string.string_props_mall);
		hideRightButton(true);
		setSligConfig(SligConfig.NON);
		// After recreation the fragment manager restores the fragment on its own, so adding it
		// again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fr_mall_container, PropsFragment.newInstance()).commit();
		}
	}
}
