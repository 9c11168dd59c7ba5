/*
 * Drives the settings screens and the more menu of another user's home page end to end under
 * Robolectric, against the server inherited from SignedIn. Each test signs in, clicks through the
 * real activities and dialogs, then polls with waitFor until the server's per-user state or the
 * application's broadcasts show the effect. Broadcast counts and received message bodies are read
 * from the whole history of broadcasts sent during the test, so helpers compare against counts
 * taken earlier rather than assuming a fresh start.
 */
package com.elvavan.cnmeach;

import static com.elvavan.cnmeach.AccountJobsTest.find;
import static com.elvavan.cnmeach.AccountJobsTest.openMeTab;
import static com.elvavan.cnmeach.AccountJobsTest.pressLeft;
import static com.elvavan.cnmeach.AccountJobsTest.state;
import static com.elvavan.cnmeach.AccountJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.activity.AboutActivity;
import com.elvavan.cnmeach.activity.Feedback;
import com.elvavan.cnmeach.activity.HomepageActivity;
import com.elvavan.cnmeach.activity.MainActivity;
import com.elvavan.cnmeach.activity.ReportUserActivity;
import com.elvavan.cnmeach.activity.SettingActivity;
import com.elvavan.cnmeach.activity.SettingMyDnd;
import com.elvavan.cnmeach.activity.SettingSilentPeriod;
import com.elvavan.cnmeach.activity.SystemSetting;
import com.elvavan.cnmeach.activity.UserBlackListActivity;
import com.elvavan.cnmeach.fragment.HomePageFragment;
import com.elvavan.cnmeach.view.WheelView;
import com.elvavan.cnmeach.view.dialog.HomeMoreDialog;
import com.elvavan.cnmeach.view.lv.PullRefreshAndLoadMoreView;
import com.elvavan.xiaolianai.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.dalrira.Events;
import net.dalrira.Message;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings and support (jobs.md 3.18) and the more menu of a home page (3.3): block, report, subscribe. */
public class SettingsJobsTest extends SignedIn {

