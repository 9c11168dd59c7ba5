package com.elvavan.cnmeach.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.cnmeach.fragment.HomePageFragment;
import com.elvavan.xiaolianai.R;

import net.dalrira.User;

/**
 * A user's home page: hosts HomePageFragment for the User in the "user" extra, or for the
 * signed-in user when there is none.
 */
public class HomepageActivity extends TitleBarActivity {

	/**
	 * Opens the home page of the given jid; the own jid opens App.myVcard.
	 */
	public static void startActivity(Context context, String jid) {
		User user;
		// The own jid opens the cached full vcard. Any other jid opens a User with only the jid
		// set.
		if (jid != null && App.myVcard != null && jid.equals(App.myVcard.getJid())) {
			user = App.myVcard;
		} else {
			user = new User();
			user.setJid(jid);
		}
		Intent intent = new Intent(context, HomepageActivity.class);
		intent.putExtra("user", user);
		// A non-Activity context has no task to start in, so NEW_TASK is required or startActivity
		// fails.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarActivityContentView(R.layout.activity_homepage);
		hideTitleBar();
		setSligConfig(SligConfig.NON);
		User user = (User) getIntent().getSerializableExtra("user");
		if (user == null) {
			user = App.myVcard;
		}
		// After recreation the fragment manager restores the fragment itself; adding it again
		// would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fr_homepage_container, HomePageFragment.newInstance(user)).commit();
		}
	}
}
