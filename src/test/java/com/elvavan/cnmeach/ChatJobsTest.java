package com.elvavan.cnmeach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.activity.ChatMain;
import com.elvavan.cnmeach.activity.FindByAccountActivity;
import com.elvavan.cnmeach.activity.HomepageActivity;
import com.elvavan.cnmeach.activity.MainActivity;
import com.elvavan.cnmeach.activity.SecretaryActivity;
import com.elvavan.cnmeach.activity.SettingActivity;
import com.elvavan.cnmeach.activity.SettingMyDnd;
import com.elvavan.cnmeach.activity.SystemSetting;
import com.elvavan.cnmeach.msg.chat.ChatActivity;
import com.elvavan.cnmeach.msg.chat.ChatNewAdapter22;
import com.elvavan.cnmeach.msg.chat.keyboard.record.RecordVoiceView;
import com.elvavan.cnmeach.util.SpUtil;
import com.elvavan.xiaolianai.R;
import com.luck.picture.lib.ui.PictureSelectorActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import net.calnovan.DES;
import net.calnovan.TalreraService;
import net.dalrira.DateRecords;
import net.dalrira.Gifts;
import net.dalrira.Message;
import net.dalrira.User;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Chat and friends jobs (jobs.md 3.6, 3.7): one-to-one chat with a second user, who signs in on a
 * connection of his own and answers, and the conversation list; the follows and fans tabs; the
 * secretary chat; finding a user by account.
 */
public class ChatJobsTest extends SignedIn {

