/*
 * Drives the app's profile screens end to end under Robolectric and checks what each action leaves
 * behind. Every test signs in, opens a screen such as the personal info editor, another user's
 * home page or the Me tab, and acts on its views. It then checks three places: the views, the
 * in-memory App.myVcard, and the fields the server holds for myId, read through state. Private
 * helpers hold the shared steps. pickCountry and regionRow drive pickers, tap sends touches to
 * RecyclerViews that ignore clicks, and takePicture answers the picture picker's camera request.
 * jpeg builds photo bytes, and onTheMediaServer checks the photos the server keeps.
 */
package com.elvavan.cnmeach;

import static com.elvavan.cnmeach.AccountJobsTest.click;
import static com.elvavan.cnmeach.AccountJobsTest.openMeTab;
import static com.elvavan.cnmeach.AccountJobsTest.pressLeft;
import static com.elvavan.cnmeach.AccountJobsTest.setState;
import static com.elvavan.cnmeach.AccountJobsTest.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.elvavan.cnmeach.activity.AlbumActivity;
import com.elvavan.cnmeach.activity.BindPhoneActivity;
import com.elvavan.cnmeach.activity.EditBirthDayActivity;
import com.elvavan.cnmeach.activity.EditMarriageActivity;
import com.elvavan.cnmeach.activity.EditPersonalInfoActivity;
import com.elvavan.cnmeach.activity.EditPhotoActivity;
import com.elvavan.cnmeach.activity.EditProfession;
import com.elvavan.cnmeach.activity.GuardRelationAct;
import com.elvavan.cnmeach.activity.HomepageActivity;
import com.elvavan.cnmeach.activity.InputActivity;
import com.elvavan.cnmeach.activity.MainActivity;
import com.elvavan.cnmeach.activity.MyWallet;
import com.elvavan.cnmeach.activity.NewFriendInfo;
import com.elvavan.cnmeach.activity.OpenProtectActivity;
import com.elvavan.cnmeach.activity.PersonalInfoActivity;
import com.elvavan.cnmeach.activity.ReceiveGiftsAcivity;
import com.elvavan.cnmeach.activity.SelectCountryAndNumActivity;
import com.elvavan.cnmeach.activity.SelectRegionActivity;
import com.elvavan.cnmeach.activity.VauthActivity;
import com.elvavan.cnmeach.activity.ViewLargerPic;
import com.elvavan.cnmeach.activity.WatchlistActivity;
import com.elvavan.cnmeach.adapter.HomePageAdapter;
import com.elvavan.cnmeach.fragment.FirstFragment;
import com.elvavan.cnmeach.fragment.ImageDetailFragment;
import com.elvavan.cnmeach.fragment.MyFragment;
import com.elvavan.cnmeach.fragment.my.MyEditActivity;
import com.elvavan.cnmeach.fragment.preview.AvatarActivity;
import com.elvavan.cnmeach.util.ListenerManager;
import com.elvavan.cnmeach.view.LocationItem;
import com.elvavan.cnmeach.view.WheelView;
import com.elvavan.xiaolianai.R;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.luck.picture.lib.ui.PictureSelectorActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import net.dalrira.Job;
import net.dalrira.Photo;
import net.dalrira.PriceInfo;
import net.dalrira.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Viewing profiles, editing my profile and the Me tab (jobs.md 3.3 - 3.5). */
public class ProfileJobsTest extends SignedIn {

