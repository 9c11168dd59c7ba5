package com.elvavan.cnmeach;

import static com.elvavan.cnmeach.AccountJobsTest.openMeTab;
import static com.elvavan.cnmeach.AccountJobsTest.setState;
import static com.elvavan.cnmeach.AccountJobsTest.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.elvavan.cnmeach.activity.BindPhoneActivity;
import com.elvavan.cnmeach.activity.HomepageActivity;
import com.elvavan.cnmeach.activity.InputActivity;
import com.elvavan.cnmeach.activity.MainActivity;
import com.elvavan.cnmeach.activity.PersonalInfoActivity;
import com.elvavan.cnmeach.adapter.HomePageAdapter;
import com.elvavan.cnmeach.fragment.FirstFragment;
import com.elvavan.cnmeach.fragment.MyFragment;
import com.elvavan.xiaolianai.R;

import java.time.Duration;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Viewing profiles, editing my profile and the Me tab (jobs.md 3.3 - 3.5). */
public class ProfileJobsTest extends SignedIn {

	@Test
	public void editsMyNickThroughTheInputScreen() throws Exception {
		signIn();
		PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
		info.findViewById(R.id.nick_ct).performClick();
		InputActivity input = waitForActivity(InputActivity.class);
		((EditText) input.findViewById(R.id.et_input)).setText("renamed");
		input.findViewById(R.id.button_right).performClick();
		assertTrue(input.isFinishing());
		assertEquals("renamed", App.myVcard.getNick());
		waitFor("the nick on the server", new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return "renamed".equals(state(myId, "nick"));
			}
		});
	}

	@Test
	public void bindsAPhoneWithTheSmsCode() throws Exception {
		signIn();
		PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
		info.findViewById(R.id.phone_ct).performClick();
		final BindPhoneActivity bind = waitForActivity(BindPhoneActivity.class);
		((EditText) bind.findViewById(R.id.phone_et)).setText("13512345678");
		bind.findViewById(R.id.get_yanzm_txt).performClick();
		waitFor("the SMS code", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return server.verifyCode("13512345678") != null;
			}
		});
		((EditText) bind.findViewById(R.id.et_account)).setText(server.verifyCode("13512345678"));
		bind.findViewById(R.id.next_button).performClick();
		waitFor("the phone on the server", new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return "8613512345678".equals(state(myId, "phone"));
			}
		});
		waitFor("the screen to close", new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return bind.isFinishing();
			}
		});
		assertEquals("13512345678", App.myVcard.getPhone());
	}

	@Test
	public void opensAnotherUsersHomePageAndFollowsThem() throws Exception {
		final String other = server.addUser("13600000009", "pw8642", "neighbour");
		setState(other, "sex", "female"); // the home list shows the other sex
		MainActivity main = signIn();
		final FirstFragment home = (FirstFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_content);
		final android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) home.getView()
				.findViewById(R.id.lv_look);
		final int[] at = { -1 };
		waitFor("them on the home list", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the list loads after a delay
				HomePageAdapter shown = (HomePageAdapter) list.getAdapter();
				for (int i = 0; shown != null && i < shown.getItemCount(); i++) {
					if (shown.getItem(i).getUsername().equals(other)) {
						at[0] = i;
					}
				}
				return at[0] >= 0;
			}
		});
		home.onRVItemClick(list, null, at[0]);
		HomepageActivity page = waitForActivity(HomepageActivity.class);
		final TextView nick = (TextView) page.findViewById(R.id.tv_nick);
		waitFor("their nick", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "neighbour".equals(nick.getText().toString());
			}
		});
		page.findViewById(R.id.iv_follow).performClick();
		waitFor("the follow on the server", new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return ((Set<?>) state(myId, "favorites")).contains(other);
			}
		});
	}

	@Test
	public void meTabShowsMyPage() throws Exception {
		MainActivity main = signIn();
		MyFragment me = openMeTab(main);
		final TextView nick = (TextView) me.getView().findViewById(R.id.my_nick);
		waitFor("my nick on the Me tab", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return App.myVcard.getNick().equals(nick.getText().toString());
			}
		});
		assertTrue(nick.getText().toString().startsWith("tester"));
	}
}
