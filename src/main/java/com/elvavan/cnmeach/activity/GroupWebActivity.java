package com.elvavan.cnmeach.activity;

import android.os.Bundle;

import net.dalrira.VersionConfig;
import net.dalrira.WebPageConfig;

/**
 * The brand page opened from the splash screen's group icon: WebViewActivity on
 * VersionConfig.ADVERTISEMENT_COVER_URL. Leaving it answers RESULT_OK, so the splash screen goes
 * on to the next screen.
 */
public class GroupWebActivity extends WebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A config passed by the caller is kept; the cover URL is only the default.
		if (getIntent().getSerializableExtra("config") == null) {
			WebPageConfig config = new WebPageConfig();
			config.setUrl(VersionConfig.ADVERTISEMENT_COVER_URL);
			getIntent().putExtra("config", config);
		}
		// This is set before super.onCreate, so every way of leaving reports RESULT_OK.
		setResult(RESULT_OK);
		super.onCreate(savedInstanceState);
	}
}