	/** The device reports the app's task as the running one while its screens are open. */
	@Before
	public void inForeground() {
		Application app = RuntimeEnvironment.getApplication();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.baseActivity = new ComponentName(app, MainActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	@Test
	public void chatWithAnotherUserSendsAndReceives() throws Exception {
		MainActivity main = signIn();
		String bo = server.addUser("13900000001", "pw1357", "Bo");
		HomepageActivity.startActivity(main, bo + "@mk");
		waitForActivity(HomepageActivity.class).findViewById(R.id.iv_chat).performClick();
		final ChatActivity chat = waitForActivity(ChatActivity.class);
		// a forbidden word (the server's list, fetched at sign-in) keeps the text back
		waitFor("the forbidden words", () -> App.forbiddentList.contains("spamword"));
		((EditText) chat.findViewById(R.id.et_chat_input)).setText("buy spamword now");
		chat.findViewById(R.id.bt_chat_send).performClick();
		assertEquals(chat.getString(R.string.chat_forbidden_word), ShadowToast.getTextOfLatestToast());
		((EditText) chat.findViewById(R.id.et_chat_input)).setText("hello Bo");
		chat.findViewById(R.id.bt_chat_send).performClick();

		Peer peer = new Peer("13900000001", "pw1357");
		peer.await("hello Bo");
		assertFalse(peer.in.toString().contains("spamword"));
		peer.send("<message type='text' chattype='text' to='" + myId + "@mk' id='r1'><body>hi back</body></message>");
		waitFor("the reply in the open chat", () -> bodies(chat).contains("hi back"));
		assertEquals(Arrays.asList("hello Bo", "hi back"), bodies(chat));
		peer.close();

		// the chat tab lists the conversation with the last message (read), and a text from a user I
		// never chatted with, with its unread count; Bo's row opens the stored chat
		chat.finish();
		server.addUser("13900000011", "pw1357", "Cy");
		Peer cy = new Peer("13900000011", "pw1357");
		cy.send("<message type='text' chattype='text' to='" + myId + "@mk' id='c1'><body>are you there?</body></message>");
		cy.close();
		((ViewGroup) main.findViewById(R.id.main_bottom_bar)).getChildAt(3).performClick();
		waitFor("the conversations in the chat tab", () -> {
			View list = main.findViewById(R.id.rv_chat_list);
			return list != null && shows(row((RecyclerView) list, "Bo"), "hi back") && shows(row((RecyclerView) list, "Cy"), "are you there?");
		});
		RecyclerView rows = (RecyclerView) main.findViewById(R.id.rv_chat_list);
		assertEquals("1", ((TextView) row(rows, "Cy").findViewById(R.id.tv_unread_count)).getText().toString());
		assertEquals("", ((TextView) row(rows, "Bo").findViewById(R.id.tv_unread_count)).getText().toString());
		row(rows, "Bo").performClick();
		assertEquals(Arrays.asList("hello Bo", "hi back"), bodies(waitForActivity(ChatActivity.class)));
	}

	@Test
	@Config(qualifiers = "w400dp-h1600dp")
	public void followsAndFansTabsShowTheServerStateAndAFanIsFollowedBack() throws Exception {
		final MainActivity main = signIn();
		String ann = server.addUser("13900000002", "pw1357", "Ann");
		server.addUser("13900000003", "pw1357", "Cy");
		String dana = server.addUser("13900000012", "pw1357", "Dana");
		HomepageActivity.startActivity(main, ann + "@mk");
		waitForActivity(HomepageActivity.class).findViewById(R.id.iv_follow).performClick();
		new Peer("13900000002", "pw1357").await("type=\"favorited\"");
		HomepageActivity.startActivity(main, dana + "@mk");
		waitForActivity(HomepageActivity.class).findViewById(R.id.iv_follow).performClick();
		new Peer("13900000012", "pw1357").await("type=\"favorited\"");
		Peer cy = new Peer("13900000003", "pw1357");
		cy.send("<iq type='set' id='f1' to='favorites.mk'><query xmlns='jabber:iq:moblove:favorites:add'><jid>" + myId
				+ "@mk</jid></query></iq>");
		cy.await("id=\"f1\"");

		((ViewGroup) main.findViewById(R.id.main_bottom_bar)).getChildAt(3).performClick();
		waitFor("the friends tab", () -> main.findViewById(R.id.title2_layout) != null);
		main.findViewById(R.id.title2_layout).performClick();
		waitFor("Ann and Dana in the follows tab", () -> main.findViewById(R.id.container_friend_all) != null
				&& shows(main.findViewById(R.id.container_friend_all), "Ann") && shows(main.findViewById(R.id.container_friend_all), "Dana"));
		// both rows are in sight: the list fills the room the screen gives it
		View follows = main.findViewById(R.id.rv_my_focous);
		for (String nick : Arrays.asList("Ann", "Dana")) {
			View row = find(follows, nick);
			while (row.getParent() != follows) {
				row = (View) row.getParent();
			}
			assertTrue(nick + "'s row in sight", row.getHeight() > 0 && row.getBottom() <= follows.getHeight());
		}
		main.findViewById(R.id.ll_fans).performClick();
		waitFor("Cy in the fans tab", () -> {
			View fans = main.findViewById(R.id.container_friend_all);
			return shows(fans, "Cy") && !shows(fans, "Ann");
		});
		// swiping Cy's row shows the item that follows him back
		ViewGroup row = (ViewGroup) find(main.findViewById(R.id.container_friend_all), "Cy").getParent();
		while (!(row instanceof SwipeMenuLayout)) {
			row = (ViewGroup) row.getParent();
		}
		((SwipeMenuLayout) row).smoothOpenRightMenu(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		row.computeScroll(); // the frame that draws the opened menu
		((View) find(row, "关注").getParent()).performClick();
		cy.await("type=\"favorited\"");
	}

	@Test
	public void aUserUnfollowedFromHisPageLeavesTheFollowsTab() throws Exception {
		final MainActivity main = signIn();
		String ann = server.addUser("13900000013", "pw1357", "Ann");
		HomepageActivity.startActivity(main, ann + "@mk");
		waitForActivity(HomepageActivity.class).findViewById(R.id.iv_follow).performClick();
		new Peer("13900000013", "pw1357").await("type=\"favorited\"");
		((ViewGroup) main.findViewById(R.id.main_bottom_bar)).getChildAt(3).performClick();
		waitFor("the friends tab", () -> main.findViewById(R.id.title2_layout) != null);
		main.findViewById(R.id.title2_layout).performClick();
		waitFor("Ann in the follows tab", () -> main.findViewById(R.id.container_friend_all) != null
				&& shows(main.findViewById(R.id.container_friend_all), "Ann"));
		HomepageActivity.startActivity(main, ann + "@mk");
		HomepageActivity home = waitForActivity(HomepageActivity.class);
		home.findViewById(R.id.iv_follow).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.left_button).performClick();
		home.finish();
		waitFor("Ann gone from the follows tab", () -> !shows(main.findViewById(R.id.container_friend_all), "Ann"));
	}

	@Test
	public void secretaryFromTheFollowsTabWelcomesAndTakesAMessage() throws Exception {
		final MainActivity main = signIn();
		((ViewGroup) main.findViewById(R.id.main_bottom_bar)).getChildAt(3).performClick();
		waitFor("the friends tab", () -> main.findViewById(R.id.title2_layout) != null);
		main.findViewById(R.id.title2_layout).performClick();
		waitFor("the secretary row", () -> main.findViewById(R.id.rl_xla_server) != null);
		main.findViewById(R.id.rl_xla_server).performClick();
		final SecretaryActivity secretary = waitForActivity(SecretaryActivity.class);
		waitFor("the welcome", () -> shows(secretary.findViewById(R.id.chat_context_ll), "Welcome, tester"));
		((EditText) secretary.findViewById(R.id.chat_edit)).setText("how do I find friends?");
		secretary.findViewById(R.id.chat_send).performClick();
		waitFor("my message", () -> shows(secretary.findViewById(R.id.chat_context_ll), "how do I find friends?"));
	}

	@Test
	public void findByAccountListsTheUserAndOpensHisPage() throws Exception {
		MainActivity main = signIn();
		String dee = server.addUser("13900000004", "pw1357", "Dee");
		main.findViewById(R.id.iv_title_back).performClick();
		FindByAccountActivity find = waitForActivity(FindByAccountActivity.class);
		final TextView empty = (TextView) find.findViewById(R.id.tv_find_empty);
		assertEquals(View.GONE, empty.getVisibility());
		// his nick is no account id: nobody is found, and the page says so
		((EditText) find.findViewById(R.id.et_find_account)).setText("Dee");
		find.findViewById(R.id.btn_find_account).performClick();
		waitFor("the empty result", () -> empty.getVisibility() == View.VISIBLE);
		assertEquals(find.getString(R.string.str_dialog_message_not_found_people), empty.getText().toString());
		((EditText) find.findViewById(R.id.et_find_account)).setText(dee);
		find.findViewById(R.id.btn_find_account).performClick();
		final ListView list = (ListView) find.findViewById(R.id.lv_find_result);
		waitFor("Dee among the results", () -> list.getCount() == 1 && shows(list, "Dee"));
		assertEquals(View.GONE, empty.getVisibility());
		list.performItemClick(list.getChildAt(0), 0, 0);
		HomepageActivity page = waitForActivity(HomepageActivity.class);
		assertEquals(dee + "@mk", ((User) page.getIntent().getSerializableExtra("user")).getJid());
	}

	@Test
	public void pictureFromTheCameraIsUploadedAndSentInTheChat() throws Exception {
		final ChatActivity chat = openChat(signIn(), "13900000005", "Eve");
		Peer eve = new Peer("13900000005", "pw1357");
		chat.findViewById(R.id.iv_chat_image).performClick();
		chat.findViewById(R.id.rl_camera).performClick();
		PictureSelectorActivity picker = waitForActivity(PictureSelectorActivity.class);
		// the camera app writes the picture where it was asked to and returns
		Intent capture = shadowOf(picker).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Cursor file = picker.getContentResolver().query((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT),
				new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		file.moveToFirst();
		new File(file.getString(0)).getParentFile().mkdirs();
		try (OutputStream photo = new FileOutputStream(file.getString(0))) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
		}
		file.close();
		shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, new Intent());

		final String key = eve.awaitUrl("type=\"image\"");
		// the media server serves the picture by the file id the message carries
		assertTrue(fetch(server.dispatcherUrl() + "/MediaServer/photo/fileid/" + key).length > 0);
		waitFor("the picture bubble with its file id", () -> sent(chat, 3, key));
	}

	@Test
	public void voiceRecordedWhileHoldingTheButtonIsUploadedAndSent() throws Exception {
		final ChatActivity chat = openChat(signIn(), "13900000006", "Fay");
		Peer fay = new Peer("13900000006", "pw1357");
		startRecording(chat);
		View button = chat.findViewById(R.id.iv_record_voice);
		Thread.sleep(1200);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));

