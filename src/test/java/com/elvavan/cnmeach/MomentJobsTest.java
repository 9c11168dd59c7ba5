package com.elvavan.cnmeach;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elvavan.cnmeach.activity.MainActivity;
import com.elvavan.cnmeach.moment.detail.MomentDetailActivity;
import com.elvavan.cnmeach.moment.home.AllMomentActivity;
import com.elvavan.cnmeach.moment.keep.KeepMomentActivity;
import com.elvavan.cnmeach.moment.publish.PublishActivity;
import com.elvavan.xiaolianai.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * Moments: publishing, the Moments tab's list, a moment's detail page (comments, faces) and collecting.
 * A tall screen, so that a list shows its rows under the stacked views of the layouts.
 */
@Config(qualifiers = "w400dp-h1600dp")
public class MomentJobsTest extends SignedIn {

	@Test
	public void publishedMomentAppearsInTheMomentsTab() throws Exception {
		MainActivity main = signIn();
		final Fragment moments = openTab(main, 1);
		openTab(main, 4);
		click(main.getWindow().getDecorView(), main.getString(R.string.string_my_moment_task));
		final AllMomentActivity mine = waitForActivity(AllMomentActivity.class);
		waitFor("my empty moment page", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return mine.findViewById(R.id.tv_empty_content) != null;
			}
		});
		// its link opens the editor
		TextView empty = (TextView) mine.findViewById(R.id.tv_empty_content);
		Spanned link = (Spanned) empty.getText();
		link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(empty);
		PublishActivity publish = waitForActivity(PublishActivity.class);
		((EditText) publish.findViewById(R.id.et_publish_moment)).setText("first walk by the sea");
		publish.findViewById(R.id.right_tv).performClick();
		assertTrue(publish.isFinishing());
		openTab(main, 1);
		waitFor("the sent moment in the list", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				View list = moments.getView();
				return find(list, moments.getString(R.string.send_success)) != null && find(list, "first walk by the sea") != null;
			}
		});
	}

	@Test
	public void commentAndFaceOnAMomentShowOnItsPage() throws Exception {
		String other = server.addUser("13900000001", "pw1357", "poster");
		post("add_moment", "username=" + other + "&mediaType=1&contents=" + URLEncoder.encode("rainy day", "UTF-8"));
		MainActivity main = signIn();
		final Fragment moments = openTab(main, 1);
		waitFor("the moment in the list", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return find(moments.getView(), "rainy day") != null;
			}
		});
		find(moments.getView(), "rainy day").performClick();
		final MomentDetailActivity detail = waitForActivity(MomentDetailActivity.class);
		((EditText) detail.findViewById(R.id.et_moment_comment)).setText("looks lovely");
		detail.findViewById(R.id.tv_comment_send).performClick();
		detail.findViewById(R.id.iv_praise_face).performClick();
		waitFor("the comment and the face on the page", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				View page = detail.getWindow().getDecorView();
				return find(page, "looks lovely") != null && find(page, detail.getString(R.string.praise_count, "1")) != null
						&& find(page, detail.getString(R.string.comment_count, "1")) != null;
			}
		});
	}

	@Test
	public void collectedMomentShowsInMyCollection() throws Exception {
		String other = server.addUser("13900000003", "pw1357", "walker");
		post("add_moment", "username=" + other + "&mediaType=1&contents=" + URLEncoder.encode("sunset at the pier", "UTF-8"));
		MainActivity main = signIn();
		final Fragment moments = openTab(main, 1);
		waitFor("the moment in the list", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return find(moments.getView(), "sunset at the pier") != null;
			}
		});
		find(moments.getView(), "sunset at the pier").performClick();
		final MomentDetailActivity detail = waitForActivity(MomentDetailActivity.class);
		detail.findViewById(R.id.iv_moment_more).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final DialogFragment more = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("moment_more");
		more.getDialog().findViewById(R.id.iv_moment_add).performClick();
		waitFor("the collect answer", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !more.isAdded();
			}
		});
		openTab(main, 4);
		click(main.getWindow().getDecorView(), main.getString(R.string.string_my_moment_task));
		waitForActivity(AllMomentActivity.class).findViewById(R.id.right_tv).performClick();
		final KeepMomentActivity kept = waitForActivity(KeepMomentActivity.class);
		waitFor("the moment in my collection", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return find(kept.getWindow().getDecorView(), "sunset at the pier") != null;
			}
		});
	}

	/** Clicks a tab of the main screen; returns its fragment. */
	static Fragment openTab(MainActivity main, int i) {
		((ViewGroup) main.findViewById(R.id.main_bottom_bar)).getChildAt(i).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Fragment tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_" + i);
		assertNotNull(tab);
		return tab;
	}

	/** The shown text view that holds the text, or null. */
	static TextView find(View v, String text) {
		if (v == null || !v.isShown()) {
			return null;
		}
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = find(((ViewGroup) v).getChildAt(i), text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** Clicks what a user taps to hit the text: the nearest clickable view holding it. */
	static void click(View root, String text) {
		View v = find(root, text);
		assertNotNull(text, v);
		while (!v.isClickable()) {
			v = (View) v.getParent();
		}
		v.performClick();
	}

	/** An API call as another user's client makes it; returns the answer. */
	static String post(String action, String query) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.dispatcherUrl() + "/XiaoLianAi/" + action + "?" + query).openConnection();
		InputStream in = c.getInputStream();
		String answer = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		return answer;
	}
}
