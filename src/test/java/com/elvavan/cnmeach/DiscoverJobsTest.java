package com.elvavan.cnmeach;

import static com.elvavan.cnmeach.AccountJobsTest.setState;
import static com.elvavan.cnmeach.AccountJobsTest.state;
import static com.elvavan.cnmeach.MomentJobsTest.openTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.activity.ActiveCenterActivity;
import com.elvavan.cnmeach.activity.DatingProfileActivity;
import com.elvavan.cnmeach.activity.HomepageActivity;
import com.elvavan.cnmeach.activity.MainActivity;
import com.elvavan.cnmeach.activity.NearbyPeopleActivity;
import com.elvavan.cnmeach.activity.SwipeCardActivityBefore;
import com.elvavan.cnmeach.activity.WebViewActivity;
import com.elvavan.cnmeach.datingmatches.business.DatingMatches;
import com.elvavan.cnmeach.fragment.find.FindChannelResp;
import com.elvavan.xiaolianai.R;

import java.util.concurrent.Callable;

import net.dalrira.WebPageConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The discover tab's people nearby, swipe cards and activity hall, and the dating profile (jobs.md 3.2, 3.17). */
public class DiscoverJobsTest extends SignedIn {

	@Test
	public void nearbyPeopleListsOtherUsersAndOpensTheirPage() throws Exception {
		// The second user is added before the channel opens, so the list fetched for it can
		// contain them.
		server.addUser("13700000001", "pw1111", "nearby one");
		final NearbyPeopleActivity nearby = openChannel(signIn(), "附近的人", NearbyPeopleActivity.class);
		final ListView list = (ListView) nearby.findViewById(R.id.lv_nearby);
		// A one-element array lets the anonymous Callable hand the found row back out, since it
		// can capture only final locals.
		final View[] row = new View[1];
		waitFor("them on the nearby list", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				for (int i = 0; i < list.getCount(); i++) {
					// Each row is built from the adapter rather than taken from the list's
					// children, so rows outside the visible area are checked as well.
					View shown = list.getAdapter().getView(i, null, list);
					if ("nearby one".equals(((TextView) shown.findViewById(R.id.tv_nick)).getText().toString())) {
						row[0] = shown;
					}
				}
				return row[0] != null;
			}
		});
		row[0].performClick();
		final TextView theirNick = (TextView) waitForActivity(HomepageActivity.class).findViewById(R.id.tv_nick);
		waitFor("their page", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "nearby one".equals(theirNick.getText().toString());
			}
		});
	}

	@Test
	public void swipeCardsJoinsAndPaysTheChosenCard() throws Exception {
		MainActivity main = signIn();
		// Seeds 10 jindou before the channel opens; after the round's cost of 2 the balance should
		// be 8.
		setState(myId, "jindou", 10);
		SwipeCardActivityBefore cards = openChannel(main, "一见钟情", SwipeCardActivityBefore.class);
		final GridView grid = (GridView) cards.findViewById(R.id.gv_swipe_card);
		waitFor("the cards to choose from", new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				// Waiting for the server's "cards" entry as well as the grid means the charge has
				// been recorded before the balance is read.
				return grid.getCount() > 0 && state(myId, "cards") != null;
			}
		});
		assertEquals(8, state(myId, "jindou")); // the round costs 2
		final TextView message = (TextView) cards.findViewById(R.id.tv_swipe_card_message);
		final String cost = cards.getString(R.string.string_spend) + " 2";
		assertEquals(cost, message.getText().toString());
		// After the first card is clicked, the round is settled once the server clears "cards" and
		// the message no longer shows the cost.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		waitFor("the reward", new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return state(myId, "cards") == null && !cost.equals(message.getText().toString());
			}
		});
		// The message now holds only the reward number; for example, a reward of 3 must take the
		// balance from 8 to 11.
		int reward = Integer.parseInt(message.getText().toString());
		assertEquals(8 + reward, state(myId, "jindou"));
		// with fewer jindou than a round costs, the screen says so and deals no cards
		setState(myId, "jindou", 1);
		final SwipeCardActivityBefore again = openChannel(main, "一见钟情", SwipeCardActivityBefore.class);
		final TextView refused = (TextView) again.findViewById(R.id.tv_swipe_card_message);
		waitFor("the shortage", () -> again.getString(R.string.balance_not_enough_message).equals(refused.getText().toString()));
		assertEquals(0, ((GridView) again.findViewById(R.id.gv_swipe_card)).getCount());
		// The balance stays at 1, so a refused round charges nothing.
		assertEquals(1, state(myId, "jindou"));
	}

	@Test
	public void activeCenterListsTheActivitiesAndOpensOne() throws Exception {
		final ActiveCenterActivity hall = openChannel(signIn(), "活动大厅", ActiveCenterActivity.class);
		final ListView list = (ListView) hall.findViewById(R.id.lv_active_center);
		waitFor("the activities", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// getChildCount counts only rows that are laid out, so a nonzero count guarantees
				// the first child used below exists.
				return list.getChildCount() > 0;
			}
		});
		assertEquals("Date week", ((TextView) list.getChildAt(0).findViewById(R.id.tv_active_name)).getText().toString());
		list.performItemClick(list.getChildAt(0), 0, 0);
		// The web screen gets its page as the serializable "config" extra, and its title must be
		// the clicked activity's name.
		WebPageConfig page = (WebPageConfig) waitForActivity(WebViewActivity.class).getIntent().getSerializableExtra("config");
		assertEquals("Date week", page.getTitle());
	}

	@Test
	public void datingProfileIsSavedAndReadBack() throws Exception {
		signIn();
		final DatingProfileActivity form = Robolectric.buildActivity(DatingProfileActivity.class).setup().get();
		// Both arrays are filled in order, first on the form's own page and then on the
		// expectations page; the right button moves between pages and finally saves.
		final int[] mine = { R.id.button_height, R.id.button_body_size, R.id.button_nature, R.id.button_charm_part,
				R.id.button_food_taste };
		final int[] expected = { R.id.button_expect_height, R.id.button_expect_body_size, R.id.button_expect_nature,
				R.id.button_expect_charm_part, R.id.button_expect_food_taste };
		for (int id : mine) {
			choose(form, id);
		}
		form.findViewById(R.id.img_button_right).performClick(); // next: the partner I expect
		for (int id : expected) {
			choose(form, id);
		}
		form.findViewById(R.id.img_button_right).performClick();
		waitFor("the saved profile", new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				// isFinishing shows that the form closed itself after saving, and the state shows
				// that the profile reached the server.
				return form.isFinishing() && state(myId, "datingProfile") != null;
			}
		});
		// The height is read from the closed form so it can be compared with what a fresh form
		// loads.
		String height = ((TextView) form.findViewById(R.id.button_height)).getText().toString();
		DatingMatches.releaseInstance(); // a new process: nothing cached
		final TextView again = (TextView) Robolectric.buildActivity(DatingProfileActivity.class).setup().get()
				.findViewById(R.id.button_height);
		waitFor("my profile from the server", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Nonempty text means the server's profile has arrived and filled the field.
				return again.getText().length() > 0;
			}
		});
		assertEquals(height, again.getText().toString());
	}

	/** Taps a field of the dating profile and accepts the option its dialog offers first. */
	private void choose(final Activity form, final int field) throws Exception {
		waitFor("the options", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				for (Dialog d : ShadowDialog.getShownDialogs()) {
					// The isShowing check skips any listed dialog that is no longer on screen, so
					// an earlier field's dialog is not accepted again.
					if (d.isShowing() && d.findViewById(R.id.button_accept) != null) {
						d.findViewById(R.id.button_accept).performClick();
						return true;
					}
				}
				form.findViewById(field).performClick(); // the form unlocks when the server's profile has come
				return false;
			}
		});
		// The field shows text once the accepted option has been applied to it.
		assertTrue(((TextView) form.findViewById(field)).getText().length() > 0);
	}

	/** Opens the discover tab and the channel of this name; returns the screen it starts. */
	private <T extends Activity> T openChannel(MainActivity main, String name, Class<T> screen) throws Exception {
		// Tab 2 is the discover tab; its fragment's view holds the channel list.
		final ListView channels = (ListView) openTab(main, 2).getView().findViewById(R.id.lv_find_fragment);
		waitFor("the channel list", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return channels.getChildCount() > 0;
			}
		});
		for (int i = 0; i < channels.getCount(); i++) {
			// Items are matched by exact name. If no channel has that name, nothing is clicked and
			// the wait that follows times out after 20 s.
			if (name.equals(((FindChannelResp.ResultDiscover) channels.getItemAtPosition(i)).name)) {
				// The click goes to the icon of a freshly built row, not to the row itself.
				channels.getAdapter().getView(i, null, channels).findViewById(R.id.iv_find_channel).performClick();
			}
		}
		return waitForActivity(screen);
	}
}