	@Test
	public void blocksAUserFromHisPageAndUnblocksHimInTheBlacklist() throws Exception {
		final String other = server.addUser("13700000001", "pw1357", "Pest");
		MainActivity main = signIn();
		moreMenu(main, other).getView().findViewById(R.id.iv_black).performClick();
		pressLeft(ShadowDialog.getLatestDialog());
		// Blocking is checked on the server's blacklist set, not on the screen, because the menu
		// click only sends the request and the server answers asynchronously.
		waitFor("him on my blacklist", () -> ((Set<?>) state(myId, "blacklist")).contains(other));
		// while blocked, his messages do not reach me
		ChatJobsTest.Peer pest = new ChatJobsTest.Peer("13700000001", "pw1357");
		// This message goes out while he is blocked; the exact-list assertion further down, which
		// expects only "unblocked", is what proves it was never delivered.
		pest.send("<message type='text' chattype='text' to='" + myId + "@mk' id='p1'><body>while blocked</body></message>");

		final SettingActivity settings = openSettings(main);
		settings.findViewById(R.id.btn_user_blacklist).performClick();
		final UserBlackListActivity black = waitForActivity(UserBlackListActivity.class);
		final PullRefreshAndLoadMoreView view = (PullRefreshAndLoadMoreView) black.findViewById(R.id.user_black_list);
		// A count of exactly 1 confirms the list holds only the user blocked above.
		waitFor("him in the list", () -> view.getAdapter().getCount() == 1);
		ListView list = view.getListView();
		assertTrue(find(list, "Pest") != null);
		// a long press on his row offers to remove him
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.center_listview)).performItemClick(null, 0, 0);
		// The empty-list view becomes visible only after the removal has gone through, so waiting
		// on it orders the following server-state check after the unblock.
		waitFor("the empty list", () -> black.findViewById(R.id.no_black_list_view).getVisibility() == View.VISIBLE);
		assertTrue(((Set<?>) state(myId, "blacklist")).isEmpty());
		pest.send("<message type='text' chattype='text' to='" + myId + "@mk' id='p2'><body>unblocked</body></message>");
		waitFor("his message", () -> received().contains("unblocked"));
		// Comparing the whole list, not just containment, catches a late delivery of the message
		// sent while blocked.
		assertEquals(Arrays.asList("unblocked"), received());
		pest.close();
	}

	@Test
	public void reportsAUserFromHisPage() throws Exception {
		final String other = server.addUser("13700000002", "pw1357", "Cheat");
		MainActivity main = signIn();
		moreMenu(main, other).getView().findViewById(R.id.iv_report).performClick();
		final ReportUserActivity report = waitForActivity(ReportUserActivity.class);
		// The picker is confirmed without moving it, so the expected reason is the first entry of
		// the report types.
		String reason = report.getResources().getStringArray(R.array.report_type)[0];
		report.findViewById(R.id.spinner).performClick();
		AccountJobsTest.click(ShadowDialog.getLatestDialog(), "确定"); // the picker's confirm
		assertEquals(reason, ((TextView) report.findViewById(R.id.reason)).getText().toString());
		report.findViewById(R.id.bt_commit).performClick(); // no text yet: the form asks for it
		// The commit without text is rejected locally with a toast; the activity stays open and
		// nothing reaches the server.
		assertEquals(report.getString(R.string.txt_need_report_reason), ShadowToast.getTextOfLatestToast());
		((EditText) report.findViewById(R.id.etContent)).setText("asks for money");
		report.findViewById(R.id.bt_commit).performClick();
		waitFor("the report shown", () -> report.getString(R.string.string_report_msg).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(report.isFinishing());
		// The server records a report as the reporter's id, a colon, the reason and the typed text
		// joined by a space.
		assertEquals(Arrays.asList(myId + ": " + reason + " asks for money"), state(other, "reports"));
	}

	@Test
	public void privacySettingIsKeptByTheServer() throws Exception {
		SettingActivity settings = openSettings(signIn());
		SystemSetting system = openSystemSetting(settings);
		// Distance is shown before the click, so the later false proves the toggle took effect.
		assertTrue(App.sysSettings.isShowDistance());
		system.findViewById(R.id.btn_view_hide_loc).performClick();
		waitFor("the privacy on the server", () -> "hide".equals(((Map<?, ?>) state(myId, "privacy")).get("distance")));
		system.finish();
		// reopened, the screen shows what the server answers
		openSystemSetting(settings);
		assertFalse(App.sysSettings.isShowDistance());
	}

	@Test
	public void subscribesToAUserFromHisPageAndUnsubscribes() throws Exception {
		final String other = server.addUser("13700000003", "pw1357", "Star");
		final MainActivity main = signIn();
		moreMenu(main, other).getView().findViewById(R.id.iv_online_notify).performClick();
		waitFor("the subscription on the server", () -> ((Set<?>) state(myId, "subscribed")).contains(other));
		waitFor("the subscribed notice", () -> shows(main.getString(R.string.setting_subscribe_online_notice)));
		// The notice reads the success text, the count of subscriptions (1 here) and the list item
		// text, concatenated without spaces.
		assertTrue(shows(main.getString(R.string.setting_subscribe_online_notice_subscribe_success) + "1"
				+ main.getString(R.string.setting_subscribe_notice_list_item_text)));
		// his page opened again knows the subscription from the server: the same item unsubscribes
		moreMenu(main, other).getView().findViewById(R.id.iv_online_notify).performClick();
		waitFor("the subscription gone", () -> ((Set<?>) state(myId, "subscribed")).isEmpty());
		waitFor("the unsubscribed notice", () -> shows(main.getString(R.string.setting_unsubscribe_title)));
	}

	@Test
	public void doNotDisturbIsKeptByTheServerAndTheSilentPeriodOnThePhone() throws Exception {
		SettingActivity settings = openSettings(signIn());
		SystemSetting system = openSystemSetting(settings);
		assertEquals(system.getString(R.string.string_setting_mydnd_close_info), text(system, R.id.view_disturb_info));
		system.findViewById(R.id.btn_view_disturb_button).performClick();
		SettingMyDnd dnd = waitForActivity(SettingMyDnd.class);
		dnd.findViewById(R.id.stranger).performClick();
		assertTrue(dnd.isFinishing());
		// Exactly one success broadcast is expected, since this is the only do-not-disturb change
		// in the test.
		waitFor("the server's answer", () -> answers(Events.NOTIFY_UI_RECEIVE_SET_DND_MODE_SUCCESS) == 1);
		// Choosing the stranger option is stored by the server as the string "2".
		assertEquals("2", state(myId, "dnd"));
		// the silent period is kept on the phone: on, from 22:00 to 07:00
		system.findViewById(R.id.btn_view_quiet_time).performClick();
		SettingSilentPeriod silent = waitForActivity(SettingSilentPeriod.class);
		silent.findViewById(R.id.view_quiet).performClick();
		Dialog hours = ShadowDialog.getLatestDialog();
		((WheelView) hours.findViewById(R.id.sys_start_time)).setCurrentItem(22);
		((WheelView) hours.findViewById(R.id.sys_end_time)).setCurrentItem(7);
		// pressLeft confirms the wheels set to 22 and 7, which the reopened screen must show as
		// "22:00-07:00".
		pressLeft(hours);
		silent.findViewById(R.id.iv_back).performClick();
		system.finish();
		// Reopening reads the do-not-disturb mode back from the server and the silent period from
		// the phone.
		system = openSystemSetting(settings);
		assertEquals(system.getString(R.string.string_setting_mydnd_stranger_info), text(system, R.id.view_disturb_info));
		assertEquals("22:00-07:00", text(system, R.id.sys_time));
	}

	@Test
	public void sendsFeedback() throws Exception {
		SettingActivity settings = openSettings(signIn());
		settings.findViewById(R.id.btn_feedback).performClick();
		Feedback feedback = waitForActivity(Feedback.class);
		((EditText) feedback.findViewById(R.id.et_comment)).setText("  more filters please ");
		feedback.findViewById(R.id.bt_finish).performClick();
		assertEquals(feedback.getString(R.string.string_feed_back_thanks_for_your_info), ShadowToast.getTextOfLatestToast());
		assertTrue(feedback.isFinishing());
		// The comment was entered with leading and trailing spaces; the server entry is expected
		// trimmed and prefixed with the sender id and a colon.
		waitFor("the feedback on the server", () -> storeList("feedback").contains(myId + ": more filters please"));
	}

	@Test
	public void checksForUpdatesInAbout() throws Exception {
		final SettingActivity settings = openSettings(signIn());
		// the settings check by themselves: no new version, no mark
		waitFor("the settings' check", () -> answers(Events.NOTIFY_UI_GET_CHECK_VERSION_UPDATE_RESULT) == 1);
		assertEquals(View.GONE, settings.findViewById(R.id.new_version_alert).getVisibility());
		settings.findViewById(R.id.btn_about).performClick();
		final AboutActivity about = waitForActivity(AboutActivity.class);
		about.findViewById(R.id.rlCheckUpdate).performClick();
		waitFor("the answer", () -> shows(about.getString(R.string.string_already_the_latest)));
		// a newer release is offered
		server.releaseVersion("v9.0.0");
		// The finally block clears the released version even if the wait fails, so the newer
		// release does not leak into other tests.
		try {
			about.findViewById(R.id.rlCheckUpdate).performClick();
			waitFor("the new version", () -> shows(about.getString(R.string.string_new_version_now) + "v9.0.0"));
		} finally {
			server.releaseVersion(null);
		}
	}

	/** Opens his home page and its more menu. */
	private HomeMoreDialog moreMenu(MainActivity main, String user) throws Exception {
		// The page is started for the user's id with the "@mk" suffix, the form the home page is
		// given here.
		HomepageActivity.startActivity(main, user + "@mk");
		HomepageActivity page = waitForActivity(HomepageActivity.class);
		final TextView nick = (TextView) page.findViewById(R.id.tv_nick);
		// Waiting for the nickname ensures the profile has loaded before the more button is
		// pressed, since the menu depends on what the page knows of him.
		waitFor("his page", () -> nick.getText().length() > 0);
		page.findViewById(R.id.iv_title_more).performClick();
		// Idling the main looper lets the pending fragment transaction commit, so the dialog
		// fragment can be found by its tag "ttt" just after.
		shadowOf(Looper.getMainLooper()).idle();
		HomePageFragment home = (HomePageFragment) page.getSupportFragmentManager().findFragmentById(R.id.fr_homepage_container);
		return (HomeMoreDialog) home.getChildFragmentManager().findFragmentByTag("ttt");
	}

	/** The Me tab, then its settings row. */
	private SettingActivity openSettings(MainActivity main) throws Exception {
		tap(openMeTab(main).getView(), main.getString(R.string.setting));
		return waitForActivity(SettingActivity.class);
	}

	/** Opens the system settings and waits for the privacy the server gives. */
	private SystemSetting openSystemSetting(SettingActivity settings) throws Exception {
		// Broadcasts accumulate over the test, so the count is taken before the click and the wait
		// demands a newer answer; otherwise a second opening would pass on the first one's
		// broadcast.
		final int before = answers(Events.NOTIFY_UI_GET_PRIVACY_STATUS_SUCCESS);
		settings.findViewById(R.id.btn_system_setting).performClick();
		SystemSetting system = waitForActivity(SystemSetting.class);
		waitFor("the privacy answer", () -> answers(Events.NOTIFY_UI_GET_PRIVACY_STATUS_SUCCESS) > before);
		return system;
	}

	private static String text(android.app.Activity a, int id) {
		// Returns the view's current text as a String, for direct comparison with resource
		// strings.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int answers(String action) {
		// Counts every broadcast sent so far with the given action; null intents are skipped, and
		// toArray iterates over a copy of the recorded list.
		int n = 0;
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().toArray(new Intent[0])) {
			n += i != null && action.equals(i.getAction()) ? 1 : 0;
		}
		return n;
	}

	/** The bodies of the chat messages the service announced. */
	private static List<String> received() {
		// Bodies are collected in broadcast order, each read from the Message in the "msg" extra
		// of a new-message broadcast.
		List<String> out = new ArrayList<String>();
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().toArray(new Intent[0])) {
			if (i != null && Events.NOTIFY_UI_RECEIVE_NEW_MESSAGE.equals(i.getAction())) {
				out.add(((Message) i.getSerializableExtra("msg")).getBody());
			}
		}
		return out;
	}

	/** Whether a dialog shown shows this text. */
	private static boolean shows(String text) {
		// getShownDialogs keeps dialogs that were later dismissed, so only those still showing are
		// searched, through their decor view.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && find(d.getWindow().getDecorView(), text) != null) {
				return true;
			}
		}
		return false;
	}

	private static List<?> storeList(String name) throws Exception {
		// Reads the server's private store and one of its named lists by reflection, since the
		// server offers no accessor for them here.
		Field store = server.getClass().getDeclaredField("store");
		store.setAccessible(true);
		Field f = store.get(server).getClass().getDeclaredField(name);
		f.setAccessible(true);
		// The copy is made while holding the store's monitor, so the returned list is a snapshot
		// that later server writes do not change while the caller reads it.
		synchronized (store.get(server)) {
			return new ArrayList<Object>((List<?>) f.get(store.get(server)));
		}
	}
}
