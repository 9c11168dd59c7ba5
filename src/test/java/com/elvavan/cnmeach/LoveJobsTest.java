package com.elvavan.cnmeach;

import static com.elvavan.cnmeach.MomentJobsTest.find;
import static com.elvavan.cnmeach.MomentJobsTest.openTab;
import static com.elvavan.cnmeach.MomentJobsTest.post;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.activity.HomepageActivity;
import com.elvavan.cnmeach.activity.MainActivity;
import com.elvavan.cnmeach.love.LoverActivity;
import com.elvavan.cnmeach.love.LoverConfessionActivity;
import com.elvavan.cnmeach.fragment.find.FindChannelResp;
import com.elvavan.cnmeach.rose.RoseGardenActivity;
import com.elvavan.xiaolianai.R;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The discover tab's channels, the rose garden, and confessing love. A tall screen, as in MomentJobsTest. */
@Config(qualifiers = "w400dp-h1600dp")
public class LoveJobsTest extends SignedIn {

	@Test
	public void roseGardenFromTheDiscoverTabPlantsARose() throws Exception {
		MainActivity main = signIn();
		Fragment find = openTab(main, 2);
		final ListView channels = (ListView) find.getView().findViewById(R.id.lv_find_fragment);
		waitFor("the channel list", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return channels.getChildCount() > 0;
			}
		});
		for (int i = 0; i < channels.getCount(); i++) {
			if ("玫瑰花园".equals(((FindChannelResp.ResultDiscover) channels.getItemAtPosition(i)).name)) {
				channels.getChildAt(i).findViewById(R.id.iv_find_channel).performClick();
			}
		}
		final RoseGardenActivity garden = waitForActivity(RoseGardenActivity.class);
		final TextView name = (TextView) garden.findViewById(R.id.tv_rose_name);
		final TextView progress = (TextView) garden.findViewById(R.id.tv_progress_num);
		waitFor("my garden", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return App.myVcard.getNick().equals(name.getText().toString()) && "0g/0g".equals(progress.getText().toString());
			}
		});
		// nothing grows yet: the energy button plants
		garden.findViewById(R.id.iv_rose_energy).performClick();
		waitFor("a growing rose", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "0g/100g".equals(progress.getText().toString());
			}
		});
	}

	@Test
	public void confessingLoveFromAHomePageSendsTheApplication() throws Exception {
		final String darling = server.addUser("13900000002", "pw1357", "darling");
		post("updateUserInfoByType", "username=" + darling + "&type=sex&detail=female"); // the home tab lists the other sex
		final MainActivity main = signIn();
		openTab(main, 0);
		// the home tab asks for its list a moment after it shows
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitFor("the user on the home tab", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return find(main.getWindow().getDecorView(), "darling") != null;
			}
		});
		row(find(main.getWindow().getDecorView(), "darling")).performClick();
		HomepageActivity home = waitForActivity(HomepageActivity.class);
		final View loveIn = home.findViewById(R.id.iv_love_in);
		waitFor("the confess button", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return loveIn.isShown();
			}
		});
		loveIn.performClick();
		final LoverActivity lover = waitForActivity(LoverActivity.class);
		lover.findViewById(R.id.tv_love_choose_text).performClick();
		final LoverConfessionActivity texts = waitForActivity(LoverConfessionActivity.class);
		waitFor("the confession texts", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return find(texts.getWindow().getDecorView(), "I like you") != null;
			}
		});
		row(find(texts.getWindow().getDecorView(), "I like you")).findViewById(R.id.ll_love_confession).performClick();
		final View send = lover.findViewById(R.id.auto_bt_love_send);
		waitFor("the text in the confession", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return send.isEnabled();
			}
		});
		send.performClick();
		waitFor("the application sent", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return lover.isFinishing();
			}
		});
		assertTrue(post("get_myloverapplies", "username=" + darling).contains("I like you"));
	}

	/** The list row that holds the view. */
	private static View row(View v) {
		while (!(v.getParent() instanceof AdapterView) && !(v.getParent() instanceof RecyclerView)) {
			v = (View) v.getParent();
		}
		return v;
	}
}
