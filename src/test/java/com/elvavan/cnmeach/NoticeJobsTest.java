/*
 * Pushes from the server are driven end to end: a second user signs in on a socket of his own
 * (ChatJobsTest.Peer) and sends raw XMPP stanzas (a follow, a profile fetch, a date invitation),
 * then each test waits until the signed-in app's chat list, friends tabs, notice pages or dialogs
 * show the result. Dialog tests start DialogOperationActivity directly with a style number in the
 * intent and a matching DialogParam. invitedBy catches the pushed invitation through a broadcast
 * receiver before opening its dialog, and rowOf climbs from the found text to the row that takes
 * the click.
 */
package com.elvavan.cnmeach;

import static com.elvavan.cnmeach.ChatJobsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.elvavan.cnmeach.ChatJobsTest.Peer;
import com.elvavan.cnmeach.activity.DialogOperationActivity;
import com.elvavan.cnmeach.activity.HomepageActivity;
import com.elvavan.cnmeach.activity.MainActivity;
import com.elvavan.cnmeach.activity.NoticeMsgActivity;
import com.elvavan.cnmeach.activity.SystemMsgActivity;
import com.elvavan.xiaolianai.R;

import net.dalrira.DateRecords;
import net.dalrira.DialogParam;
import net.dalrira.Events;
import java.util.ArrayList;
import java.util.List;

import net.dalrira.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/**
 * Jobs that arrive as server pushes (jobs.md 3.6, 3.7): a date invitation answered from its dialog,
 * a system notice in the conversation list and the system notice page, and a visit as a notice
 * (notice page) and in the visitors tab. The other user signs in on a connection of his own (ChatJobsTest.Peer).
 */
public class NoticeJobsTest extends SignedIn {

	@Test
	public void anInvitationIsRejectedOrAcceptedFromItsDialogAndTheInviterIsTold() throws Exception {
		MainActivity main = signIn();
		server.addUser("13900000021", "pw1357", "Bo");
		Peer bo = new Peer("13900000021", "pw1357");
		// invitedBy sends a fresh invitation each call, so the refuse path here and the accept
		// path below each get a dialog of their own.
		DialogOperationActivity dialog = invitedBy(main, bo);
		assertTrue(shows(dialog.findViewById(R.id.msg), "Bo"));
		dialog.findViewById(R.id.bt_right).performClick();
		// The inviter's socket sees the answer as an operate element; the right button is the one
		// that yields refuse, the left one agree.
		bo.await("<operate>refuse</operate>");
		invitedBy(main, bo).findViewById(R.id.bt_left).performClick();
		bo.await("<operate>agree</operate>");
	}

