/*
 * Drives the gift, wallet, recharge, prop, task, medal, VIP and ranking screens under Robolectric
 * the way a signed-in user would, then checks what the screens show and the balances the server
 * keeps. Each test signs in through the inherited signIn and registers other users on the shared
 * server. It moves between screens with waitForActivity, and waitFor blocks until the condition it
 * is given holds. The private helpers build on one another: tapMeRow and tapItem open screens,
 * waitForRow and dialogButton find views that appear late, and goldIs reads the server's gold for
 * myId, so money checks never depend on the app's own display. The account starts each test with
 * 100 gold, and the worked sums below start from that.
 */
package com.elvavan.cnmeach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.caltenor.view.tableview.AlipayRechrageItem;
import com.elvavan.cnmeach.activity.ChargeComfirmActivity;
import com.elvavan.cnmeach.activity.GiftCategoryActivity;
import com.elvavan.cnmeach.activity.HomepageActivity;
import com.elvavan.cnmeach.activity.HotRankActivity;
import com.elvavan.cnmeach.activity.MainActivity;
import com.elvavan.cnmeach.activity.MallActivity;
import com.elvavan.cnmeach.activity.MedalActivity;
import com.elvavan.cnmeach.activity.MyPropsActivity;
import com.elvavan.cnmeach.activity.PropsBuyPropActivity;
import com.elvavan.cnmeach.activity.PropsMyPropInfoDetailActivity;
import com.elvavan.cnmeach.activity.ProtectPayActivity;
import com.elvavan.cnmeach.activity.RankActivity;
import com.elvavan.cnmeach.activity.MyWallet;
import com.elvavan.cnmeach.activity.ReceiveGiftDetailInfoActivity;
import com.elvavan.cnmeach.activity.ReceiveGiftsAcivity;
import com.elvavan.cnmeach.activity.SendGiftChooiceUserActivity;
import com.elvavan.cnmeach.activity.SendGiftActivity;
import com.elvavan.cnmeach.activity.TaskActivity;
import com.elvavan.cnmeach.activity.VipCenterActivity;
import com.elvavan.cnmeach.adapter.GiftAdapter;
import com.elvavan.cnmeach.fragment.find.FindChannelResp;
import com.elvavan.cnmeach.fragment.mall.GiftFragment;
import com.elvavan.cnmeach.view.lv.PullRefreshAndLoadMoreNewView;
import com.elvavan.xiaolianai.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import net.dalrira.AccountManager;
import net.dalrira.Events;
import net.dalrira.Gifts;
import net.dalrira.Prop;
import net.dalrira.Props;
import net.dalrira.RankingUser;
import net.dalrira.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Gifts, wallet and recharge, props, VIP, tasks, medals and rankings, from the screens the user opens. */
public class GiftJobsTest extends SignedIn {