	/**
	 * The nick is checked in memory and on the info screen's row right after the tap, but only
	 * waited for on the server, where the save arrives later.
	 */
	@Test
	public void editsMyNickThroughTheInputScreen() throws Exception {
		signIn();
		PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
		info.findViewById(R.id.nick_ct).performClick();
		InputActivity input = waitForActivity(InputActivity.class);
		((EditText) input.findViewById(R.id.et_input)).setText("renamed");
		input.findViewById(R.id.button_right).performClick();
		// The right button both saves and closes, so a finishing input screen is the first sign
		// the edit was taken.
		assertTrue(input.isFinishing());
		assertEquals("renamed", App.myVcard.getNick());
		assertEquals("renamed", ((TextView) info.findViewById(R.id.nick_ct).findViewById(R.id.center_tv)).getText().toString());
		waitFor("the nick on the server", new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				// state comes from AccountJobsTest and reads one stored field of the signed-in
				// account, here its nick.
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
		// the country row opens the picker and the picked country's code shows; a code is sent for +86 numbers
		pickCountry(bind, "Hong Kong +852");
		assertEquals("+852", ((TextView) bind.findViewById(R.id.country_code_txt)).getText().toString());
		// Switching back to China after Hong Kong checks that a second pick replaces the first
		// code rather than keeping it.
		pickCountry(bind, "China +86");
		((EditText) bind.findViewById(R.id.phone_et)).setText("13512345678");
		bind.findViewById(R.id.get_yanzm_txt).performClick();
		waitFor("the SMS code", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// For a +86 number the server's code is looked up by the number as typed, with no
				// country code; the Hong Kong test below looks it up with 852 in front.
				return server.verifyCode("13512345678") != null;
			}
		});
		// a wrong code: the screen says so and stays, the server binds nothing
		((EditText) bind.findViewById(R.id.et_account)).setText(server.verifyCode("13512345678") + "0");
		bind.findViewById(R.id.next_button).performClick();
		// The refusal shows as a toast carrying string_phone_bind_error, and the screen must stay
		// open for a retry with the right code.
		waitFor("the failure text", () -> bind.getString(R.string.string_phone_bind_error).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(bind.isFinishing());
		// The server stores the phone with 86 joined in front of the eleven digits, so this checks
		// that the wrong code bound nothing.
		assertFalse("8613512345678".equals(state(myId, "phone")));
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
		// In memory the app keeps the bare number, without the 86 the server stored.
		assertEquals("13512345678", App.myVcard.getPhone());
	}

	@Test
	public void bindsANumberOutsideChina() throws Exception {
		signIn();
		PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
		info.findViewById(R.id.phone_ct).performClick();
		final BindPhoneActivity bind = waitForActivity(BindPhoneActivity.class);
		pickCountry(bind, "Hong Kong +852");
		((EditText) bind.findViewById(R.id.phone_et)).setText("51234567");
		// Asserting the button is enabled first makes an eight-digit number that the screen
		// rejects fail here, not later as an SMS code that never came.
		assertTrue(bind.findViewById(R.id.get_yanzm_txt).isEnabled());
		bind.findViewById(R.id.get_yanzm_txt).performClick();
		// Outside China the code is keyed by country code plus number: 852 and 51234567 give
		// 85251234567.
		waitFor("the SMS code", () -> server.verifyCode("85251234567") != null);
		((EditText) bind.findViewById(R.id.et_account)).setText(server.verifyCode("85251234567"));
		bind.findViewById(R.id.next_button).performClick();
		waitFor("the phone on the server", () -> "85251234567".equals(state(myId, "phone")));
	}

