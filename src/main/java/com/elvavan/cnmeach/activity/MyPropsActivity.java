package com.elvavan.cnmeach.activity;

import android.os.Bundle;

import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.cnmeach.fragment.mall.MyPropsFragment;
import com.elvavan.xiaolianai.R;

/**
 * My props: hosts MyPropsFragment under the my-props title.
 */
public class MyPropsActivity extends TitleBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarActivityContentView(R.layout.activity_my_props);
		setCenterTextViewMessage(R.string.string_my_props);
		hideRightButton(true);
		setSligConfig(SligConfig.NON);
		// Only on a fresh start. After recreation the fragment manager restores the fragment
		// itself, and adding it here again would stack a second MyPropsFragment.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fr_my_props_container, MyPropsFragment.newInstance(0)).commit();
		}
	}
}