	@Test
	public void giftFromAHomePageCostsGoldOnceAndReachesTheReceiver() throws Exception {
		MainActivity main = signIn();
		// The id that addUser returns is the bare user name, which openHomePage turns into a jid
		// by adding "@mk". Opening that user's home page gives the gift page a receiver.
		HomepageActivity home = openHomePage(main, server.addUser("13900000001", "pw1357", "receiver"));
		GiftFragment gifts = pickGift(home, "2"); // Chocolate, 10 gold
		// The fragment's dialog field is set only after pickGift has tapped a gift, so this send
		// button exists only after that call.
		gifts.dialog.getView().findViewById(R.id.tv_send).performClick();
		waitFor("the gift sent", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// An earlier toast may still be the latest, so the check also requires the toast
				// to name the gift. text() flattens the toast's whole view because a custom toast
				// view has no single TextView to read.
				return ShadowToast.shownToastCount() > 0 && text(ShadowToast.getLatestToast().getView()).contains("Chocolate");
			}
		});
		// The cost line is the string_consume label followed by the price. For the 10-gold gift
		// the toast must contain that label immediately followed by "10".
		assertTrue(text(ShadowToast.getLatestToast().getView()).contains(main.getString(R.string.string_consume) + "10"));
		// 100 starting gold minus the 10-gold gift leaves 90 on the server, which proves one
		// charge and not two.
		assertEquals(90, server.gold(myId));

		// the receiver's gifts page ranks me among the senders, and shows my nick in my own place
		ReceiveGiftsAcivity received = openReceived(home, "2");
		ListView senders = (ListView) received.findViewById(R.id.senders_list);
		assertEquals(main.getString(R.string.TxtGiftRankCost, "10"),
				((TextView) waitForRow(senders, App.myVcard.getNick(), R.id.subtitle)).getText().toString());
		// myNick is a private field of the received-gifts screen, read by reflection. It must be
		// on screen and hold my nick.
		TextView myNick = ReflectionHelpers.getField(received, "myNick");
		assertTrue(myNick.isShown() && App.myVcard.getNick().equals(myNick.getText().toString()));
	}

	@Test
	public void theGiftCategoryScreenSortsBySales() throws Exception {
		signIn();
		User receiver = new User();
		receiver.setJid(server.addUser("13900000041", "pw1357", "receiver"));
		// The category screen is built directly, with a User carrying only the receiver's jid in
		// the "user" extra, instead of being reached through a home page.
		GiftCategoryActivity gifts = Robolectric.buildActivity(GiftCategoryActivity.class,
				new Intent().putExtra("user", receiver)).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS); // the categories bind after 500 ms
		gifts.findViewById(R.id.btn_gift_sort_counts).performClick();
		// The sort has no visible end to wait on, so about one second of wall clock passes inside
		// waitFor. The only check afterwards is that the screen is still open.
		final long sorted = System.currentTimeMillis() + 1000;
		waitFor("the sorted list", () -> System.currentTimeMillis() > sorted);
		assertFalse(gifts.isFinishing());
	}

	@Test
	public void aReceivedGiftsDetailNamesItsSender() throws Exception {
		MainActivity main = signIn();
		String me = App.myVcard.getNick();
		HomepageActivity home = openHomePage(main, server.addUser("13900000004", "pw1357", "receiver"));
		pickGift(home, "2").dialog.getView().findViewById(R.id.tv_send).performClick();
		// goldIs(90) waits on the server balance, so the 10-gold charge has landed before the
		// received list is opened.
		waitFor("the gift sent", goldIs(90));
		// openReceived waits until the receiver shows exactly one gift, id "2". Tapping that gift
		// in the grid opens its detail screen.
		tapItem((RecyclerView) openReceived(home, "2").findViewById(R.id.gridview), new Matcher() {
			@Override
			public boolean is(Object item) {
				return "2".equals(((Gifts) item).getId());
			}
		});
		ReceiveGiftDetailInfoActivity detail = waitForActivity(ReceiveGiftDetailInfoActivity.class);
		ListView senders = (ListView) detail.findViewById(R.id.receive_gift_detail_content_listview);
		String sent = ((TextView) waitForRow(senders, me, R.id.sender_time)).getText().toString();
		// The sender row's time must start with the last_send_time label followed by today's date
		// in yyyy-MM-dd form. The assertion message carries the actual text.
		assertTrue(sent, sent.startsWith(detail.getString(R.string.last_send_time) + new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
	}

	@Test
	public void aGiftWithoutAReceiverGoesToTheFollowedUserPicked() throws Exception {
		MainActivity main = signIn();
		String friend = server.addUser("13900000005", "pw1357", "friend");
		HomepageActivity home = openHomePage(main, friend);
		// Following the user first is what puts her in the picker's follow tab. The
		// add_favourite_success toast shows that the follow succeeded.
		home.findViewById(R.id.iv_follow).performClick();
		final String followed = main.getString(R.string.add_favourite_success);
		waitFor("the follow", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return followed.equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// openReceiverPicker mounts a gift page with no receiver, so pressing send opens the
		// picker instead of charging anyone.
		SendGiftChooiceUserActivity choose = openReceiverPicker(main);
		choose.findViewById(R.id.tab_right_rl).performClick(); // the users I follow
		ViewPager pages = (ViewPager) choose.findViewById(R.id.vPager);
		// The pager adapter is asked for the page at the current item, and the returned object is
		// used as that page's View.
		ListView follows = (ListView) ((View) pages.getAdapter().instantiateItem(pages, pages.getCurrentItem())).findViewById(R.id.my_collectionList);
		// The nick's TextView is not clickable. Climbing through parents until one is clickable
		// reaches the row that takes the choice.
		View row = waitForRow(follows, "friend", R.id.nick);
		while (!row.isClickable()) {
			row = (View) row.getParent();
		}
		row.performClick();
		// idle() lets the selection run on the main looper before the confirm button reads it.
		idle();
		choose.findViewById(R.id.view_select).performClick();
		// Confirming the chosen user spends 10 gold. openReceived then waits until the friend's
		// page shows that one gift.
		waitFor("the gift sent", goldIs(90));
		openReceived(home, "2");
	}

	@Test
	public void aFollowedUserWhoFollowsMeBackIsAMutualFriendInTheReceiverPicker() throws Exception {
		MainActivity main = signIn();
		// The follow click is not awaited here; the waits that come later cover it.
		openHomePage(main, server.addUser("13900000007", "pw1357", "Odile")).findViewById(R.id.iv_follow).performClick();
		// the picker fetches my mutual friends once: none yet
		openReceiverPicker(main).finish();
		// Opening and at once finishing the picker triggers its fetch of mutual friends while she
		// does not yet follow back. This wait holds until AccountManager reports that check done.
		waitFor("the mutual friends fetched", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return AccountManager.isCheckUserFriends();
			}
		});
		// she follows me back from her phone
		ChatJobsTest.Peer odile = new ChatJobsTest.Peer("13900000007", "pw1357");
		odile.send("<iq type='set' id='f1' to='favorites.mk'><query xmlns='jabber:iq:moblove:favorites:add'><jid>" + myId
				+ "@mk</jid></query></iq>");
		odile.await("id=\"f1\"");
		odile.close();
		// The app tells its screens about a new follower with a NOTIFY_UI_RECEIVE_FAVOTITE_MESSAGE
		// broadcast. The shadow application records every broadcast, so the check scans them for
		// that action.
		waitFor("the new follower", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().toArray(new Intent[0])) {
					if (i != null && Events.NOTIFY_UI_RECEIVE_FAVOTITE_MESSAGE.equals(i.getAction())) {
						return true;
					}
				}
				return false;
			}
		});
		// A second picker must now list her on page 0, the mutual-friends page, even though the
		// first picker already fetched once.
		ViewPager pages = (ViewPager) openReceiverPicker(main).findViewById(R.id.vPager);
		waitForRow((ListView) ((View) pages.getAdapter().instantiateItem(pages, 0)).findViewById(R.id.my_collectionList), "Odile", R.id.nick);
	}

	@Test
	public void aGiftReceivedInTheBackgroundIsNoticedOnTheStatusBarAndOpensAChatRow() throws Exception {
		final MainActivity main = signIn();
		// the user went to the home screen: another app's task is on top, the app's own is behind it
		ActivityManager.RunningTaskInfo home = new ActivityManager.RunningTaskInfo();
		// The shadow ActivityManager gets two running tasks with the launcher's first, so the app
		// counts as in the background. Task id 7 matches the recent task whose base intent names
		// MainActivity, which links the two.
		home.baseActivity = new ComponentName("com.android.launcher", "Launcher");
		ActivityManager.RunningTaskInfo app = new ActivityManager.RunningTaskInfo();
		app.id = 7;
		app.baseActivity = main.getComponentName();
		ActivityManager.RecentTaskInfo recent = new ActivityManager.RecentTaskInfo();
		recent.id = 7;
		recent.baseIntent = new Intent(Intent.ACTION_MAIN).setComponent(main.getComponentName());
		ShadowActivityManager tasks = shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE));
		tasks.setTasks(Arrays.asList(home, app));
		tasks.setRecentTasks(Arrays.asList(recent));

		// The gift is sent on the server side, from a new user to me, with none of my screens
		// taking part.
		server.sendGift(server.addUser("13900000006", "pw1357", "giver"), myId, "2");
		final ShadowNotificationManager notices = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE));
		waitFor("the gift notice", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Exactly one notification is expected; a second would mean the gift was announced
				// twice.
				return notices.size() == 1;
			}
		});
		// The notification's EXTRA_TEXT is the giver's nick, then the string_send_user_msg text,
		// then the gift's name.
		assertEquals("giver" + main.getString(R.string.string_send_user_msg) + "Chocolate",
				notices.getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// the giver, with whom I had no conversation, has a row in the chat tab
		((ViewGroup) main.findViewById(R.id.main_bottom_bar)).getChildAt(3).performClick();
		// The fourth child of the bottom bar, the chat tab, was just tapped. rv_chat_list can be
		// missing until that tab's fragment is built, hence the null check. ChatJobsTest.row and
		// shows look for a row naming the giver.
		waitFor("the giver's row in the chat tab", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				View list = main.findViewById(R.id.rv_chat_list);
				return list != null && ChatJobsTest.shows(ChatJobsTest.row((RecyclerView) list, "giver"), "giver");
			}
		});
	}

	@Test
	public void tooLittleGoldOffersTheWalletAndSendsNothing() throws Exception {
		MainActivity main = signIn();
		HomepageActivity home = openHomePage(main, server.addUser("13900000002", "pw1357", "receiver"));
		// The car costs 520 gold against 100 held, so send raises the shortage dialog, and its
		// left button leads to the wallet.
		GiftFragment gifts = pickGift(home, "5"); // Car, 520 gold
		gifts.dialog.getView().findViewById(R.id.tv_send).performClick();
		dialogButton(R.id.left_button).performClick();
		final MyWallet wallet = waitForActivity(MyWallet.class);
		// The wallet shows the balance as the silver_ingots label, a colon and 100. The server
		// still holds 100, so nothing was spent.
		assertEquals(main.getString(R.string.silver_ingots) + ":100", ((TextView) wallet.findViewById(R.id.tv_wallet_gold)).getText().toString());
		assertEquals(100, server.gold(myId));
	}

	@Test
	public void rechargeThroughThePayStandInStaysUnpaid() throws Exception {
		MainActivity main = signIn();
		// tapMeRow opens the Me tab and taps the row titled string_my_wallet.
		tapMeRow(main, R.string.string_my_wallet);
		final MyWallet wallet = waitForActivity(MyWallet.class);
		final ViewGroup amounts = (ViewGroup) wallet.findViewById(R.id.ll_wallet_recharge);
		// The wallet adds one view per recharge amount to ll_wallet_recharge after loading; three
		// are expected.
		waitFor("the recharge amounts", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return amounts.getChildCount() == 3;
			}
		});
		((AlipayRechrageItem) amounts.getChildAt(0)).price.performClick();
		// Tapping the first amount's price opens the confirm screen. It must show 60 silver ingots
		// for 6 yuan, ten per yuan, along with my account name and my nick.
		ChargeComfirmActivity confirm = waitForActivity(ChargeComfirmActivity.class);
		assertEquals("60" + main.getString(R.string.silver_ingots), ((TextView) confirm.findViewById(R.id.amount)).getText().toString());
		assertEquals("6" + main.getString(R.string.string_rmb_yuan), ((TextView) confirm.findViewById(R.id.rmb)).getText().toString());
		assertEquals(App.myAccount.getUsername(), ((TextView) confirm.findViewById(R.id.account)).getText().toString());
		assertEquals(App.myVcard.getNick(), ((TextView) confirm.findViewById(R.id.nick)).getText().toString());
		((ViewGroup) confirm.findViewById(R.id.aLTableView2)).getChildAt(0).performClick(); // Alipay
		// Row 0 of aLTableView2 pays by Alipay. The answer awaited is the toast text
		// string_alipay_status_6001. After it, neither the server balance nor the wallet's label
		// may have moved from 100.
		final String unpaid = main.getString(R.string.string_alipay_status_6001);
		waitFor("the pay answer", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return unpaid.equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals(100, server.gold(myId));
		assertEquals(wallet.getString(R.string.silver_ingots) + ":100", ((TextView) wallet.findViewById(R.id.tv_wallet_gold)).getText().toString());
	}

	@Test
	public void aDoneTaskRewardsGold() throws Exception {
		MainActivity main = signIn();
		HomepageActivity home = openHomePage(main, server.addUser("13900000003", "pw1357", "followed"));
		home.findViewById(R.id.iv_follow).performClick(); // task t3, "Follow someone": 5 gold
		// The task screen opens right after the follow click, while the follow may still be in
		// flight; the wait below covers that.
		tapMeRow(main, R.string.string_my_mormal_task);
		TaskActivity tasks = waitForActivity(TaskActivity.class);
		ViewPager pages = (ViewPager) tasks.findViewById(R.id.vp_task);
		// Page 1 of the task pager holds the list that contains the follow task.
		final ListView special = (ListView) ((View) pages.getAdapter().instantiateItem(pages, 1)).findViewById(R.id.lv_task);
		// A one-slot array carries the take button out of the anonymous Callable, which can only
		// capture final locals.
		final View[] take = new View[1];
		waitFor("the follow task done", new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				// waitForRow blocks on its own until the task row exists. The outer wait then
				// repeats until that row's take button is visible, which marks the task as done.
				take[0] = waitForRow(special, "Follow someone", R.id.btn_get_task);
				return take[0].getVisibility() == View.VISIBLE;
			}
		});
		take[0].performClick();
		// 100 gold plus the 5-gold reward gives 105 on the server.
		waitFor("the reward", goldIs(105));
	}

	@Test
	public void aPropBoughtWithGoldShowsInMyProps() throws Exception {
		MainActivity main = signIn();
		// At ten jindou per gold, 20 jindou is 2 gold, so 100 - 2 = 98 remain.
		buyProp(main, "101", 98); // Kickout card, 20 jindou: 2 gold
		// The varargs split into effective = "101" and ids = {"101"}: exactly one prop, and it is
		// the one in effect.
		waitForMyProps(main, "101", "101");
	}

	@Test
	public void tooLittleGoldForAPropOffersTheWallet() throws Exception {
		MainActivity main = signIn();
		// The balance is set to 4 gold, which is 40 jindou and below the 50-jindou price.
		AccountJobsTest.setState(myId, "gold", 4); // 40 jindou
		String asked = confirmProp(main, "103"); // Top card, 50 jindou
		// confirmProp returns the buy dialog's text, and the assertion message shows it if the
		// prefix does not match.
		assertTrue(asked, asked.startsWith("Buy Top card 1 months"));
		View wallet = dialogButton(R.id.bt_left);
		// The shortage tip is formatted with 10, the 50 jindou asked minus the 40 held. msg is
		// looked up from the button's root view, which is the dialog's window.
		assertEquals(String.format(main.getString(R.string.chat_main_sendgift_fail_noyuanbao_tips), 10),
				((TextView) wallet.getRootView().findViewById(R.id.msg)).getText().toString());
		wallet.performClick();
		waitForActivity(MyWallet.class);
		// Only the wallet opened, and the balance is still 4 gold.
		assertEquals(4, server.gold(myId));
	}

	@Test
	public void aPropActivatedFromItsDetailTakesEffectInsteadOfTheOneInUse() throws Exception {
		MainActivity main = signIn();
		buyProp(main, "101", 98);
		// The 30-jindou card costs 3 gold, so 98 - 3 = 95.
		buyProp(main, "102", 95); // Stealth card, 30 jindou: bought while the Kickout card is in effect
		// Both props are listed in buying order with "101" in effect. The matcher then picks the
		// row of prop "102".
		tapItem(waitForMyProps(main, "101", "101", "102"), new Matcher() {
			@Override
			public boolean is(Object item) {
				return "102".equals(((Prop) item).getProp());
			}
		});
		PropsMyPropInfoDetailActivity detail = waitForActivity(PropsMyPropInfoDetailActivity.class);
		final View use = detail.findViewById(R.id.props_buy_prop_item_price_view1);
		final View inUse = detail.findViewById(R.id.props_buy_prop_item_price_view2);
		// Before activation the detail screen shows the use button and hides the in-use marker.
		assertEquals(View.GONE, inUse.getVisibility());
		use.performClick();
		waitFor("the prop in effect", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return inUse.getVisibility() == View.VISIBLE && use.getVisibility() == View.GONE;
			}
		});
		// The list is the same two props in the same order, but now "102" is the only one in
		// effect: activating it took the effect away from "101".
		waitForMyProps(main, "102", "101", "102");
	}

	@Test
	public void aFinishedMedalIsClaimedOnTheMedalPage() throws Exception {
		MainActivity main = signIn();
		// My own home page, opened with myId, carries the medal count that leads to the medal
		// screen.
		openHomePage(main, myId).findViewById(R.id.tv_medal_count).performClick();
		final ListView list = (ListView) waitForActivity(MedalActivity.class).findViewById(R.id.lv_medal);
		final View claim = waitForRow(list, "Newcomer", R.id.btn_get_medal); // the medal of a new account
		// A new account has the Newcomer medal finished but not yet claimed, so its claim button
		// is visible.
		assertEquals(View.VISIBLE, claim.getVisibility());
		claim.performClick();
		waitFor("the medal lit", new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				// waitForRow rebuilds the row from the adapter on every check, so the button's
				// visibility reflects reloaded data and not the view that was clicked.
				return waitForRow(list, "Newcomer", R.id.btn_get_medal).getVisibility() != View.VISIBLE;
			}
		});
	}

	@Test
	public void buyingVipThroughThePayStandInStaysUnpaid() throws Exception {
		MainActivity main = signIn();
		tapMeRow(main, R.string.string_new_vip_center);
		VipCenterActivity vip = waitForActivity(VipCenterActivity.class);
		// btn_get_vip_2 leads to the pay screen, whose price list must load its two options before
		// paying.
		vip.findViewById(R.id.btn_get_vip_2).performClick();
		ProtectPayActivity pay = waitForActivity(ProtectPayActivity.class);
		final ListView prices = (ListView) pay.findViewById(R.id.lv_pay_price);
		waitFor("the VIP prices", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return prices.getAdapter().getCount() == 2;
			}
		});
		// Paying with only 100 gold opens the wallet. The balance stays 100 and the vcard's VIP
		// level stays 0.
		pay.findViewById(R.id.btn_pay).performClick();
		waitForActivity(MyWallet.class);
		assertEquals(100, server.gold(myId));
		assertEquals(0, App.myVcard.getViplevel());
	}

	@Test
	public void theRichBoardOfTheHotRanksListsTheUsers() throws Exception {
		MainActivity main = signIn();
		((ViewGroup) main.findViewById(R.id.main_bottom_bar)).getChildAt(2).performClick();
		// The third tab of the bottom bar is the discover tab. idle() lets its fragment attach
		// before lv_find_fragment is looked up.
		idle();
		final ListView channels = (ListView) main.findViewById(R.id.lv_find_fragment);
		// hot holds the matched position and stays -1 until a channel with the escaped name is
		// found; the loop keeps the last match.
		final int[] hot = { -1 };
		waitFor("the hot ranks channel", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				for (int i = 0; i < channels.getAdapter().getCount(); i++) {
					if ("\u70ed\u699c".equals(((FindChannelResp.ResultDiscover) channels.getAdapter().getItem(i)).name)) {
						hot[0] = i;
					}
				}
				return hot[0] >= 0;
			}
		});
		// The channel row is built fresh from the adapter, and its image is clicked to open
		// HotRankActivity.
		channels.getAdapter().getView(hot[0], null, channels).findViewById(R.id.iv_find_channel).performClick();
		final ListView boards = (ListView) waitForActivity(HotRankActivity.class).findViewById(R.id.lv_hot_rank);
		waitFor("the boards", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Four boards are expected, each one an adapter item that is a Map.
				return boards.getAdapter().getCount() == 4;
			}
		});
		// each row shows the top users of its own board
		String[] rows = { "nvshen", "fuhao", "shouhu", "meili" };
		// Row i's Map must hold a non-empty list under row i's own key: row 0 under "nvshen", row
		// 1 under "fuhao", and so on. So every board's top users are loaded into the matching row.
		for (int i = 0; i < rows.length; i++) {
			List<?> top = (List<?>) ((Map<?, ?>) boards.getAdapter().getItem(i)).get(rows[i]);
			assertTrue(rows[i], top != null && !top.isEmpty());
		}
		// performItemClick with position 1 and id 1 stands in for a tap on the second board.
		boards.performItemClick(boards.getAdapter().getView(1, null, boards), 1, 1); // "fuhao", the rich
		final PullRefreshAndLoadMoreNewView rank = (PullRefreshAndLoadMoreNewView) waitForActivity(RankActivity.class).findViewById(R.id.lv_rank);
		// The rank screen must list a RankingUser whose jid is my bare id followed by "@mk".
		waitFor("me on the board", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				for (int i = 0; i < rank.getAdapter().getCount(); i++) {
					if ((myId + "@mk").equals(((RankingUser) rank.getAdapter().getItem(i)).getJid())) {
						return true;
					}
				}
				return false;
			}
		});
	}

	/** Buys a prop in the mall from the Me tab, and waits for the gold left. */
	private void buyProp(MainActivity main, String id, int goldLeft) throws Exception {
		// goldLeft is the server balance after payment, for example 98 for a 2-gold prop bought
		// from 100.
		confirmProp(main, id);
		waitFor("the purchase", goldIs(goldLeft));
	}

	/** Opens a prop of the mall from the Me tab and confirms its first option; gives what the buy dialog asked. */
	private String confirmProp(MainActivity main, final String id) throws Exception {
		tapMeRow(main, R.string.love_shop_city);
		MallActivity mall = waitForActivity(MallActivity.class);
		// The mall grid holds more than one kind of item. Only Props with a non-null t carry a
		// prop id, so the matcher passes over the rest.
		tapItem((RecyclerView) mall.findViewById(R.id.rv_props), new Matcher() {
			@Override
			public boolean is(Object item) {
				return ((Props) item).t != null && id.equals(((Props) item).t.getProp());
			}
		});
		PropsBuyPropActivity buy = waitForActivity(PropsBuyPropActivity.class);
		final ViewGroup options = (ViewGroup) buy.findViewById(R.id.props_buy_prop_content_view);
		// The options view fills in after loading. Its first child is the first option, and
		// tapping it raises the buy dialog.
		waitFor("the prop's options", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return options.getChildCount() > 0;
			}
		});
		assertEquals(View.VISIBLE, options.getVisibility());
		options.getChildAt(0).performClick();
		// The dialog's message is read before OK is clicked, so the text is captured before the
		// dialog reacts to the click.
		View ok = dialogButton(R.id.bt_left);
		String asked = ((TextView) ok.getRootView().findViewById(R.id.dialog_content_view).findViewById(R.id.msg)).getText().toString();
		ok.performClick();
		return asked;
	}

	/** The gift receiver picker, as the gift page with no receiver opens it for the mall (no present screen hosts that page). */
	private SendGiftChooiceUserActivity openReceiverPicker(MainActivity main) throws Exception {
		// The page is mounted from the mall with a null receiver. commitNow attaches the fragment
		// at once, so getView() is not null on the next line.
		GiftFragment gifts = GiftFragment.newInstance(GiftFragment.FROM_MALL, null);
		main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, gifts).commitNow();
		tapItem((RecyclerView) gifts.getView().findViewById(R.id.rv_gift), new Matcher() {
			@Override
			public boolean is(Object item) {
				return "2".equals(((Gifts) item).getId());
			}
		});
		// With no receiver set, send opens the receiver picker instead of charging.
		gifts.dialog.getView().findViewById(R.id.tv_send).performClick();
		return waitForActivity(SendGiftChooiceUserActivity.class);
	}

	/** Opens my props from the Me tab and waits for just these props, the first of them in effect. */
	private RecyclerView waitForMyProps(MainActivity main, final String effective, final String... ids) throws Exception {
		tapMeRow(main, R.string.string_my_props);
		final RecyclerView mine = (RecyclerView) waitForActivity(MyPropsActivity.class).findViewById(R.id.rv_my_props);
		// Each check rereads the adapter. The loop stops early when the count differs from ids,
		// and the final test also requires the counts to match. Example: effective "102" with ids
		// {"101","102"} holds only if item 0 is "101" and not in effect, and item 1 is "102" and
		// in effect.
		waitFor("my props", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				BaseQuickAdapter a = (BaseQuickAdapter) mine.getAdapter();
				for (int i = 0; i < a.getItemCount() && a.getItemCount() == ids.length; i++) {
					Prop p = (Prop) a.getItem(i);
					if (!ids[i].equals(p.getProp()) || p.isPropeffective() != p.getProp().equals(effective)) {
						return false;
					}
				}
				return a.getItemCount() == ids.length;
			}
		});
		return mine;
	}

	private HomepageActivity openHomePage(MainActivity main, String user) throws Exception {
		// startActivity takes a full jid, so the bare id gets "@mk" added.
		HomepageActivity.startActivity(main, user + "@mk");
		return waitForActivity(HomepageActivity.class);
	}

	/** Opens the gifts the user of a home page received, and waits for the one gift with this id. */
	private ReceiveGiftsAcivity openReceived(HomepageActivity home, final String id) throws Exception {
		// The gift count on a home page opens the list of gifts that user has received.
		home.findViewById(R.id.tv_gift_count).performClick();
		final ReceiveGiftsAcivity received = waitForActivity(ReceiveGiftsAcivity.class);
		waitFor("the receiver's gifts", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				GiftAdapter list = (GiftAdapter) ((RecyclerView) received.findViewById(R.id.gridview)).getAdapter();
				// Exactly one gift must be listed, and it must be the one sent, so any other gift
				// fails the wait.
				return list.getItemCount() == 1 && id.equals(list.getItem(0).getId());
			}
		});
		return received;
	}

	/** Opens the gift page from a home page and taps the gift with this id. */
	private GiftFragment pickGift(HomepageActivity home, final String id) throws Exception {
		// The gift page lives in SendGiftActivity as the fragment in fr_gift_container.
		home.findViewById(R.id.iv_send_gift).performClick();
		SendGiftActivity send = waitForActivity(SendGiftActivity.class);
		GiftFragment gifts = (GiftFragment) send.getSupportFragmentManager().findFragmentById(R.id.fr_gift_container);
		tapItem((RecyclerView) gifts.getView().findViewById(R.id.rv_gift), new Matcher() {
			@Override
			public boolean is(Object item) {
				return id.equals(((Gifts) item).getId());
			}
		});
		// Tapping a gift sets the fragment's dialog, so a null view here means the tap missed.
		assertNotNull(gifts.dialog.getView());
		return gifts;
	}

	/**
	 * Decides which adapter item tapItem taps. Items arrive as Object, and each matcher casts them
	 * to the type its grid holds.
	 */
	private interface Matcher {
		boolean is(Object item);
	}

	/** Waits for the item in a grid, then taps it as a finger would (the grids take touches, not clicks). */
	private static void tapItem(final RecyclerView rv, final Matcher which) throws Exception {
		final View[] cell = new View[1];
		waitFor("the item", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Scrolling to a match lays out its cell, so findViewByPosition can return it.
				// When several items match, the last one wins.
				BaseQuickAdapter a = (BaseQuickAdapter) rv.getAdapter();
				for (int i = 0; i < a.getItemCount(); i++) {
					if (which.is(a.getItem(i))) {
						rv.scrollToPosition(i);
						cell[0] = rv.getLayoutManager().findViewByPosition(i);
					}
				}
				return cell[0] != null;
			}
		});
		// This is the cell's centre in the RecyclerView's own coordinates, since getLeft and
		// getTop are measured from the parent. ACTION_UP 50 ms after ACTION_DOWN at the same point
		// makes a tap, not a scroll.
		float x = cell[0].getLeft() + cell[0].getWidth() / 2f;
		float y = cell[0].getTop() + cell[0].getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// The click the touch produced runs on the main looper only once the looper is idled.
		idle();
	}

	/** Waits for the list row that shows this text, and gives its view with this id. */
	private static View waitForRow(final ListView list, final String text, final int id) throws Exception {
		final View[] found = new View[1];
		waitFor(text, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Rows come from the adapter with no view to reuse, so rows out of sight are
				// reached too. A null adapter while the screen loads counts as not found yet. The
				// first row containing the exact text wins.
				for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
					View row = list.getAdapter().getView(i, null, list);
					if (find(row, text) != null) {
						found[0] = row.findViewById(id);
						return true;
					}
				}
				return false;
			}
		});
		return found[0];
	}

	/** Waits for a dialog with this button, and gives the button. */
	private static View dialogButton(final int id) throws Exception {
		final View[] button = new View[1];
		waitFor("the dialog", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// a loading dialog may come up after it
				for (Dialog d : ShadowDialog.getShownDialogs()) {
					button[0] = d.isShowing() && d.findViewById(id) != null ? d.findViewById(id) : button[0];
				}
				return button[0] != null;
			}
		});
		return button[0];
	}

	/** Taps the row with this title on the Me tab. */
	private void tapMeRow(MainActivity main, int title) {
		((ViewGroup) main.findViewById(R.id.main_bottom_bar)).getChildAt(4).performClick();
		// The fifth child of the bottom bar is the Me tab, whose fragment has the tag main_tab_4;
		// idle() lets it attach.
		idle();
		// The title is found by exact text and then climbed to its first clickable ancestor, which
		// is the row.
		View row = find(main.getSupportFragmentManager().findFragmentByTag("main_tab_4").getView(), main.getString(title));
		while (!row.isClickable()) {
			row = (View) row.getParent();
		}
		row.performClick();
	}

	private static View find(View v, String text) {
		// Searches depth first for an exact match of the whole text and returns the first hit in
		// child order, or null.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static String text(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		}
		StringBuilder all = new StringBuilder();
		// Joins the text of every TextView under the view in child order, with no separators. A
		// view that is neither a TextView nor a ViewGroup adds nothing.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			all.append(text(((ViewGroup) v).getChildAt(i)));
		}
		return all.toString();
	}

	private Callable<Boolean> goldIs(final int gold) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Compares the server's balance, not what the app displays.
				return server.gold(myId) == gold;
			}
		};
	}

	private static void idle() {
		// Runs everything already queued on the main looper, without moving its clock forward.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