	@Test
	public void aNewLotteryChanceOpensItsDialogWhichOffersAShare() throws Exception {
		MainActivity main = signIn();
		// as the service opens it on a system gold grant of type 4
		DialogParam p = new DialogParam();
		p.setDialogStyle(3);
		p.setLotteryStyle(true);
		p.setCount("100");
		// The style is given twice, as the intent extra and in DialogParam, and both are 3 here.
		main.startActivity(new Intent(main, DialogOperationActivity.class).putExtra("style", 3).putExtra("param", p));
		DialogOperationActivity dialog = waitForActivity(DialogOperationActivity.class);
		assertTrue(shows(dialog.findViewById(R.id.bt_right), "Share"));
		// The left button closes the dialog without sharing, so the activity is finishing right
		// after the click.
		dialog.findViewById(R.id.bt_left).performClick();
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void waitingForAnAnswerToMyInvitationCountsDown() throws Exception {
		MainActivity main = signIn();
		DialogParam p = new DialogParam();
		p.setDialogStyle(5);
		// Only the invitee's jid is set; no time left is given, so the countdown text checked
		// below is what the dialog shows on its own.
		p.setInviteJid("100001@mk");
		main.startActivity(new Intent(main, DialogOperationActivity.class).putExtra("style", 5).putExtra("param", p));
		DialogOperationActivity dialog = waitForActivity(DialogOperationActivity.class);
		assertTrue(shows(dialog.findViewById(R.id.msg), "19 seconds left to wait"));
	}

	@Test
	public void aFirstFollowerGivesAMedalNoticeShownFromTheChatList() throws Exception {
		final MainActivity main = signIn();
		server.addUser("13900000022", "pw1357", "Cy");
		Peer cy = new Peer("13900000022", "pw1357");
		// A favorites add query naming my jid is how Cy follows me; waiting for the reply with id
		// f1 makes sure the server has handled it before the chat tab is opened.
		cy.send("<iq type='set' id='f1' to='favorites.mk'><query xmlns='jabber:iq:moblove:favorites:add'><jid>" + myId
				+ "@mk</jid></query></iq>");
		cy.await("id=\"f1\"");
		((ViewGroup) main.findViewById(R.id.main_bottom_bar)).getChildAt(3).performClick();
		waitFor("the system row in the chat list", () -> main.findViewById(R.id.rv_chat_list) != null
				&& shows(main.findViewById(R.id.rv_chat_list), "Popular"));
		// The system row is found by its Popular label, and rowOf hands back the clickable row
		// around that text.
		rowOf(main.findViewById(R.id.rv_chat_list), "Popular").performClick();
		final SystemMsgActivity notices = waitForActivity(SystemMsgActivity.class);
		waitFor("the notice", () -> shows(notices.findViewById(R.id.system_notice_expandlist), "Popular: got a follower"));
	}

	@Test
	public void someoneViewingMyPageIsANoticeAndListedAmongMyVisitors() throws Exception {
		final MainActivity main = signIn();
		String dee = server.addUser("13900000023", "pw1357", "Dee");
		Peer peer = new Peer("13900000023", "pw1357");
		// Fetching my profile card is what counts as a visit; the server turns it into both a
		// notice and a visitors entry.
		peer.send("<iq type='get' id='v1' to='vcard2.mk'><query xmlns='jabber:iq:moblove:vcard'><jid>" + myId
				+ "@mk</jid></query></iq>");
		peer.await("id=\"v1\"");
		((ViewGroup) main.findViewById(R.id.main_bottom_bar)).getChildAt(3).performClick();
		// the chat list has the notice; its row opens the notice page
		waitFor("the notice row", () -> main.findViewById(R.id.rv_chat_list) != null
				&& shows(main.findViewById(R.id.rv_chat_list), "Dee viewed your page"));
		rowOf(main.findViewById(R.id.rv_chat_list), "Dee viewed your page").performClick();
		NoticeMsgActivity notices = waitForActivity(NoticeMsgActivity.class);
		assertTrue(shows(notices.findViewById(R.id.lv_notice_msg), "Dee viewed your page"));
		// Finishing the notice page returns to the main activity, where the friends tab is opened
		// next.
		notices.finish();
		waitFor("the friends tab", () -> main.findViewById(R.id.title2_layout) != null);
		main.findViewById(R.id.title2_layout).performClick();
		waitFor("the visitors tab", () -> main.findViewById(R.id.ll_vistor) != null);
		main.findViewById(R.id.ll_vistor).performClick();
		waitFor("Dee among the visitors", () -> shows(main.findViewById(R.id.container_friend_all), "Dee"));
		// The visitor row must open Dee's page, checked by the jid in the user extra the page was
		// started with.
		rowOf(main.findViewById(R.id.container_friend_all), "Dee").performClick();
		HomepageActivity page = waitForActivity(HomepageActivity.class);
		assertEquals(dee + "@mk", ((User) page.getIntent().getSerializableExtra("user")).getJid());
	}

	@Test
	public void closingTheAppWhileTheEmptyVisitorsTabLoadsEndsQuietly() throws Exception {
		final MainActivity main = signIn();
		((ViewGroup) main.findViewById(R.id.main_bottom_bar)).getChildAt(3).performClick();
		waitFor("the friends tab", () -> main.findViewById(R.id.title2_layout) != null);
		main.findViewById(R.id.title2_layout).performClick();
		waitFor("the visitors tab", () -> main.findViewById(R.id.ll_vistor) != null);
		// the visitors load is held back until the user has closed the app
		final List<Runnable> loads = new ArrayList<>();
		// Each AsyncTask runnable is queued into loads instead of run, so the visitors load can be
		// held back; the executor is reset to null right after so later tasks run as usual.
		ShadowPausedAsyncTask.overrideExecutor(loads::add);
		main.findViewById(R.id.ll_vistor).performClick();
		waitFor("the visitors load", () -> !loads.isEmpty());
		ShadowPausedAsyncTask.overrideExecutor(null);
		((ActivityController<?>) ReflectionHelpers.getField(shadowOf(main), "controller")).pause().stop().destroy();
		// The queued loads run only after the activity is destroyed; the test passes if running
		// them and idling the main looper throws nothing.
		for (Runnable load : loads) {
			load.run();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The other user's app invites me; the service hands the pushed invitation on as the
	 * NOTIFY_UI_RECEIVE_NEW_DATE_INVITATION broadcast, which no screen of the program receives,
	 * so the test opens the invitation dialog as the service opens its dialogs (style 1, the pushed record).
	 */
	private DialogOperationActivity invitedBy(MainActivity main, Peer inviter) throws Exception {
		// A one-element array lets the anonymous receiver hand the pushed record back to this
		// method.
		final DateRecords[] pushed = new DateRecords[1];
		BroadcastReceiver r = new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent i) {
				pushed[0] = (DateRecords) i.getSerializableExtra("user");
			}
		};
		// The receiver is registered before the invite is sent so the broadcast cannot arrive
		// unheard; it is unregistered once the record is caught.
		RuntimeEnvironment.getApplication().registerReceiver(r, new IntentFilter(Events.NOTIFY_UI_RECEIVE_NEW_DATE_INVITATION));
		inviter.send("<iq type='set' id='inv' to='appointment.mk'><query xmlns='jabber:moblove:appointment:invite'><jid>" + myId
				+ "@mk</jid><postscript>coffee?</postscript></query></iq>");
		waitFor("the invitation", () -> pushed[0] != null);
		RuntimeEnvironment.getApplication().unregisterReceiver(r);
		DialogParam p = new DialogParam();
		p.setDialogStyle(1);
		p.setDateRecord(pushed[0]);
		// The dialog gets 20 as the time left, as a string, along with the pushed record and style
		// 1.
		p.setTimeLeft("20");
		main.startActivity(new Intent(main, DialogOperationActivity.class).putExtra("style", 1).putExtra("param", p));
		return waitForActivity(DialogOperationActivity.class);
	}

	/** The list row (the clickable view around the text) that shows this text under the view. */
	private static View rowOf(View root, String text) {
		// find returns null when no shown TextView holds the text, which the assertion turns into
		// a clear failure.
		View row = ChatJobsTest.find(root, text);
		assertNotNull("a row showing " + text, row);
		// Parents are climbed until one has a click listener, since the text view itself usually
		// does not take the click.
		while (!row.hasOnClickListeners()) {
			row = (View) row.getParent();
		}
		return row;
	}
}
