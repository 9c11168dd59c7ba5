/*
 * Covers the discover tab's channels, the rose garden and the lover flow as a signed-in user meets
 * them under Robolectric. Server state that this account's screens do not create is set up with
 * post requests and ChatJobsTest peers: other users, their follows, rose energy and confessions.
 * The same post calls then read the server's JSON to check the results. The helpers at the end
 * walk view trees: row and page climb to a list row or a pager page, blanks and rows read labels,
 * tap sends a finger touch, and openGarden and openChannel reach the garden through the discover
 * tab.
 */
package com.elvavan.cnmeach;

import static com.elvavan.cnmeach.MomentJobsTest.find;
import static com.elvavan.cnmeach.MomentJobsTest.openTab;
import static com.elvavan.cnmeach.MomentJobsTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.activity.HomepageActivity;
import com.elvavan.cnmeach.activity.MainActivity;
import com.elvavan.cnmeach.activity.SendGiftChooiceUserActivity;
import com.elvavan.cnmeach.love.LoverActivity;
import com.elvavan.cnmeach.love.LoverConfessionActivity;
import com.elvavan.cnmeach.love.LoverDetailsActivity;
import com.elvavan.cnmeach.love.LoverMessageActivity;
import com.elvavan.cnmeach.love.LoverShareActivity;
import com.elvavan.cnmeach.love.LoverSuccessActivity;
import com.elvavan.cnmeach.fragment.find.FindChannelResp;
import com.elvavan.cnmeach.lover.channel.LoveChannelActivity;
import com.elvavan.cnmeach.lover.channel.LoveChannelItemActivity;
import com.elvavan.cnmeach.lover.channel.LoveChannelWebActivity;
import com.elvavan.cnmeach.rose.RoseAllDynamicActivity;
import com.elvavan.cnmeach.rose.RoseAllRankActivity;
import com.elvavan.cnmeach.rose.RoseGardenActivity;
import com.elvavan.cnmeach.rose.RoseMyFlowerActivity;
import com.elvavan.cnmeach.rose.RoseMyFlowerToActivity;
import com.elvavan.cnmeach.rose.RosePersonalActivity;
import com.elvavan.cnmeach.util.SpUtil;
import com.elvavan.xiaolianai.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The discover tab's channels, the rose garden, and confessing love. */
public class LoveJobsTest extends SignedIn {