		final String key = fay.awaitUrl("type=\"audio\"");
		assertTrue(fetch(server.dispatcherUrl() + "/MediaServer/audio/fileid/" + key).length > 0);
		waitFor("the voice bubble with its file id", () -> sent(chat, 1, key));
	}

	@Test
	public void voiceRecordingWhoseGestureIsCancelledIsNotSent() throws Exception {
		final ChatActivity chat = openChat(signIn(), "13900000013", "Ida");
		String ida = App.getBareJid(((DateRecords) chat.getIntent().getSerializableExtra("info")).getJid());
		View panel = startRecording(chat);
		View button = chat.findViewById(R.id.iv_record_voice);
		// the recording has run for a minute when a parent view takes the gesture away
		ReflectionHelpers.setField(panel, "mStartTime", System.currentTimeMillis() - 61000);
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));

		assertEquals(0, App.dbUtil.getSendMessageCountByJid(ida));
	}

	/** Holds the record button down and fills the recorder's file as the microphone would; gives the record panel. */
	private View startRecording(ChatActivity chat) throws Exception {
		chat.findViewById(R.id.iv_chat_voice).performClick();
		View panel = chat.findViewById(R.id.iv_record_voice);
		panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		while (!(panel instanceof RecordVoiceView)) {
			panel = (View) panel.getParent();
		}
		MediaRecorder recorder = ReflectionHelpers.getField(panel, "mRecorder");
		Files.write(Paths.get(shadowOf(recorder).getOutputPath()), new byte[] { (byte) 0xff, (byte) 0xf1, 0x50, (byte) 0x80, 1, 2, 3 });
		return panel;
	}

	@Test
	public void giftFromTheChatKeyboardIsPaidAndShownInTheChat() throws Exception {
		final ChatActivity chat = openChat(signIn(), "13900000007", "Gil");
		waitFor("the gift list", () -> !App.dbUtil.loadCurGiftsListByCategory().isEmpty());
		final Gifts first = App.dbUtil.loadCurGiftsListByCategory().get(0); // the panel starts with it picked
		chat.findViewById(R.id.iv_chat_gift).performClick();
		chat.findViewById(R.id.bt_send_gift).performClick();
		waitFor("the gift bubble", () -> {
			for (Message m : ((ChatNewAdapter22) ((RecyclerView) chat.findViewById(R.id.rv_chat_msg)).getAdapter()).getData()) {
				if (m.getType() == 14 && first.getId().equals(m.getGifts().getId())) {
					return true;
				}
			}
			return false;
		});
		assertEquals(100 - Integer.parseInt(first.getPrice()), server.gold(myId));
	}

	@Test
	public void chatBackgroundPickedInTheMorePanelIsKeptOnTheServer() throws Exception {
		MainActivity main = signIn();
		final ChatActivity chat = openChat(main, "13900000008", "Hal");
		String hal = ((DateRecords) chat.getIntent().getSerializableExtra("info")).getJid();
		chat.findViewById(R.id.iv_chat_more).performClick();
		chat.findViewById(R.id.ll_chat_scenes).performClick();
		tap((RecyclerView) chat.findViewById(R.id.rv_change_scence), 1);
		assertEquals(1, chat.scenceId);
		// the app reads the backgrounds back from the server when the home tab starts
		final String backgrounds = server.dispatcherUrl() + "/XiaoLianAi/get_ChatBackground?jid=" + myId + "@mk";
		waitFor("the background on the server", () -> {
			JSONArray kept = new JSONObject(new String(fetch(backgrounds), StandardCharsets.UTF_8)).getJSONArray("chatBgResult");
			for (int i = 0; i < kept.length(); i++) {
				if (hal.equals(kept.getJSONObject(i).getString("toJid"))) {
					return kept.getJSONObject(i).getInt("bgId") == 1;
				}
			}
			return false;
		});
	}

	@Test
	public void sweetWordsFromTheMorePanelGoToTheLover() throws Exception {
		MainActivity main = signIn();
		final String jo = server.addUser("13900000010", "pw1357", "Jo");
		// Jo confesses and I accept (the requests of the love screens)
		fetch(server.dispatcherUrl() + "/XiaoLianAi/add_loverRequest?username=" + jo + "&to_username=" + myId + "&content=hi");
		String apply = new JSONObject(new String(fetch(server.dispatcherUrl() + "/XiaoLianAi/get_myloverapplies?username=" + myId),
				StandardCharsets.UTF_8)).getJSONArray("loversListResult").getJSONObject(0).getString("id");
		fetch(server.dispatcherUrl() + "/XiaoLianAi/add_lovers?username=" + myId + "&id=" + apply + "&from_username=" + jo);
		Peer peer = new Peer("13900000010", "pw1357");
		HomepageActivity.startActivity(main, jo + "@mk");
		HomepageActivity home = waitForActivity(HomepageActivity.class);
		waitFor("the lover known", () -> (jo + "@mk").equals(SpUtil.get(main, "lover_jid", "")));
		home.findViewById(R.id.iv_chat).performClick();
		ChatActivity chat = waitForActivity(ChatActivity.class);
		chat.findViewById(R.id.iv_chat_more).performClick();
		chat.findViewById(R.id.ll_chat_secrete).performClick();
		tap((RecyclerView) chat.findViewById(R.id.rv_love_talk), 0);
		peer.await("type=\"honey\"");
		assertTrue(peer.in.toString().contains("<body>0</body>"));
	}

	@Test
	public void sceneChatOpenedForAChatPartnerSendsAMessage() throws Exception {
		MainActivity main = signIn();
		String ivy = server.addUser("13900000009", "pw1357", "Ivy");
		Peer peer = new Peer("13900000009", "pw1357");
		// no present screen leads here: the start that BaseActivity.openChatWithRecords makes
		main.startActivity(new Intent(main, ChatMain.class).putExtra("info", new DateRecords(ivy + "@mk", "Ivy")));
		ChatMain chat = waitForActivity(ChatMain.class);
		((EditText) chat.findViewById(R.id.input_edit)).setText("hello Ivy");
		chat.findViewById(R.id.send_button).performClick();
		peer.await("hello Ivy");
	}

	@Test
	public void sceneChatWithAStrangerWhileStrangersAreBlockedShowsTheAssistantTip() throws Exception {
		MainActivity main = signIn();
		String kim = server.addUser("13900000014", "pw1357", "Kim");
		// do not disturb by strangers: Me tab, settings, system settings
		AccountJobsTest.tap(AccountJobsTest.openMeTab(main).getView(), main.getString(R.string.setting));
		waitForActivity(SettingActivity.class).findViewById(R.id.btn_system_setting).performClick();
		waitForActivity(SystemSetting.class).findViewById(R.id.btn_view_disturb_button).performClick();
		waitForActivity(SettingMyDnd.class).findViewById(R.id.stranger).performClick();
		// the start that BaseActivity.openChatWithRecords makes, for Kim, who is no friend
		main.startActivity(new Intent(main, ChatMain.class).putExtra("info", new DateRecords(kim + "@mk", "Kim")));
		final ChatMain chat = waitForActivity(ChatMain.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitFor("the assistant's tip", () -> shows(chat.findViewById(R.id.refresh_scroll), chat.getString(R.string.waiter_message_2)));
	}

	/** Opens the chat with a new user from his home page, as the user does. */
	private ChatActivity openChat(MainActivity main, String phone, String nick) throws Exception {
		String id = server.addUser(phone, "pw1357", nick);
		HomepageActivity.startActivity(main, id + "@mk");
		waitForActivity(HomepageActivity.class).findViewById(R.id.iv_chat).performClick();
		return waitForActivity(ChatActivity.class);
	}

	/** Taps a row of a list that takes touches, not clicks, once it is laid out. */
	static void tap(final RecyclerView rv, final int position) throws Exception {
		waitFor("the list laid out", () -> rv.getLayoutManager().findViewByPosition(position) != null);
		View row = rv.getLayoutManager().findViewByPosition(position);
		long t = SystemClock.uptimeMillis();
		float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Whether the open chat shows a sent message of this type carrying this file id. */
	static boolean sent(ChatActivity chat, int type, String fileId) {
		for (Message m : ((ChatNewAdapter22) ((RecyclerView) chat.findViewById(R.id.rv_chat_msg)).getAdapter()).getData()) {
			if (m.getType() == type && fileId.equals(m.getFIleId())) {
				return true;
			}
		}
		return false;
	}

	/** The bytes at a URL (what an app downloads). */
	static byte[] fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	/** The message bodies the open chat shows, oldest first. */
	static List<String> bodies(ChatActivity chat) {
		List<String> out = new ArrayList<String>();
		for (Message m : ((ChatNewAdapter22) ((RecyclerView) chat.findViewById(R.id.rv_chat_msg)).getAdapter()).getData()) {
			out.add(m.getBody());
		}
		return out;
	}

	/** The row of a list that shows this text, scrolled into view, or an empty view. */
	static View row(RecyclerView rows, String text) {
		for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
			rows.scrollToPosition(i);
			shadowOf(Looper.getMainLooper()).idle();
			View row = rows.getLayoutManager().findViewByPosition(i);
			if (row != null && shows(row, text)) {
				return row;
			}
		}
		return new View(rows.getContext());
	}

	/** Whether a shown TextView under the view shows this text. */
	static boolean shows(View v, String text) {
		return find(v, text) != null;
	}

	/** The first shown TextView under the view that shows this text, or null. */
	static TextView find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				TextView found = find(g.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A second user signed in on a connection of his own, as his own app signs in (Jxa's auth). */
	static class Peer {
		private final Socket socket;
		private final OutputStream out;
		private final StringBuffer in = new StringBuffer();

		Peer(String phone, String pwd) throws Exception {
			socket = new Socket(InetAddress.getLoopbackAddress(), server.imPort());
			out = socket.getOutputStream();
			final InputStream is = socket.getInputStream();
			Thread reader = new Thread(new Runnable() {
				@Override
				public void run() {
					byte[] b = new byte[4096];
					try {
						for (int n; (n = is.read(b)) > 0;) {
							in.append(new String(b, 0, n, StandardCharsets.UTF_8));
						}
					} catch (Exception e) {
						// closed
					}
				}
			});
			reader.setDaemon(true);
			reader.start();
			send("<stream:stream xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' to='mk' version='1.0'>");
			send("<auth xmlns='urn:ietf:params:xml:ns:xmpp-sasl' mechanism='PLAIN'><verify>"
					+ DES.encryptDES("\u0000" + phone + "\u0000" + pwd, TalreraService.getUsbPort()) + "</verify><type>phone</type></auth>");
			await("<success");
		}

		void send(String stanza) throws Exception {
			out.write(stanza.getBytes(StandardCharsets.UTF_8));
			out.flush();
		}

		void await(final String text) throws Exception {
			waitFor(text, new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return in.indexOf(text) >= 0;
				}
			});
		}

		/** Waits for a message with this mark and returns the file id in its url. */
		String awaitUrl(String mark) throws Exception {
			await("</url>");
			String got = in.toString();
			assertTrue(got, got.contains(mark));
			return got.substring(got.lastIndexOf("<url>") + 5, got.lastIndexOf("</url>"));
		}

		void close() throws Exception {
			socket.close();
		}
	}
}
