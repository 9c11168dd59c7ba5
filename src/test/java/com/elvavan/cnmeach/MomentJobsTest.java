/*
 * Drives the app's moments screens end to end under Robolectric: each test signs in, taps through
 * real activities and fragments, and waits until the expected text or state shows up. Other users'
 * posts and comments are made beforehand over HTTP with post(). The results are then checked
 * either in the views or in the server's stored data, which is read by reflection through field().
 * The static helpers tap, openTab, find, click, post and read are package-visible, and
 * pointMarketOpensAtTheServersPage shows helpers from AccountJobsTest being called the same way.
 * Tab indexes follow the bottom bar's child order: 1 is the Moments tab and 4 is the Me tab.
 */
package com.elvavan.cnmeach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.elvavan.cnmeach.activity.HomepageActivity;
import com.elvavan.cnmeach.activity.MainActivity;
import com.elvavan.cnmeach.activity.WebViewActivity;
import com.elvavan.cnmeach.fragment.preview.PreviewPhotoActivity;
import com.elvavan.cnmeach.moment.detail.MomentDetailActivity;
import com.elvavan.cnmeach.moment.home.AllMomentActivity;
import com.elvavan.cnmeach.moment.keep.KeepMomentActivity;
import com.elvavan.cnmeach.moment.msg.MomentMsgActivity;
import com.elvavan.cnmeach.moment.publish.PublishActivity;
import com.elvavan.xiaolianai.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.ui.PictureSelectorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.jalvovia.bean.time.Moment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Moments: publishing, the Moments tab's list, a moment's detail page (comments, faces), collecting,
 * deleting, one user's moments and the messages about mine; also the Me tab's point market page.
 */
public class MomentJobsTest extends SignedIn {