	/** A new process has a new event bus: the screens of earlier tests stay subscribed to the old one. */
	@Test
	public void roseGardenFromTheDiscoverTabPlantsARose() throws Exception {
		MainActivity main = signIn();
		// openChannel clicks the discover channel with this name, which leads to the rose garden
		// screen.
		openChannel(main, "玫瑰花园");
		final RoseGardenActivity garden = waitForActivity(RoseGardenActivity.class);
		final TextView name = (TextView) garden.findViewById(R.id.tv_rose_name);
		final TextView progress = (TextView) garden.findViewById(R.id.tv_progress_num);
		waitFor("my garden", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Before any rose is planted, the garden shows my nick and 0g/0g.
				return App.myVcard.getNick().equals(name.getText().toString()) && "0g/0g".equals(progress.getText().toString());
			}
		});
		// nothing grows yet: the energy button plants
		garden.findViewById(R.id.iv_rose_energy).performClick();
		// Planting sets the progress to zero out of the first level's target.
		waitFor("a growing rose", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "0g/50g".equals(progress.getText().toString()); // level 1 grows to 50g
			}
		});
	}

	@Test
	public void confessingLoveFromAHomePageSendsTheApplication() throws Exception {
		final String darling = server.addUser("13900000002", "pw1357", "darling");
		post("updateUserInfoByType", "username=" + darling + "&type=sex&detail=female"); // the home tab lists the other sex
		// She is created and made female before signIn, so the home tab's first load already
		// includes her.
		final MainActivity main = signIn();
		openTab(main, 0);
		// the home tab asks for its list a moment after it shows
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The list may arrive later than that first second. find searches the whole window for her
		// nick.
		waitFor("the user on the home tab", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return find(main.getWindow().getDecorView(), "darling") != null;
			}
		});
		// row climbs from the nick to its list row, which is the view that opens her home page.
		row(find(main.getWindow().getDecorView(), "darling")).performClick();
		HomepageActivity home = waitForActivity(HomepageActivity.class);
		final View loveIn = home.findViewById(R.id.iv_love_in);
		// Waits until iv_love_in is on screen before clicking it.
		waitFor("the confess button", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return loveIn.isShown();
			}
		});
		loveIn.performClick();
		final LoverActivity lover = waitForActivity(LoverActivity.class);
		// Choosing text opens the list of confession texts. Picking one returns it to the lover
		// screen, and send becomes enabled.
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
				// The lover screen finishing is the sign that the application went out.
				return lover.isFinishing();
			}
		});
		// The server's list of applications to her must contain the chosen text.
		assertTrue(post("get_myloverapplies", "username=" + darling).contains("I like you"));
	}

	@Test
	public void aConfessionToMeIsAcceptedFromTheLoverMessagesAndAnotherRefused() throws Exception {
		final String darling = server.addUser("13900000002", "pw1357", "darling");
		final String cy = server.addUser("13900000003", "pw1357", "Cy");
		final MainActivity main = signIn();
		// Two applications are posted for me: the first with gift id 2, the second with gift id 1.
		post("add_loverRequest", "username=" + cy + "&to_username=" + myId + "&content=Hi+there&gift_id=2");
		post("add_loverRequest", "username=" + darling + "&to_username=" + myId + "&content=Be+mine&gift_id=1");
		// the push puts the lover messages in the chat tab
		openTab(main, 3);
		// The check only requires the chat list to have a child; child 0 is then taken as the
		// lover messages row.
		waitFor("the lover messages in the chat tab", () -> {
			View list = main.findViewById(R.id.rv_chat_list);
			return list != null && ((ViewGroup) list).getChildCount() > 0;
		});
		((ViewGroup) main.findViewById(R.id.rv_chat_list)).getChildAt(0).performClick();
		final LoverMessageActivity messages = waitForActivity(LoverMessageActivity.class);
		waitFor("darling's confession", () -> find(messages.getWindow().getDecorView(), "Be mine") != null);
		row(find(messages.getWindow().getDecorView(), "Be mine")).findViewById(R.id.ll_lover_message_item_parent).performClick();
		final LoverDetailsActivity details = waitForActivity(LoverDetailsActivity.class);
		waitFor("the confession pages", () -> find(details.getWindow().getDecorView(), "Be mine") != null);
		// page climbs to the pager page that shows this confession, and that page's yes button
		// accepts it.
		page(find(details.getWindow().getDecorView(), "Be mine")).findViewById(R.id.iv_lover_details_yes).performClick();
		waitForActivity(LoverSuccessActivity.class).findViewById(R.id.iv_lover_success_share).performClick();
		// the share names my new lover
		String shared = ReflectionHelpers.getField(waitForActivity(LoverShareActivity.class), "contents");
		// contents is a private field of the share screen. Its text must start with the exact
		// prefix given here, which ends with her nick.
		assertTrue(shared, shared.startsWith("我和darling"));
		// checkIsLover on the server confirms that we are now a pair.
		assertTrue(post("checkIsLover", "username=" + myId + "&toUsername=" + darling).contains("\"lovers\":true"));
		// the other confession is refused on its page
		ViewPager pager = (ViewPager) details.findViewById(R.id.vp_lover_details);
		// Page 0 holds the other confession. Its no button refuses it, and the now_no marker then
		// shows.
		pager.setCurrentItem(0);
		final View cyPage = page(find(details.getWindow().getDecorView(), "Hi there"));
		cyPage.findViewById(R.id.iv_lover_details_no).performClick();
		waitFor("the refusal", () -> cyPage.findViewById(R.id.iv_lover_details_now_no).isShown());
		// My applications must contain requestState "1" after the refusal.
		assertTrue(post("get_myloverapplies", "username=" + myId).contains("\"requestState\":\"1\""));
	}

	@Test
	public void theConfessorSeesTheLoversSuccessWhenAccepted() throws Exception {
		final String darling = server.addUser("13900000002", "pw1357", "darling");
		signIn();
		post("add_loverRequest", "username=" + myId + "&to_username=" + darling + "&content=Be+mine&gift_id=1");
		// darling accepts on her phone
		post("add_lovers", "username=" + darling + "&from_username=" + myId + "&id="
				+ post("get_myloverapplies", "username=" + darling).replaceAll("(?s).*\"request_id\":\"?(\\d+).*", "$1"));
		// the push service takes the success notice and then the lovers' message ...
		waitFor("the lovers' notices", () -> (darling + "@mk").equals(SpUtil.get(RuntimeEnvironment.getApplication(), "lover_jid", "")));
		// ... and shows the success page once the home tab is up (it may have come up before the service)
		Robolectric.buildActivity(MainActivity.class).setup();
		// A new MainActivity is built after the lover jid was stored. That way the success page
		// appears whether the home tab came up before or after the push, and this line waits for
		// that page.
		LoverSuccessActivity success = waitForActivity(LoverSuccessActivity.class);
		// my name and hers, each cut to three letters
		assertEquals(App.myVcard.getNick().substring(0, 3) + "... & dar...",
				((TextView) success.findViewById(R.id.tv_lover_success_name)).getText().toString());
		// getLoverHomeInfo for me must name her as loverUsername.
		assertTrue(post("getLoverHomeInfo", "toUsername=" + myId).contains("\"loverUsername\":\"" + darling + "\""));
	}

	@Test
	public void aLoveChannelArticleIsReadAndCommented() throws Exception {
		MainActivity main = signIn();
		// The channel with this name opens LoveChannelActivity.
		openChannel(main, "恋爱频道");
		final LoveChannelActivity channel = waitForActivity(LoveChannelActivity.class);
		final GridView columns = (GridView) channel.findViewById(R.id.gv_love_channel);
		// The grid's first child is the first column; its image, clicked below, opens the column's
		// article list.
		waitFor("the columns", () -> columns.getChildCount() > 0);
		// a column shows its title, and its article list is headed by it
		assertEquals("Love talk", ((TextView) columns.getChildAt(0).findViewById(R.id.tv_love_channel)).getText().toString());
		columns.getChildAt(0).findViewById(R.id.iv_love_channel).performClick();
		final LoveChannelItemActivity articles = waitForActivity(LoveChannelItemActivity.class);
		assertTrue(find(articles.getWindow().getDecorView(), "Love talk") != null);
		waitFor("the articles", () -> find(articles.getWindow().getDecorView(), "First date ideas") != null);
		row(find(articles.getWindow().getDecorView(), "First date ideas")).findViewById(R.id.ll_all).performClick();
		final LoveChannelWebActivity web = waitForActivity(LoveChannelWebActivity.class);
		((EditText) web.findViewById(R.id.et_comment_text)).setText("Nice tips");
		web.findViewById(R.id.tv_comment_send).performClick();
		// The comment must show under the article. On the server it is stored under article id 2
		// and not under id 1.
		waitFor("my comment under the article", () -> find(web.findViewById(R.id.rcv_love_web), "Nice tips") != null);
		assertTrue(post("getLoveChannelComment", "id=2&startNo=0").contains("Nice tips"));
		assertFalse(post("getLoveChannelComment", "id=1&startNo=0").contains("Nice tips"));
	}

	@Test
	public void aRaisedRoseIsGivenToSomeoneIFollow() throws Exception {
		final String darling = server.addUser("13900000031", "pw1357", "darling");
		final String crush = server.addUser("13900000032", "pw1357", "crush");
		server.addUser("13900000033", "pw1357", "fan");
		final MainActivity main = signIn();
		for (String followed : new String[] { darling, crush }) {
			HomepageActivity.startActivity(main, followed + "@mk");
			waitForActivity(HomepageActivity.class).findViewById(R.id.iv_follow).performClick();
		}
		// darling follows me back, fan only follows me
		for (String phone : new String[] { "13900000031", "13900000033" }) {
			// Each peer signs in over XMPP with that phone number and adds me to its favorites.
			ChatJobsTest.Peer peer = new ChatJobsTest.Peer(phone, "pw1357");
			peer.send("<iq type='set' id='f1' to='favorites.mk'><query xmlns='jabber:iq:moblove:favorites:add'><jid>" + myId
					+ "@mk</jid></query></iq>");
			peer.await("id=\"f1\"");
			peer.close();
		}
		// my rose grew and I picked it, through the garden's own requests
		post("add_rosePlant", "username=" + myId);
		for (int i = 0; i < 10; i++) {
			post("produce_roseOfEnergyQiPao", "username=" + myId + "&type=1&number=10");
		}
		post("stolen_rsoeEnergyByqiPaoId", "username=" + myId + "&fromUsername=" + myId + "&type=1");
		assertTrue(post("roseForPick", "username=" + myId).contains("\"code\":200"));
		final RoseGardenActivity garden = openGarden(main);
		garden.findViewById(R.id.fl_my_rose).performClick();
		final RecyclerView flowers = (RecyclerView) waitForActivity(RoseMyFlowerActivity.class).findViewById(R.id.rv_flower);
		waitFor("my rose", () -> flowers.getChildCount() > 0);
		// The flower grid takes touches rather than clicks, so tap is used on its first child, my
		// picked rose.
		tap(flowers.getChildAt(0));
		waitForActivity(RoseMyFlowerToActivity.class).findViewById(R.id.tv_flower_send).performClick();
		final SendGiftChooiceUserActivity choose = waitForActivity(SendGiftChooiceUserActivity.class);
		assertEquals("Mutual friends", ((TextView) choose.findViewById(R.id.tab_left_tv)).getText().toString());
		assertEquals("Following", ((TextView) choose.findViewById(R.id.tab_right_tv)).getText().toString());
		// the picker opens on my mutual friends: darling alone
		final ListView mutual = (ListView) ((ViewGroup) choose.findViewById(R.id.vPager)).getChildAt(0).findViewById(R.id.my_collectionList);
		// setSelection(0) scrolls to the top before each look, because find only sees rows that
		// are laid out.
		waitFor("darling among my mutual friends", () -> {
			mutual.setSelection(0);
			return find(mutual, "darling") != null;
		});
		assertEquals(1, mutual.getCount() - mutual.getFooterViewsCount());
		choose.findViewById(R.id.tab_right_rl).performClick(); // the users I follow
		final ListView follows = (ListView) ((ViewGroup) choose.findViewById(R.id.vPager)).getChildAt(1).findViewById(R.id.my_collectionList);
		waitFor("darling to choose", () -> {
			follows.setSelection(0); // the list stays at its footer: scroll up
			return find(follows, "darling") != null;
		});
		row(find(choose.getWindow().getDecorView(), "darling")).performClick();
		// idle() lets the choice register before view_select confirms it.
		shadowOf(Looper.getMainLooper()).idle();
		choose.findViewById(R.id.view_select).performClick();
		waitFor("the rose given", () -> choose.isFinishing());
		// pickCount 0 shows the picked rose has left my hands.
		assertTrue(post("getRosePickMsg", "username=" + myId).contains("\"pickCount\":0"));
	}

	@Test
	public void theRoseDynamicsShowWhoStoleEnergy() throws Exception {
		final String darling = server.addUser("13900000002", "pw1357", "darling");
		MainActivity main = signIn();
		// Both users need a planted rose. She steals from my 5-energy bubble, and the server
		// answers code 200.
		post("add_rosePlant", "username=" + myId);
		post("produce_roseOfEnergyQiPao", "username=" + myId + "&type=1&number=5");
		// darling, with a rose of her own, takes energy from mine
		post("add_rosePlant", "username=" + darling);
		assertTrue(post("stolen_rsoeEnergyByqiPaoId", "username=" + darling + "&fromUsername=" + myId).contains("\"code\":200"));
		final RoseGardenActivity garden = openGarden(main);
		garden.findViewById(R.id.tv_rose_more).performClick();
		final RoseAllDynamicActivity dynamics = waitForActivity(RoseAllDynamicActivity.class);
		waitFor("darling's steal", () -> find(dynamics.getWindow().getDecorView(), "darling") != null);
		// The dynamics screen must show both her nick and the steal label.
		assertTrue(find(dynamics.getWindow().getDecorView(), "took energy") != null);
	}

	@Test
	public void theGrowthHistoryShowsAFriendsWateringAndEnergyITook() throws Exception {
		final String darling = server.addUser("13900000002", "pw1357", "darling");
		MainActivity main = signIn();
		final RoseGardenActivity garden = openGarden(main);
		// On a garden with nothing planted, the energy button plants, and progress 0g/50g confirms
		// it.
		garden.findViewById(R.id.iv_rose_energy).performClick();
		final TextView progress = (TextView) garden.findViewById(R.id.tv_progress_num);
		waitFor("a growing rose", () -> "0g/50g".equals(progress.getText().toString()));
		// darling waters my rose from her garden visit; I take energy from a bubble in her garden (the request its bubble sends)
		assertTrue(post("wateringRoseToUsername", "username=" + darling + "&toUsername=" + myId).contains("\"code\":200"));
		post("add_rosePlant", "username=" + darling);
		post("produce_roseOfEnergyQiPao", "username=" + darling + "&type=moment&number=5");
		assertTrue(post("stolen_rsoeEnergyByqiPaoId", "username=" + myId + "&fromUsername=" + darling).contains("\"code\":200"));
		garden.findViewById(R.id.ll_me_exp).performClick();
		final RosePersonalActivity history = waitForActivity(RosePersonalActivity.class);
		final View list = history.findViewById(R.id.lv_rose_personal);
		// row climbs from each label to its history row, which must also name her and show +1.
		waitFor("darling's watering in the history", () -> find(list, "给你浇水") != null);
		View watered = row(find(list, "给你浇水"));
		assertTrue(find(watered, "darling") != null && find(watered, "+1") != null);
		View took = row(find(list, "收取"));
		assertTrue(find(took, "darling") != null && find(took, "+1") != null);
		// The day heading is searched for anywhere in the window.
		assertTrue(find(history.getWindow().getDecorView(), "今天") != null);
		// every entry has its label: none of a type the history has no label for (such as the planting)
		assertEquals(0, blanks(list, R.id.tv_personal_item_type));
	}

	@Test
	public void theRoseRankPutsTheBiggerGrowerAboveMe() throws Exception {
		// Rosa's rose gets 10 energy here, while mine gets none.
		final ListView list = openRoseRank("13900000009", 10).getRefreshableView();
		waitFor("the ranking", () -> find(list, "Rosa") != null);
		// the first row is my own place, then the ranking from the top: Rosa above me
		List<String> names = rows(list);
		assertEquals(App.myVcard.getNick(), names.get(0));
		// My own row comes first, followed by the ranking from rank 1 at index 1, so a row's index
		// equals its rank. Rosa's index lying between 0 and my place means she ranks above me.
		int myPlace = Integer.parseInt(((TextView) list.getChildAt(0).findViewById(R.id.tv_all_rank_num)).getText().toString());
		assertTrue(names.indexOf("Rosa") > 0 && names.indexOf("Rosa") < myPlace);
	}

	@Test
	public void aPullDownOnTheRoseRankShowsMyNewPlace() throws Exception {
		final PullToRefreshListView plv = openRoseRank("13900000010", 5);
		final ListView list = plv.getRefreshableView();
		// With 5 energy she is ahead, so the number in my own row is not 1.
		waitFor("me below Rosa", () -> find(list, "Rosa") != null
				&& !"1".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_all_rank_num)).getText().toString()));
		// my rose outgrows every other, and a pull down shows my new place in my own row
		post("produce_roseOfEnergyQiPao", "username=" + myId + "&type=1&number=1000");
		post("stolen_rsoeEnergyByqiPaoId", "username=" + myId + "&fromUsername=" + myId + "&type=1");
		// setRefreshing starts the refresh the way a pull down would.
		plv.setRefreshing();
		waitFor("me first", () -> "1".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_all_rank_num)).getText().toString()));
	}

	/** Signs me in with a planted rose beside Rosa's, grown by the given energy, and opens the whole rank from the garden. */
	private PullToRefreshListView openRoseRank(String rosaPhone, int rosaEnergy) throws Exception {
		// Her rose's energy comes from a type 1 bubble she makes and then collects herself.
		final String rosa = server.addUser(rosaPhone, "pw1357", "Rosa");
		MainActivity main = signIn();
		post("add_rosePlant", "username=" + myId);
		// Rosa's rose has grown by collected energy
		post("add_rosePlant", "username=" + rosa);
		post("produce_roseOfEnergyQiPao", "username=" + rosa + "&type=1&number=" + rosaEnergy);
		post("stolen_rsoeEnergyByqiPaoId", "username=" + rosa + "&fromUsername=" + rosa + "&type=1");
		final RoseGardenActivity garden = openGarden(main);
		// The rank block shows in the garden only once it has loaded; fl_rank_go_all opens the
		// full rank.
		waitFor("the rank in the garden", () -> garden.findViewById(R.id.ll_data_rank).isShown());
		garden.findViewById(R.id.fl_rank_go_all).performClick();
		return (PullToRefreshListView) waitForActivity(RoseAllRankActivity.class).findViewById(R.id.plv_rose_rank);
	}

	@Test
	public void anEnergyBubbleIsCollectedInMyGarden() throws Exception {
		MainActivity main = signIn();
		post("add_rosePlant", "username=" + myId);
		// my published moment grew a bubble
		post("produce_roseOfEnergyQiPao", "username=" + myId + "&type=moment&number=5");
		final RoseGardenActivity garden = openGarden(main);
		final TextView bubble = (TextView) garden.findViewById(R.id.tv_rose_exp_time);
		// The bubble's label shows its energy: 5 from the moment.
		assertEquals("5g", bubble.getText().toString());
		garden.findViewById(R.id.fl_rose_exp_time).performClick();
		final TextView progress = (TextView) garden.findViewById(R.id.tv_progress_num);
		// After collecting, the rose has 5 of the level's 50, and the server has no bubbles left
		// and 5 exp.
		waitFor("the energy in my rose", () -> "5g/50g".equals(progress.getText().toString()));
		assertTrue(post("get_roseHome", "username=" + myId).contains("\"qipao\":[]"));
		assertTrue(post("get_roseHome", "username=" + myId).contains("\"rose_exp\":5"));
	}

	@Test
	public void iWaterARoseFromTheRank() throws Exception {
		final String rosa = server.addUser("13900000008", "pw1357", "Rosalind");
		MainActivity main = signIn();
		// Only she gets a rose planted; mine never is in this test.
		post("add_rosePlant", "username=" + rosa);
		final RoseGardenActivity mine = openGarden(main);
		waitFor("the rank in the garden", () -> mine.findViewById(R.id.ll_data_rank).isShown());
		mine.findViewById(R.id.fl_rank_go_all).performClick();
		final ListView list = ((PullToRefreshListView) waitForActivity(RoseAllRankActivity.class).findViewById(R.id.plv_rose_rank)).getRefreshableView();
		waitFor("Rosalind in the rank", () -> {
			// Each check jumps to the last visible row, so repeated checks walk down the list
			// until her row is laid out.
			list.setSelection(list.getLastVisiblePosition()); // she has grown least: scroll down
			return find(list, "Rosalind") != null;
		});
		// fl_rose_rank on her row opens her garden.
		row(find(list, "Rosalind")).findViewById(R.id.fl_rose_rank).performClick();
		final RoseGardenActivity hers = waitForActivity(RoseGardenActivity.class);
		waitFor("Rosalind's garden", () -> "Rosalind".equals(((TextView) hers.findViewById(R.id.tv_rose_name)).getText().toString()));
		hers.findViewById(R.id.iv_rose_watering).performClick();
		// the garden then plays the watering gif, whose native library does not load on this host
		waitFor("the watered rose", () -> post("getRoseRankingMsg", "username=" + rosa)
				.contains("\"allExp\":1},\"roseUser\":{\"username\":\"" + rosa + "\""));
		// Her growth history must record my watering as a water entry from me. The allExp of 1
		// awaited above shows that one watering adds 1.
		assertTrue(post("getRoseGrowUp", "username=" + rosa + "&roseId=").contains("\"fromUsername\":\"" + myId + "\",\"dy_type\":\"water\""));
	}

	@Test
	public void anEnergyPotionIsBoughtInMyGarden() throws Exception {
		MainActivity main = signIn();
		post("add_rosePlant", "username=" + myId);
		// The balance is read before the potion, so the cost checks do not depend on the starting
		// gold.
		int gold = server.gold(myId);
		final RoseGardenActivity garden = openGarden(main);
		// a growing rose: the energy button buys a potion
		garden.findViewById(R.id.iv_rose_energy).performClick();
		// the garden shows the potion's energy, then plays its gif, whose native library does not load on this host
		final TextView grown = (TextView) garden.findViewById(R.id.tv_exp_growup);
		// +10 is the potion's energy. The server must then hold rose_exp 10, a balance 100 gold
		// lower, and a powerDrug entry.
		waitFor("the potion's energy shown", () -> "+10".equals(grown.getText().toString()));
		assertTrue(post("get_roseHome", "username=" + myId).contains("\"rose_exp\":10"));
		assertEquals(gold - 100, server.gold(myId));
		assertTrue(post("getRoseGrowUp", "username=" + myId + "&roseId=").contains("\"dy_type\":\"powerDrug\""));
		// the app learns the gold it has left: once the gif is over, the button offers the wallet for the next potion
		waitFor("the new gold", () -> String.valueOf(gold - 100).equals(App.myVcard.getMyGold()));
		// Four seconds of main-looper time let the gif's delayed steps run before the button is
		// used again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		garden.findViewById(R.id.iv_rose_energy).performClick();
		// The tip names the shortfall for another 100-gold potion: starting from 100 gold, 0 is
		// left and the tip shows 100.
		final String tips = String.format(garden.getString(R.string.chat_main_sendgift_fail_nomoney_tips), 100 - (gold - 100));
		waitFor("the shortage dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), tips) != null);
	}

	/** Opens my rose garden from the discover tab and waits for it to load. */
	private RoseGardenActivity openGarden(MainActivity main) throws Exception {
		openChannel(main, "玫瑰花园");
		final RoseGardenActivity garden = waitForActivity(RoseGardenActivity.class);
		final TextView name = (TextView) garden.findViewById(R.id.tv_rose_name);
		// The garden counts as loaded once my nick is in the name field.
		waitFor("my garden", () -> App.myVcard.getNick().equals(name.getText().toString()));
		return garden;
	}

	/** How many shown views with this id under the view show no text. */
	private static int blanks(View v, int id) {
		// Views with this id are cast to TextView, so they must be TextViews. Only shown ones with
		// empty text count, so a hidden label does not.
		int n = v.getId() == id && v.isShown() && ((TextView) v).getText().length() == 0 ? 1 : 0;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				n += blanks(((ViewGroup) v).getChildAt(i), id);
			}
		}
		return n;
	}

	/** The names in the rank rows, top down. */
	private static List<String> rows(ListView list) {
		List<String> names = new ArrayList<String>();
		// Reads only laid-out children, that is the rows on screen, and skips rows without a name
		// view.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_all_rank_name);
			if (name != null) {
				names.add(name.getText().toString());
			}
		}
		return names;
	}

	/** A finger tap on the view (lists that take touches, not clicks). */
	private static void tap(View v) {
		// Touches 5 px right of and below the view's top-left corner, in window coordinates, sent
		// to the root so the list gets it as a real touch. Down and up 50 ms apart make a tap.
		int[] at = new int[2];
		v.getLocationInWindow(at);
		View root = v.getRootView();
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens a channel of the discover tab by its name. */
	private static void openChannel(MainActivity main, String name) throws Exception {
		Fragment find = openTab(main, 2);
		final ListView channels = (ListView) find.getView().findViewById(R.id.lv_find_fragment);
		waitFor("the channel list", () -> channels.getChildCount() > 0);
		// Adapter position i is used as child index i, so the channel must be among the laid-out
		// rows with the list at its top. Every channel with the name is clicked.
		for (int i = 0; i < channels.getCount(); i++) {
			if (name.equals(((FindChannelResp.ResultDiscover) channels.getItemAtPosition(i)).name)) {
				channels.getChildAt(i).findViewById(R.id.iv_find_channel).performClick();
			}
		}
	}

	/** The pager page that holds the view. */
	private static View page(View v) {
		// Stops at the direct child of the ViewPager; the view must sit inside one.
		while (!(v.getParent() instanceof ViewPager)) {
			v = (View) v.getParent();
		}
		return v;
	}

	/** The list row that holds the view. */
	private static View row(View v) {
		// Stops at the direct child of an AdapterView or RecyclerView, which is the row itself;
		// the view must sit inside such a list.
		while (!(v.getParent() instanceof AdapterView) && !(v.getParent() instanceof RecyclerView)) {
			v = (View) v.getParent();
		}
		return v;
	}
}