	/**
	 * Opens the country picker from the bind screen and clicks the row whose item equals the label
	 * exactly, such as "Hong Kong +852". It then hands the picker's result back by calling the
	 * bind screen's onActivityResult with request code 20.
	 */
	private void pickCountry(BindPhoneActivity bind, String country) throws Exception {
		bind.findViewById(R.id.country_layout).performClick();
		SelectCountryAndNumActivity picker = waitForActivity(SelectCountryAndNumActivity.class);
		ListView countries = (ListView) picker.findViewById(R.id.city_list);
		int at = 0;
		while (!country.equals(countries.getItemAtPosition(at))) {
			at++;
		}
		// The click passes a null view and uses the position as both position and id.
		countries.performItemClick(null, at, at);
		// The result code and intent are the ones the picker set when the row click finished it.
		bind.onActivityResult(20, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	@Test
	public void opensAnotherUsersHomePageAndFollowsThem() throws Exception {
		final String other = server.addUser("13600000009", "pw8642", "neighbour");
		setState(other, "sex", "female"); // the home list shows the other sex
		MainActivity main = signIn();
		final FirstFragment home = (FirstFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_content);
		final android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) home.getView()
				.findViewById(R.id.lv_look);
		// A one-element array lets the anonymous Callable record the found position, since the
		// locals it captures must be final.
		final int[] at = { -1 };
		waitFor("them on the home list", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the list loads after a delay
				HomePageAdapter shown = (HomePageAdapter) list.getAdapter();
				// The null check covers the polls made before the adapter is set; the loop keeps
				// the last index whose username matches.
				for (int i = 0; shown != null && i < shown.getItemCount(); i++) {
					if (shown.getItem(i).getUsername().equals(other)) {
						at[0] = i;
					}
				}
				// The index stays at -1 until the user shows up on the list.
				return at[0] >= 0;
			}
		});
		// the home tab shows the server's banner above the list
		assertEquals(View.VISIBLE, home.getView().findViewById(R.id.rl_top_ads_layout).getVisibility());
		assertEquals(1, ((ViewPager) home.getView().findViewById(R.id.ads_viewpager)).getAdapter().getCount());
		// its close button takes the banner away
		home.getView().findViewById(R.id.ib_cancl_ad).performClick();
		// isShown is false once the pager or any of its parents is hidden, so this passes
		// whichever view the close button hides.
		assertFalse(home.getView().findViewById(R.id.ads_viewpager).isShown());
		// The fragment's item click handler is called directly, with a null item view and the
		// found index, opening the same page a tap would.
		home.onRVItemClick(list, null, at[0]);
		final HomepageActivity page = waitForActivity(HomepageActivity.class);
		final TextView nick = (TextView) page.findViewById(R.id.tv_nick);
		waitFor("their nick", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "neighbour".equals(nick.getText().toString());
			}
		});
		// they have no lover: the page offers to confess and shows no lover badge
		waitFor("the confess button", () -> page.findViewById(R.id.iv_love_in).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, page.findViewById(R.id.fl_love_tome).getVisibility());
		page.findViewById(R.id.iv_follow).performClick();
		waitFor("the follow on the server", new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				// The favorites field is read as a set of user ids and must hold the followed
				// user.
				return ((Set<?>) state(myId, "favorites")).contains(other);
			}
		});
	}

	@Test
	public void followsAndUnfollowsAUserFromTheirProfile() throws Exception {
		final String other = server.addUser("13600000059", "pw8642", "profiled");
		signIn();
		User them = new User(); // as the discover list opens a profile: the jid alone
		// The jid is the username with "@mk" appended, the same form openHomePage passes to the
		// home page.
		them.setJid(other + "@mk");
		final NewFriendInfo info = Robolectric.buildActivity(NewFriendInfo.class,
				new Intent().putExtra("user", them)).setup().get();
		final TextView label = (TextView) info.findViewById(R.id.favorite_text);
		// The label reading favorite_add shows that the profile has loaded and the user is not yet
		// followed.
		waitFor("their profile", () -> info.getString(R.string.favorite_add).equals(label.getText().toString()));
		info.findViewById(R.id.favorite_layout).performClick();
		waitFor("the follow shown", () -> info.getString(R.string.favorite_remove).equals(label.getText().toString()));
		assertTrue(((Set<?>) state(myId, "favorites")).contains(other));
		// a second tap asks first, then unfollows
		info.findViewById(R.id.favorite_layout).performClick();
		// pressLeft answers the confirmation dialog the second tap raised; without it nothing is
		// unfollowed.
		pressLeft(ShadowDialog.getLatestDialog());
		waitFor("the unfollow shown", () -> info.getString(R.string.favorite_add).equals(label.getText().toString()));
		assertFalse(((Set<?>) state(myId, "favorites")).contains(other));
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
		// Comparing the row with App.myVcard alone would also pass if both were empty or stale, so
		// the sign-in account's known prefix pins it to real data.
		assertTrue(nick.getText().toString().startsWith("tester"));
	}

	@Test
	public void editsMyMarriageStatusAndReadsItBack() throws Exception {
		signIn();
		PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
		info.findViewById(R.id.affection_ct).performClick();
		EditMarriageActivity edit = waitForActivity(EditMarriageActivity.class);
		// Index 2 of the marriage array is the same index the wheel is turned to; the server is
		// then expected to hold that text, not the index.
		final String married = edit.getResources().getStringArray(R.array.marriage)[2];
		((WheelView) edit.findViewById(R.id.wheel_info)).setCurrentItem(2);
		edit.findViewById(R.id.bt_back).performClick();
		waitFor("the status on the server", () -> married.equals(state(myId, "marriystatus")));
		// on reopen the row shows what the server answers, not what the app kept in memory
		App.myVcard.setMarriystatus("");
		PersonalInfoActivity again = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
		final TextView row = (TextView) again.findViewById(R.id.affection_ct).findViewById(R.id.center_tv);
		waitFor("the status on reopen", () -> married.equals(row.getText().toString()));
	}

	@Test
	public void leavesMyBirthdayUnsetUntilIPickADate() throws Exception {
		signIn();
		// an account that never gave its birthday
		setState(myId, "birthday", "");
		// The memory copy is cleared too, so the screen starts with no birthday either locally or
		// on the server.
		App.myVcard.setBirthday("");
		App.myVcard.setConstellations("");
		PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
		info.findViewById(R.id.age_ct).performClick();
		EditBirthDayActivity edit = waitForActivity(EditBirthDayActivity.class);
		// back without picking a date: no birthday is made up
		edit.findViewById(R.id.bt_back).performClick();
		assertTrue(edit.isFinishing());
		// Both the birthday and the constellation stay empty, so leaving the screen must not fill
		// in a default date.
		assertEquals("", App.myVcard.getBirtyday());
		assertEquals("", App.myVcard.getConstellations());
		// a date picked in the picker is kept
		info.findViewById(R.id.age_ct).performClick();
		edit = waitForActivity(EditBirthDayActivity.class);
		edit.findViewById(R.id.birthday_layout).performClick();
		// The first NumberPicker in the dialog is the year wheel.
		NumberPicker year = wheel(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		// setValue takes an index, so the value is the position of the "1990年" label among the
		// wheel's displayed values.
		year.setValue(Arrays.asList(year.getDisplayedValues()).indexOf("1990年"));
		click(ShadowDialog.getLatestDialog(), "确定");
		shadowOf(Looper.getMainLooper()).idle(); // the screen takes one tap a frame
		edit.findViewById(R.id.bt_back).performClick();
		// Only the year is fixed, so month and day are whatever the picker started on; the message
		// shows the actual value if the check fails.
		assertTrue(App.myVcard.getBirtyday(), App.myVcard.getBirtyday().startsWith("1990-"));
		// The server must hold exactly the full date kept in memory.
		waitFor("the birthday on the server", () -> App.myVcard.getBirtyday().equals(state(myId, "birthday")));
	}

	@Test
	public void picksMyJobFromTheServersList() throws Exception {
		signIn();
		PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
		info.findViewById(R.id.job_ct).performClick();
		EditProfession edit = waitForActivity(EditProfession.class);
		final ListView jobs = (ListView) edit.findViewById(R.id.profession_listview);
		// More than one item must be listed so that index 1 exists.
		waitFor("the job list", () -> jobs.getAdapter().getCount() > 1);
		final Job picked = (Job) jobs.getAdapter().getItem(1);
		// Picking a row saves and closes the screen at once, with no confirm step.
		jobs.performItemClick(null, 1, 1);
		assertTrue(edit.isFinishing());
		waitFor("the job on the server", () -> picked.getid().equals(state(myId, "jobId")));
		assertEquals(picked.getname(), state(myId, "jobName"));
		// The job name is stored under both jobName and position.
		assertEquals(picked.getname(), state(myId, "position"));
		// the profile editor's row shows the new job
		assertEquals(picked.getname(), ((TextView) info.findViewById(R.id.job_ct).findViewById(R.id.center_tv)).getText().toString());
	}

	@Test
	public void picksMyHeightAndWeightAndSeesThemOnMyEditPage() throws Exception {
		MainActivity main = signIn();
		PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
		info.findViewById(R.id.height_ct).performClick();
		EditPersonalInfoActivity edit = waitForActivity(EditPersonalInfoActivity.class);
		edit.findViewById(R.id.rl_select).performClick();
		// The dialog's wheels share one parent: the first wheel found, at index 0, is height and
		// its sibling at index 1 is weight.
		ViewGroup wheels = (ViewGroup) wheel(ShadowDialog.getLatestDialog().getWindow().getDecorView()).getParent();
		for (int i = 0; i < 2; i++) {
			NumberPicker w = (NumberPicker) wheels.getChildAt(i);
			w.setValue(Arrays.asList(w.getDisplayedValues()).indexOf(i == 0 ? "168cm" : "55kg"));
		}
		click(ShadowDialog.getLatestDialog(), "确定");
		shadowOf(Looper.getMainLooper()).idle(); // the screen takes one tap a frame
		edit.findViewById(R.id.bt_back).performClick();
		waitFor("the height and weight on the server", () -> "168cm".equals(state(myId, "height")) && "55kg".equals(state(myId, "weight")));
		openMeTab(main).getView().findViewById(R.id.iv_me_edit).performClick();
		final TextView row = (TextView) waitForActivity(MyEditActivity.class).findViewById(R.id.ct_edit_talk).findViewById(R.id.center_tv);
		// My edit page joins the two values with a slash, so 168cm and 55kg read "168cm/55kg".
		waitFor("them on my edit page", () -> "168cm/55kg".equals(row.getText().toString()));
	}

	@Test
	public void picksMyRegionFromTheProvinceAndCityLists() throws Exception {
		signIn();
		PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
		info.findViewById(R.id.address_ct).performClick();
		// Tapping a province opens a new picker screen for its cities, so each step waits for a
		// fresh SelectRegionActivity.
		regionRow(waitForActivity(SelectRegionActivity.class), "广东").performClick();
		regionRow(waitForActivity(SelectRegionActivity.class), "深圳").performClick();
		waitFor("the region on the server", () -> "广东".equals(state(myId, "province")) && "深圳".equals(state(myId, "city")));
	}

	@Test
	public void addsAPhotoToMyAlbum() throws Exception {
		signIn();
		PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
		info.findViewById(R.id.top_picture_view).performClick();
		RecyclerView grid = albumGrid(waitForActivity(AlbumActivity.class));
		tap(grid, grid.getChildAt(0)); // the add tile
		takePicture();
		// The server keeps photos as a list of string arrays; the first entry of each array is the
		// small file id.
		waitFor("the photo on the server", () -> ((List<?>) state(myId, "photos")).size() == 1);
		String small = ((String[]) ((List<?>) state(myId, "photos")).get(0))[0];
		assertTrue(onTheMediaServer(small));
		// reopened, the album shows the photo list the server answers
		App.myVcard.setPhotos(new ArrayList<Photo>());
		info.findViewById(R.id.top_picture_view).performClick();
		final RecyclerView again = albumGrid(waitForActivity(AlbumActivity.class));
		// Two items are the add tile and the one photo.
		waitFor("the photo in the album", () -> again.getAdapter().getItemCount() == 2);
		// The first photo's thumbnail id must equal the small id the server stored.
		assertEquals(small, App.myVcard.getPhotos().get(0).getThumbnailFileid());
	}

	@Test
	public void deletesAPhotoFromMyAlbum() throws Exception {
		signIn();
		server.addPhoto(myId, jpeg(32, 32)); // my avatar
		String photo = server.addPhoto(myId, jpeg(64, 48));
		PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
		info.findViewById(R.id.top_picture_view).performClick();
		final RecyclerView grid = albumGrid(waitForActivity(AlbumActivity.class));
		// Three items are the add tile, the avatar and the added photo, so child 2 is the photo to
		// delete.
		waitFor("my photos in the album", () -> grid.getAdapter().getItemCount() == 3);
		tap(grid, grid.getChildAt(2));
		EditPhotoActivity edit = waitForActivity(EditPhotoActivity.class);
		edit.findViewById(R.id.right_tv).performClick();
		pressLeft(ShadowDialog.getLatestDialog());
		// One photo, the avatar, is left.
		waitFor("the photo off my album on the server", () -> ((List<?>) state(myId, "photos")).size() == 1);
		// The deleted file must also be gone from the media server, not just from the album list.
		assertFalse(onTheMediaServer(photo));
	}

	@Test
	public void changesMyAvatarFromMyEditPage() throws Exception {
		MainActivity main = signIn();
		openMeTab(main).getView().findViewById(R.id.iv_me_edit).performClick();
		MyEditActivity edit = waitForActivity(MyEditActivity.class);
		final TextView nick = (TextView) edit.findViewById(R.id.ct_edit_nick).findViewById(R.id.center_tv);
		// Waiting for the nick makes sure the page has loaded before its head is tapped.
		waitFor("my nick on the edit page", () -> App.myVcard.getNick().equals(nick.getText().toString()));
		edit.findViewById(R.id.iv_edit_head).performClick();
		final AvatarActivity avatar = waitForActivity(AvatarActivity.class);
		avatar.findViewById(R.id.right_tv).performClick();
		takePicture();
		waitFor("the avatar screen to close", avatar::isFinishing);
		String key = (String) state(myId, "largeAvatar");
		// The new avatar is first in the photo list, and its large file id is the one the server
		// stored as largeAvatar.
		assertEquals(key, App.myVcard.getPhotos().get(0).getPicFileid());
		assertTrue(onTheMediaServer(key));
	}

	@Test
	public void opensTheRealPersonCheckUnderReview() throws Exception {
		MainActivity main = signIn();
		setState(myId, "vauthed", 1); // the photos were sent for the check before
		openMeTab(main).getView().findViewById(R.id.iv_me_edit).performClick();
		waitForActivity(MyEditActivity.class).findViewById(R.id.ct_edit_authentication).performClick();
		final VauthActivity vauth = waitForActivity(VauthActivity.class);
		final Button submit = (Button) vauth.findViewById(R.id.submit);
		// A check already under review shows authetication_verify on the submit button.
		waitFor("the check under review", () -> vauth.getString(R.string.authetication_verify).equals(submit.getText().toString()));
	}

	@Test
	public void guardsAUserForGoldOnce() throws Exception {
		final String other = server.addUser("13600000019", "pw8642", "guarded");
		server.addPhoto(other, jpeg(32, 32)); // their avatar
		MainActivity main = signIn();
		openHomePage(main, other, "守护Ta").findViewById(R.id.ll_protect_ta).performClick();
		final OpenProtectActivity protect = waitForActivity(OpenProtectActivity.class);
		final ListView prices = (ListView) protect.findViewById(R.id.lv_protect_price);
		// Prices and privileges load separately, so both lists are waited for before the first
		// price is read.
		waitFor("the guard prices", () -> prices.getAdapter().getCount() > 0);
		final ListView privileges = (ListView) protect.findViewById(R.id.lv_protect_privilege);
		waitFor("the guard privileges", () -> privileges.getAdapter().getCount() > 0);
		PriceInfo price = (PriceInfo) prices.getAdapter().getItem(0);
		// The real balance is kept so it can be restored after the short-funds attempt.
		int gold = server.gold(myId);
		// with too little gold the bid leads to the wallet
		setState(myId, "gold", price.getRmb() - 1);
		protect.findViewById(R.id.btn_open_protect).performClick();
		waitForActivity(MyWallet.class);
		// No guard is set while the bid only led to the wallet.
		assertEquals(null, state(other, "guardBy"));
		setState(myId, "gold", gold);
		protect.findViewById(R.id.btn_open_protect).performClick();
		waitFor("the guard to be set", protect::isFinishing);
		assertEquals(myId, state(other, "guardBy"));
		int paid = gold - server.gold(myId);
		// Exactly the first price's rmb value is charged.
		assertEquals(price.getRmb(), paid);
		// their home page and its guard list show me as their guard
		openHomePage(main, other, "守护中").findViewById(R.id.ll_protect_ta).performClick();
		final WatchlistActivity guards = waitForActivity(WatchlistActivity.class);
		waitFor("me in their guard list", () -> guards.findViewById(R.id.ll_myIsGuard).getVisibility() == View.VISIBLE);
		// my guard ends when the price I paid for runs out: a month, or a few seconds short of it
		String expiry = ((TextView) guards.findViewById(R.id.tv_expirationtime)).getText().toString();
		// The duration is in seconds and divided by 86400 to give whole days; 2592000 seconds
		// gives 30 days, so the label may read "29天后到期".
		assertTrue(expiry, expiry.equals("1个月后到期") || expiry.equals(price.getDuration() / 86400 - 1 + "天后到期"));
		// and the Me tab lists them among the users I guard
		AccountJobsTest.tap(openMeTab(main).getView(), main.getString(R.string.string_my_protect));
		final ListView mine = (ListView) waitForActivity(GuardRelationAct.class).findViewById(R.id.lv_guard);
		waitFor("them among my guarded users", () -> mine.getAdapter().getCount() == 1 && AccountJobsTest.find(mine, "guarded") != null);
		// with their avatar from the media server
		final ImageView avatar = (ImageView) mine.getChildAt(0).findViewById(R.id.iv_avatar);
		waitFor("their avatar", () -> loaded(avatar.getDrawable()));
		// Opening the lists charges nothing more, so the balance is still the original minus one
		// price.
		assertEquals(gold - paid, server.gold(myId));
	}

	@Test
	public void viewsAnotherUsersAlbumPhotoFullScreen() throws Exception {
		String other = server.addUser("13600000029", "pw8642", "pictured");
		server.addPhoto(other, jpeg(32, 32));
		server.addPhoto(other, jpeg(64, 48));
		HomepageActivity page = openHomePage(signIn(), other, "守护Ta");
		final RecyclerView album = (RecyclerView) page.findViewById(R.id.rv_album_photos);
		// One child per photo: the two photos added for this user.
		waitFor("their album", () -> album.getChildCount() == 2);
		// a tap on the header opens their photos full screen at the photo it shows
		page.findViewById(R.id.alv_head).performClick();
		ViewPager first = (ViewPager) waitForActivity(ViewLargerPic.class).findViewById(R.id.pageView);
		assertEquals(2, first.getAdapter().getCount());
		// The viewer opens on the first photo, the one the header showed.
		assertEquals(0, first.getCurrentItem());
		tap(album, album.getChildAt(1)); // the header turns to the second photo
		Fragment home = page.getSupportFragmentManager().findFragmentById(R.id.fr_homepage_container);
		final ViewPager header = (ViewPager) page.findViewById(R.id.alv_head);
		// The header page fragment with index 1 must also have its view made before its photo can
		// be tapped.
		waitFor("the second photo on top", () -> header.getCurrentItem() == 1 && page(home.getChildFragmentManager(), "index", 1) != null);
		page(home.getChildFragmentManager(), "index", 1).getView().findViewById(R.id.iv_home_photo).performClick();
		final ViewLargerPic viewer = waitForActivity(ViewLargerPic.class);
		assertEquals(1, ((ViewPager) viewer.findViewById(R.id.pageView)).getCurrentItem());
		// the full-screen page shows the second photo as the media server sends it
		waitFor("the photo from the media server", () -> {
			ImageDetailFragment shown = (ImageDetailFragment) page(viewer.getSupportFragmentManager(), "pos", 1);
			// The drawable is null until the fragment exists and its image has loaded.
			Drawable d = shown == null ? null : shown.mImageView.getDrawable();
			// A 64 by 48 bitmap is the second photo; the first was 32 by 32, so the size tells
			// which one loaded.
			return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 64
					&& ((BitmapDrawable) d).getBitmap().getHeight() == 48;
		});
		// and its progress bar goes away
		final View progress = page(viewer.getSupportFragmentManager(), "pos", 1).getView().findViewById(R.id.dialog_progress_bar);
		waitFor("the progress bar to go", () -> progress.getVisibility() == View.GONE);
	}

	@Test
	public void closingAnotherUsersHomePageLetsGoOfIt() throws Exception {
		String other = server.addUser("13600000039", "pw8642", "visited");
		HomepageActivity page = openHomePage(signIn(), other, "守护Ta");
		Fragment home = page.getSupportFragmentManager().findFragmentById(R.id.fr_homepage_container);
		((ActivityController<?>) ReflectionHelpers.getField(shadowOf(page), "controller")).pause().stop().destroy();
		// the lover notices no longer reach the closed page
		assertFalse(((List<?>) ReflectionHelpers.getField(ListenerManager.getInstance(), "listeners")).contains(home));
	}

	@Test
	public void aHomePageLeftBeforeItLoadedShowsItsAnswersOnReturn() throws Exception {
		String other = server.addUser("13600000049", "pw8642", "hurried");
		MainActivity main = signIn();
		// Only the start intent is recorded; the page is then built by hand from that intent, one
		// lifecycle step at a time.
		HomepageActivity.startActivity(main, other + "@mk");
		// before the server answers (the screens are driven by hand: setup would let the answers in),
		// the page's gift count opens the gifts screen and the back key returns
		ActivityController<HomepageActivity> shown = Robolectric.buildActivity(HomepageActivity.class,
				shadowOf(main).getNextStartedActivity()).create().start().resume();
		shown.get().findViewById(R.id.tv_gift_count).performClick();
		// The steps follow Android's order: the home page pauses, the gifts screen comes up, and
		// only then is the home page stopped.
		shown.pause();
		ActivityController<ReceiveGiftsAcivity> gifts = Robolectric.buildActivity(ReceiveGiftsAcivity.class,
				shadowOf(main).getNextStartedActivity()).create().start().resume();
		shown.stop();
		gifts.pause();
		// On return the gifts screen pauses first, then the home page restarts and shows, and then
		// the gifts screen is torn down.
		shown.restart().resume().visible();
		gifts.stop().destroy();
		// the answers come now: the page shows them
		final TextView nick = (TextView) shown.get().findViewById(R.id.tv_nick);
		waitFor("their nick", () -> "hurried".equals(nick.getText().toString()));
	}

	/** Opens a user's home page as a tap on them does; returns it once its guard label reads the text. */
	private HomepageActivity openHomePage(MainActivity main, String user, final String label) throws Exception {
		// The user id takes "@mk" to form the jid the home page expects.
		HomepageActivity.startActivity(main, user + "@mk");
		HomepageActivity page = waitForActivity(HomepageActivity.class);
		final TextView shown = (TextView) page.findViewById(R.id.tv_protect_ta);
		waitFor("the guard label " + label, () -> label.equals(shown.getText().toString()));
		return page;
	}

	/** Whether an image view shows a picture Glide loaded (not its placeholder), faded in or not. */
	private static boolean loaded(Drawable d) {
		// Glide's fade-in wraps the picture in a TransitionDrawable whose last layer is the newly
		// loaded drawable.
		if (d instanceof TransitionDrawable) {
			d = ((TransitionDrawable) d).getDrawable(((TransitionDrawable) d).getNumberOfLayers() - 1);
		}
		return d instanceof GlideDrawable;
	}

	/** The first wheel of a picker (the others stand beside it). */
	private static NumberPicker wheel(View v) {
		// The search is depth-first in child order; the first NumberPicker found wins, and null
		// means the tree has none.
		if (v instanceof NumberPicker) {
			return (NumberPicker) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			NumberPicker w = wheel(((ViewGroup) v).getChildAt(i));
			if (w != null) {
				return w;
			}
		}
		return null;
	}

	/** The page fragment of a pager whose argument key holds this position, once its view is made. */
	private static Fragment page(FragmentManager pager, String key, int at) {
		for (Fragment f : pager.getFragments()) {
			// Null entries are skipped, and a missing key reads as -1, which never matches a
			// position of zero or more.
			if (f != null && f.getView() != null && f.getArguments() != null && f.getArguments().getInt(key, -1) == at) {
				return f;
			}
		}
		return null;
	}

	/** A JPEG photo of this size, as a camera writes it. */
	private static byte[] jpeg(int width, int height) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A blank ARGB bitmap compressed at quality 90; the tests check only its dimensions.
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	/** The row of the region picker that shows this name, once the picker lists it. */
	private static View regionRow(SelectRegionActivity picker, final String name) throws Exception {
		final ViewGroup rows = (ViewGroup) picker.findViewById(R.id.region_list);
		final View[] row = new View[1];
		waitFor("the region " + name, () -> {
			for (int i = 0; i < rows.getChildCount(); i++) {
				// Each row is a LocationItem whose mLocation text is the shown name; if several
				// rows match, the last one is used.
				if (name.equals(((LocationItem) rows.getChildAt(i)).mLocation.getText().toString())) {
					row[0] = rows.getChildAt(i);
				}
			}
			return row[0] != null;
		});
		return row[0];
	}

	/** Whether the media server holds a photo under this file id. */
	private static boolean onTheMediaServer(String fileId) throws Exception {
		// The URL joins dispatcherUrl with the media server's photo path and the file id.
		try (InputStream in = new URL(server.dispatcherUrl() + "/MediaServer/photo/fileid/" + fileId).openStream()) {
			return in.read() >= 0;
		} catch (FileNotFoundException gone) {
			return false;
		}
	}

	/** Taps a row of a list that takes touches, not clicks, as a finger does. */
	private static void tap(RecyclerView rv, View row) {
		// The point is the centre of the row, in the RecyclerView's own coordinates.
		float x = row.getLeft() + row.getWidth() / 2f;
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The up event comes 50 ms after the down at the same point, so it reads as a tap, not a
		// scroll or long press.
		rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The album's grid once it shows the server's photo list. */
	private static RecyclerView albumGrid(AlbumActivity album) throws Exception {
		final RecyclerView grid = (RecyclerView) album.findViewById(R.id.rv_my_album);
		// The album counts as shown once an adapter is set and at least one child is laid out.
		waitFor("the album", () -> grid.getAdapter() != null && grid.getChildCount() > 0);
		return grid;
	}

	/** In the picture picker, takes a picture with its camera cell; the camera app writes it where it was asked. */
	private void takePicture() throws Exception {
		PictureSelectorActivity picker = waitForActivity(PictureSelectorActivity.class);
		// The picker's layout root holds the grid as its second child, and position 0 of that grid
		// is the camera cell.
		ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
		((GridView) root.getChildAt(1)).performItemClick(null, 0, 0);
		// The camera intent the picker started for a result carries the target uri in
		// MediaStore.EXTRA_OUTPUT.
		Intent capture = shadowOf(picker).getNextStartedActivityForResult().intent;
		Cursor file = picker.getContentResolver().query((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT),
				new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		assertTrue(file.moveToFirst());
		File picture = new File(file.getString(0));
		// The folder may not exist yet, so it is created before the file is written.
		picture.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		file.close();
		// The result intent is empty, since the picture is read from the requested file.
		shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, new Intent());
	}
}