	@Test
	public void publishedMomentAppearsInTheMomentsTab() throws Exception {
		MainActivity main = signIn();
		// The Moments fragment is taken now so that the same instance's view can be searched after
		// the publish flow comes back to this tab.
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
		// Calling onClick on the first ClickableSpan in the empty-page text has the same effect as
		// tapping that link.
		link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(empty);
		PublishActivity publish = waitForActivity(PublishActivity.class);
		// two pictures of the album go with it
		inAlbum(publish);
		// Two inserts are needed because the album wait below only ends when the grid holds
		// exactly 2 items.
		inAlbum(publish);
		final RecyclerView picked = (RecyclerView) publish.findViewById(R.id.rv_moment_photos);
		// With nothing picked yet, the only cell in the list is the add cell at position 0, and it
		// opens the picture selector.
		tap(picked, picked.getChildAt(0).findViewById(R.id.iv_moment_photo));
		PictureSelectorActivity album = waitForActivity(PictureSelectorActivity.class);
		// This relies on the selector's layout order: child 0 of the content root is the title
		// bar, whose child 2 is the done button, and child 1 is the photo grid.
		ViewGroup root = (ViewGroup) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0);
		final GridView grid = (GridView) root.getChildAt(1);
		waitFor("the album", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return grid.getAdapter().getCount() == 2;
			}
		});
		// Items are picked by position; the view argument is null, so only the grid's item-click
		// listener sees these clicks.
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 1, 1);
		((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick(); // done
		waitFor("the two pictures in the editor", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return picked.getAdapter().getItemCount() == 3; // and the add cell
			}
		});
		((EditText) publish.findViewById(R.id.et_publish_moment)).setText("first walk by the sea");
		publish.findViewById(R.id.right_tv).performClick();
		// The editor finishes as soon as send is pressed, so the upload is confirmed later by
		// waiting on the feed rather than here.
		assertTrue(publish.isFinishing());
		openTab(main, 1);
		final RecyclerView feed = (RecyclerView) moments.getView().findViewById(R.id.rv_moment_list);
		// A one-element array lets the anonymous Callable hand the found row back out, because it
		// cannot assign to a local variable.
		final View[] row = new View[1];
		waitFor("the sent moment in the list with its two photos", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				View text = find(feed, "first walk by the sea");
				row[0] = text == null ? null : feed.findContainingItemView(text);
				BaseQuickAdapter rows = (BaseQuickAdapter) feed.getAdapter();
				// Subtracting the header count turns an adapter position into a data index; for
				// example, with one header, adapter position 1 is item 0. The moment must report
				// isLoacal() false, the send_success text must show, and the second photo view
				// must be visible.
				return find(moments.getView(), moments.getString(R.string.send_success)) != null && row[0] != null
						&& !((Moment) rows.getItem(feed.getChildAdapterPosition(row[0]) - rows.getHeaderLayoutCount())).isLoacal()
						&& row[0].findViewById(R.id.iv_moment_second).isShown();
			}
		});
		// The server's own record must hold both pictures, not just the feed row.
		assertEquals(2, photosKept("first walk by the sea").size());
		// a photo opens full screen
		tap(feed, row[0].findViewById(R.id.iv_moment_second));
		PreviewPhotoActivity photos = waitForActivity(PreviewPhotoActivity.class);
		// Tapping the second photo opens the preview on it, so the title reads 2 of 2.
		assertEquals("2/2", ((TextView) photos.findViewById(R.id.tv_title)).getText().toString());
	}

	@Test
	public void commentAndFaceOnAMomentShowOnItsPage() throws Exception {
		String other = server.addUser("13900000001", "pw1357", "poster");
		// The other user's moment is posted before sign-in so the feed already holds it when the
		// tab first loads; contents is URL-encoded because post() passes the query through
		// unchanged.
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
				// Each count string is formatted with "1", so exactly one face and one comment
				// must be counted.
				return find(page, "looks lovely") != null && find(page, detail.getString(R.string.praise_count, "1")) != null
						&& find(page, detail.getString(R.string.comment_count, "1")) != null;
			}
		});
	}

	@Test
	public void aReplyToACommentGoesToItsWriter() throws Exception {
		String poster = server.addUser("13900000008", "pw1357", "painter");
		String reader = server.addUser("13900000009", "pw1357", "reader");
		String answer = post("add_moment", "username=" + poster + "&mediaType=1&contents=" + URLEncoder.encode("blue door", "UTF-8"));
		// The optional quote lets the id be matched whether the answer gives it as a number or a
		// string; for example, "id":"42" yields group 1 = 42.
		Matcher id = Pattern.compile("\"id\":\"?(\\d+)").matcher(answer);
		assertTrue(answer, id.find());
		post("add_comment", "username=" + reader + "&momentId=" + id.group(1) + "&to_username=" + poster + "&content=lovely");
		MainActivity main = signIn();
		final MomentDetailActivity detail = openMoment(openTab(main, 1), "blue door");
		waitFor("the comment on the page", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return find(detail.getWindow().getDecorView(), "lovely") != null;
			}
		});
		// Clicking the comment makes it the reply target; idling the main looper lets that take
		// effect before the text is set.
		find(detail.getWindow().getDecorView(), "lovely").performClick(); // reply to it
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) detail.findViewById(R.id.et_moment_comment)).setText("thank you");
		detail.findViewById(R.id.tv_comment_send).performClick();
		final Map<?, ?>[] reply = new Map<?, ?>[1];
		waitFor("the reply on the server", new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				// The server's moments and comments are scanned by reflection; if several comments
				// read "thank you", the last one found is kept.
				for (Object moment : (List<?>) field(field(server, "store"), "moments")) {
					for (Object c : (List<?>) field(moment, "comments")) {
						if ("thank you".equals(((Map<?, ?>) c).get("content"))) {
							reply[0] = (Map<?, ?>) c;
						}
					}
				}
				return reply[0] != null;
			}
		});
		// The reply must be addressed to the comment's writer (reader), not to the moment's
		// poster.
		assertEquals(reader, reply[0].get("to_username"));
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
		// Idling lets the dialog fragment be committed, so findFragmentByTag can return it.
		shadowOf(Looper.getMainLooper()).idle();
		final DialogFragment more = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("moment_more");
		more.getDialog().findViewById(R.id.iv_moment_add).performClick();
		waitFor("the collect answer", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The more dialog leaving the fragment manager is taken as the sign that the
				// collect request has been answered.
				return !more.isAdded();
			}
		});
		openTab(main, 4);
		click(main.getWindow().getDecorView(), main.getString(R.string.string_my_moment_task));
		// On my moments page, right_tv opens the collection screen.
		waitForActivity(AllMomentActivity.class).findViewById(R.id.right_tv).performClick();
		final KeepMomentActivity kept = waitForActivity(KeepMomentActivity.class);
		waitFor("the moment in my collection", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return find(kept.getWindow().getDecorView(), "sunset at the pier") != null;
			}
		});
	}

	@Test
	public void myDeletedMomentLeavesTheFeed() throws Exception {
		MainActivity main = signIn();
		// The moment is added after sign-in, when myId is available, and before the tab is opened
		// so the feed load includes it.
		post("add_moment", "username=" + myId + "&mediaType=1&contents=" + URLEncoder.encode("an old note", "UTF-8"));
		final Fragment moments = openTab(main, 1);
		final MomentDetailActivity detail = openMoment(moments, "an old note");
		detail.findViewById(R.id.iv_moment_more).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment more = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("moment_more");
		// On a moment of my own, the same iv_moment_add view acts as delete.
		more.getDialog().findViewById(R.id.iv_moment_add).performClick(); // "delete" on my own moment
		// The latest dialog is the delete confirmation; its left_button confirms.
		ShadowDialog.getLatestDialog().findViewById(R.id.left_button).performClick();
		waitFor("the moment gone from the feed", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Both conditions must hold: the detail page closes and the feed no longer shows
				// the text.
				return detail.isFinishing() && find(moments.getView(), "an old note") == null;
			}
		});
	}

	@Test
	public void aUsersMomentsOpenFromTheirPageAndMyFaceShowsInTheLikes() throws Exception {
		String other = server.addUser("13900000005", "pw1357", "hiker");
		post("add_moment", "username=" + other + "&mediaType=1&contents=" + URLEncoder.encode("kite festival", "UTF-8"));
		MainActivity main = signIn();
		// My nickname is read after sign-in, because that is the text the likes list is expected
		// to show.
		final String me = App.myVcard.getNick();
		HomepageActivity.startActivity(main, other + "@mk");
		final HomepageActivity home = waitForActivity(HomepageActivity.class);
		waitFor("the moment on the home page", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return find(home.getWindow().getDecorView(), "kite festival") != null;
			}
		});
		// the latest-moment card shows their count of moments
		assertEquals(View.VISIBLE, home.findViewById(R.id.ll_new_moment).getVisibility());
		// home_page_moment formatted with "1" must match exactly, since the user has posted one
		// moment.
		assertEquals(home.getString(R.string.home_page_moment, "1"), ((TextView) home.findViewById(R.id.tv_moment_count)).getText().toString());
		home.findViewById(R.id.ll_new_moment).performClick();
		final AllMomentActivity all = waitForActivity(AllMomentActivity.class);
		waitFor("the user's moments", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return find(all.getWindow().getDecorView(), "kite festival") != null;
			}
		});
		RecyclerView list = (RecyclerView) all.findViewById(R.id.rv_all_moments);
		// This list responds to touches, so its row is tapped with tap() rather than clicked.
		tap(list, list.findContainingItemView(find(list, "kite festival")));
		final MomentDetailActivity detail = waitForActivity(MomentDetailActivity.class);
		detail.findViewById(R.id.iv_praise_face).performClick();
		// tv_title_praise switches the page to its likes list, where my nickname should then
		// appear.
		detail.findViewById(R.id.tv_title_praise).performClick();
		waitFor("me in the likes", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return find(detail.getWindow().getDecorView(), me) != null;
			}
		});
	}

	@Test
	public void aCommentOnMyMomentShowsInMyMomentMessages() throws Exception {
		String other = server.addUser("13900000006", "pw1357", "reader");
		MainActivity main = signIn();
		String answer = post("add_moment", "username=" + myId + "&mediaType=1&contents=" + URLEncoder.encode("my garden", "UTF-8"));
		Matcher id = Pattern.compile("\"id\":\"?(\\d+)").matcher(answer);
		assertTrue(answer, id.find());
		post("add_comment", "username=" + other + "&momentId=" + id.group(1) + "&to_username=" + myId + "&content=nice");
		final Fragment moments = openTab(main, 1);
		// The tip text is built the same way the app builds it, with a count of "1" for the single
		// comment.
		final String tip = String.format(main.getString(R.string.new_moment_tip_1), "1");
		waitFor("the message tip on the feed", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return find(moments.getView(), tip) != null;
			}
		});
		click(moments.getView(), tip);
		final MomentMsgActivity msgs = waitForActivity(MomentMsgActivity.class);
		waitFor("the message count", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The message page's count line must equal moment_msg_count formatted with "1".
				return msgs.getString(R.string.moment_msg_count, "1").equals(((TextView) msgs.findViewById(R.id.tv_moment_msg_count)).getText().toString());
			}
		});
	}

	@Test
	public void pointMarketOpensAtTheServersPage() throws Exception {
		MainActivity main = signIn();
		// 30 points are set on the server, so the fetched page can be checked for that value.
		AccountJobsTest.setState(myId, "points", 30);
		AccountJobsTest.tap(AccountJobsTest.openMeTab(main).getView(), main.getString(R.string.string_Integral_mall));
		WebViewActivity web = waitForActivity(WebViewActivity.class);
		String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
		// The loaded URL must start with the dispatcher address, then /pointmarket/index/, my id
		// and a slash.
		assertTrue(url, url.startsWith(server.dispatcherUrl() + "/pointmarket/index/" + myId + "/"));
		// The page is fetched again over HTTP to check that the server shows the points set above.
		assertTrue(read(url).contains("points: 30"));
	}

	/** Waits for the moment with this text in a list and opens its page. */
	private MomentDetailActivity openMoment(final Fragment list, final String text) throws Exception {
		// Waits until the text shows, because find() only returns views that are currently shown.
		waitFor("the moment in the list", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return find(list.getView(), text) != null;
			}
		});
		find(list.getView(), text).performClick();
		return waitForActivity(MomentDetailActivity.class);
	}

	/** Taps a row of a list that takes touches, not clicks, or a view in it, as a finger would. */
	static void tap(RecyclerView rv, View row) {
		// Both positions are taken in window coordinates, so their difference gives the row's
		// offset inside the list.
		int[] at = new int[2];
		int[] list = new int[2];
		row.getLocationInWindow(at);
		rv.getLocationInWindow(list);
		// The touch point is the row's centre relative to the list. For example, a row at window
		// (0,300) sized 200x100 in a list at (0,100) gives x=100, y=250.
		float x = at[0] - list[0] + row.getWidth() / 2f;
		float y = at[1] - list[1] + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// DOWN and UP land on the same point 50 ms apart, which reads as a short tap rather than a
		// drag.
		rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Idling runs whatever the tap posted to the main looper, such as starting an activity.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The photos that the stand-in server keeps with the moment of this text. */
	private static List<?> photosKept(String text) throws Exception {
		// Returns null when no stored moment has content equal to text.
		Object store = field(server, "store");
		for (Object moment : (List<?>) field(store, "moments")) {
			if (text.equals(field(moment, "content"))) {
				return (List<?>) field(moment, "pics");
			}
		}
		return null;
	}

	private static Object field(Object of, String name) throws Exception {
		// getDeclaredField only sees fields declared on the object's own class, not inherited
		// ones; setAccessible lets private fields be read.
		Field f = of.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(of);
	}

	/** A picture in the device's album, as the camera app leaves it. */
	private static void inAlbum(Context context) throws Exception {
		// An empty row is inserted, and the media provider assigns it a file path, which is read
		// back from the DATA column.
		Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
		Cursor file = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		assertTrue(file.moveToFirst());
		File picture = new File(file.getString(0));
		file.close();
		// The parent folder may not exist yet, so it is created before writing.
		picture.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(picture)) {
			// A blank 64x48 bitmap is written as a JPEG at quality 90, so the album entry has a
			// real, readable image file.
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	/** Clicks a tab of the main screen; returns its fragment. */
	static Fragment openTab(MainActivity main, int i) {
		((ViewGroup) main.findViewById(R.id.main_bottom_bar)).getChildAt(i).performClick();
		// Idling lets the tab switch finish, so the fragment is committed before it is looked up
		// by its "main_tab_" tag.
		shadowOf(Looper.getMainLooper()).idle();
		Fragment tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_" + i);
		assertNotNull(tab);
		return tab;
	}

	/** The shown text view that holds the text, or null. */
	static TextView find(View v, String text) {
		// Hidden views and their whole subtrees are skipped, so text on a page that is not visible
		// is never matched.
		if (v == null || !v.isShown()) {
			return null;
		}
		// Matching is by substring and the search is depth-first, so the first shown view
		// containing the text wins; "lovely" also matches "looks lovely".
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
		// Climbs from the text view to the first clickable ancestor, which is what receives a real
		// finger's tap.
		while (!v.isClickable()) {
			v = (View) v.getParent();
		}
		v.performClick();
	}

	/** An API call as another user's client makes it; returns the answer. */
	static String post(String action, String query) throws Exception {
		// The query is appended unchanged, so callers must URL-encode any values in it.
		return read(server.dispatcherUrl() + "/XiaoLianAi/" + action + "?" + query);
	}

	/** The page at this address, as a browser gets it. */
	static String read(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		InputStream in = c.getInputStream();
		// The \A delimiter makes the whole stream a single token; an empty body makes next() throw
		// NoSuchElementException.
		String answer = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		return answer;
	}
}
