/*
 * Drives sign-up, SMS codes for a number outside China, password change, logout and password reset
 * through the real screens under Robolectric, clicking views and handing activity results between
 * screens by hand. Each test then reads the server object's account state to check what the
 * screens sent. The static helpers find views by their shown text, press dialog buttons, and read
 * or write account fields by reflection on the server's private store; openMeTab, tap, pressLeft,
 * buttonsShown, click, shown, find, state and setState are static and package-visible.
 */
package com.elvavan.cnmeach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.activity.ChanagePwd;
import com.elvavan.cnmeach.activity.CropImage;
import com.elvavan.cnmeach.activity.EnterPersonInfoActivity;
import com.elvavan.cnmeach.activity.ForgotPassActivity;
import com.elvavan.cnmeach.activity.MainActivity;
import com.elvavan.cnmeach.activity.PageLogin;
import com.elvavan.cnmeach.activity.ResetPasswordActivity;
import com.elvavan.cnmeach.activity.SelectCountryAndNumActivity;
import com.elvavan.cnmeach.activity.SettingActivity;
import com.elvavan.cnmeach.fragment.MyFragment;
import com.elvavan.xiaolianai.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Sign-in, registration and account jobs (jobs.md 3.1), from the screens the user opens. */
public class AccountJobsTest extends SignedIn {

	@Test
	public void registersByPhoneWithTheSmsCode() throws Exception {
		PageLogin register = openRegisterPage();
		final String phone = "13912340001";
		((EditText) register.findViewById(R.id.register_phone_input)).setText(phone);
		register.findViewById(R.id.send_code_button).performClick();
		waitFor("the SMS code", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The server keys codes by country code plus number, so a China number is looked
				// up as "86" plus the digits.
				return server.verifyCode("86" + phone) != null;
			}
		});
		String code = server.verifyCode("86" + phone);
		((EditText) register.findViewById(R.id.confirm_password_input)).setText("pw1357");
		// a wrong code: one dialog says so (the login page under this one keeps still)
		((EditText) register.findViewById(R.id.phone_input)).setText(code + "0");
		register.findViewById(R.id.next_button).performClick();
		final String wrong = register.getString(R.string.code_error_509);
		waitFor("the wrong-code message", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shown(wrong) > 0;
			}
		});
		assertEquals(1, shown(wrong));
		Thread.sleep(3000); // the page ignores a tap within 3 s of the last one
		((EditText) register.findViewById(R.id.phone_input)).setText(code);
		register.findViewById(R.id.next_button).performClick();
		EnterPersonInfoActivity info = waitForActivity(EnterPersonInfoActivity.class);
		// After the correct code, no further activity start is pending, so the tap opened exactly
		// one info page.
		assertNull("a second sign-up page", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// the avatar: a picture from the gallery, cropped on the crop screen, uploaded
		File png = File.createTempFile("avatar", ".png");
		// A real 64×64 PNG file, so the picture Uri points at something decodable.
		ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", png);
		// The test plays the system's part: it hands the picture's Uri straight to
		// onActivityResult, starts the crop screen from the intent the page queued, and returns
		// the crop's result code and intent the same way.
		info.onActivityResult(3, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		Intent toCrop = shadowOf(info).getNextStartedActivityForResult().intent;
		CropImage crop = Robolectric.buildActivity(CropImage.class, toCrop).setup().get();
		crop.findViewById(R.id.button_right).performClick();
		info.onActivityResult(7, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
		((EditText) info.findViewById(R.id.et_nickname)).setText("newcomer");
		info.findViewById(R.id.iv_sex_female).performClick();
		info.findViewById(R.id.birthday_layout).performClick();
		// Confirms the birthday picker with whatever date it shows.
		click(ShadowDialog.getLatestDialog(), "确定");
		info.findViewById(R.id.next_button).performClick();

		waitForActivity(MainActivity.class);
		assertEquals("newcomer", App.myVcard.getNick());
		// The jid is the account id followed by "@mk"; stripping that suffix gives the key for
		// state.
		String id = App.myVcard.getJid().replace("@mk", "");
		assertEquals("86" + phone, state(id, "phone"));
		assertEquals("newcomer", state(id, "nick"));
		assertEquals("female", state(id, "sex"));
		// null here shows that the server dropped the code once it was used.
		assertNull(server.verifyCode("86" + phone));
	}

	@Test
	public void aNumberOutsideChinaGetsTheSmsCode() throws Exception {
		PageLogin register = openRegisterPage();
		register.findViewById(R.id.country_code_layout).performClick();
		SelectCountryAndNumActivity picker = waitForActivity(SelectCountryAndNumActivity.class);
		ListView countries = (ListView) picker.findViewById(R.id.city_list);
		int at = 0;
		// Searches the list by item text; the index found is then clicked like a tap.
		while (!"Hong Kong +852".equals(countries.getItemAtPosition(at))) {
			at++;
		}
		countries.performItemClick(null, at, at);
		// The picker's result is routed back by hand, which sets the register page to +852, so the
		// code is looked up under "852".
		register.onActivityResult(0, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		final String phone = "51234567";
		((EditText) register.findViewById(R.id.register_phone_input)).setText(phone);
		Thread.sleep(3000); // the page ignores a tap within 3 s of the last one
		register.findViewById(R.id.send_code_button).performClick();
		waitFor("the SMS code", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return server.verifyCode("852" + phone) != null;
			}
		});
	}

	/** The login page's sign-up button opens the register page. */
	private PageLogin openRegisterPage() throws Exception {
		PageLogin login = openLoginPage();
		waitForDispatcher();
		login.findViewById(R.id.login_button).performClick();
		// The register page is a second PageLogin opened over the login page.
		return waitForActivity(PageLogin.class);
	}

	@Test
	public void changesThePasswordFromTheSettings() throws Exception {
		SettingActivity settings = openSettings(signIn());
		settings.findViewById(R.id.btn_edit_password).performClick();
		// The first field gets the current password pw2468, the one signIn's account signs in with
		// again in the logout test; the other two get the new one twice.
		ChanagePwd change = waitForActivity(ChanagePwd.class);
		((EditText) change.findViewById(R.id.btn_super_function)).setText("pw2468");
		((EditText) change.findViewById(R.id.et_newpwd1)).setText("pw9753");
		((EditText) change.findViewById(R.id.btn_dating_record)).setText("pw9753");
		change.findViewById(R.id.right_iv).performClick();
		waitFor("the new password on the server", new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return "pw9753".equals(state(myId, "password"));
			}
		});
	}

	@Test
	public void logsOutBackToTheLoginPageAndSignsInAgain() throws Exception {
		SettingActivity settings = openSettings(signIn());
		settings.findViewById(R.id.btn_logout).performClick();
		assertEquals("left_button right_button", buttonsShown(ShadowDialog.getLatestDialog()));
		// Confirms the logout dialog with its left button.
		pressLeft(ShadowDialog.getLatestDialog());
		PageLogin login = waitForActivity(PageLogin.class);
		assertTrue(login.getIntent().getBooleanExtra("isLogin", false));
		assertTrue(App.isUserLogoff);
		waitFor("the account to go offline", new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return Boolean.FALSE.equals(state(myId, "online"));
			}
		});
		// and the same process signs in again from that page
		enterLogin(login, (String) state(myId, "phone"), "pw2468");
		waitForActivity(MainActivity.class);
		assertEquals(myId + "@mk", App.myVcard.getJid());
	}

	@Test
	public void resetsAForgottenPasswordWithTheSmsCode() throws Exception {
		final String phone = "13912340002";
		// Creates the account under "86" plus the number, while the forgot page is given the bare
		// number.
		String id = server.addUser("86" + phone, "pw2468", "forgetful");
		PageLogin login = openLoginPage();
		waitForDispatcher();
		ForgotPassActivity forgot = openForgotPassword(login, phone);
		forgot.findViewById(R.id.btn_forgot_send_code).performClick();
		waitFor("the SMS code", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return server.verifyCode("86" + phone) != null;
			}
		});
		final String code = server.verifyCode("86" + phone);
		// a wrong code: the new-password screen says so and the password stays
		final ResetPasswordActivity wrong = enterNewPassword(forgot, code + "0", "pw1357");
		waitFor("the wrong-code message", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow()
						.getDecorView(), wrong.getString(R.string.TxtPhoneVerifyCodeError)) != null;
			}
		});
		// The wrong-code dialog shows only a center button.
		assertEquals("center_button", buttonsShown(ShadowDialog.getLatestDialog()));
		assertEquals("pw2468", state(id, "password"));
		wrong.findViewById(R.id.iv_back).performClick();
		// the code from the SMS sets the new password, and it signs in
		Thread.sleep(3000); // the login page ignores a tap within 3 s of the last one
		// Opens the forgot page again from the same login page and reuses the same code, which
		// still works because the failed attempt did not use it up.
		final ResetPasswordActivity reset = enterNewPassword(openForgotPassword(login, phone), code, "pw1357");
		waitFor("the new-password screen to close", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return reset.isFinishing();
			}
		});
		assertEquals("pw1357", state(id, "password"));
		Thread.sleep(3000);
		// Signs in with "86" plus the number, the form the server stores, as the logout test does
		// with the stored phone.
		enterLogin(login, "86" + phone, "pw1357");
		waitForActivity(MainActivity.class);
		assertEquals(id + "@mk", App.myVcard.getJid());
	}

	/** The login page's forgot-password link, and the phone number typed in. */
	private ForgotPassActivity openForgotPassword(PageLogin login, String phone) throws Exception {
		login.findViewById(R.id.forgot_password_text).performClick();
		ForgotPassActivity forgot = waitForActivity(ForgotPassActivity.class);
		((EditText) forgot.findViewById(R.id.et_forgot_phone)).setText(phone);
		return forgot;
	}

	/** Types the code, goes on to the new-password screen and submits the password there. */
	private ResetPasswordActivity enterNewPassword(ForgotPassActivity forgot, String code, String pwd) throws Exception {
		((EditText) forgot.findViewById(R.id.et_forgot_code)).setText(code);
		forgot.findViewById(R.id.btn_forgot_next).performClick();
		ResetPasswordActivity reset = waitForActivity(ResetPasswordActivity.class);
		((EditText) reset.findViewById(R.id.new_password_tv1)).setText(pwd);
		((EditText) reset.findViewById(R.id.new_password_tv2)).setText(pwd);
		reset.findViewById(R.id.next_button).performClick();
		return reset;
	}

	/** The Me tab, then its settings row. */
	private SettingActivity openSettings(MainActivity main) throws Exception {
		tap(openMeTab(main).getView(), main.getString(R.string.setting));
		return waitForActivity(SettingActivity.class);
	}

	/** Opens the Me tab (the fifth) of the main screen. */
	static MyFragment openMeTab(MainActivity main) {
		((ViewGroup) main.findViewById(R.id.main_bottom_bar)).getChildAt(4).performClick();
		// Runs the pending fragment transaction so that the tab's fragment can be found by its
		// tag.
		shadowOf(Looper.getMainLooper()).idle();
		// Tab index 4 is registered under "main_tab_4".
		return (MyFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_4");
	}

	/** Clicks the row (the nearest clickable parent) that shows this text. */
	static void tap(View root, String text) {
		View v = find(root, text);
		assertNotNull(text, v);
		// Climbs from the text view to the nearest ancestor that has a click listener, since a row
		// may carry its listener on a parent.
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
	}

	/** Presses the left (confirm) button of a two-button dialog. */
	static void pressLeft(Dialog dialog) {
		// Platform AlertDialogs use their positive button; the app's own dialogs use the view with
		// id left_button.
		if (dialog instanceof AlertDialog && ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE) != null) {
			((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		} else {
			dialog.findViewById(R.id.left_button).performClick();
		}
	}

	/** The buttons a dialog shows, of left_button, center_button and right_button. */
	static String buttonsShown(Dialog dialog) {
		String shown = "";
		// Checks the buttons in left, center, right order and joins the visible ones with spaces,
		// for example "left_button right_button"; isShown also requires every parent to be
		// visible.
		for (int id : new int[] { R.id.left_button, R.id.center_button, R.id.right_button }) {
			View button = dialog.findViewById(id);
			if (button != null && button.isShown()) {
				shown += (shown.isEmpty() ? "" : " ") + dialog.getContext().getResources().getResourceEntryName(id);
			}
		}
		return shown;
	}

	/** Clicks the view showing this text in a dialog. */
	static void click(Dialog dialog, String text) {
		View found = find(dialog.getWindow().getDecorView(), text);
		assertNotNull(text, found);
		found.performClick();
	}

	/** How many of the dialogs shown so far show this text. */
	static int shown(String text) {
		int n = 0;
		// Counts every dialog shown during the test, closed ones included, so a repeated message
		// gives a count above 1.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (find(d.getWindow().getDecorView(), text) != null) {
				n++;
			}
		}
		return n;
	}

	static View find(View v, String text) {
		// contentEquals compares characters, so a styled or spanned text still matches a plain
		// String.
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			// Depth-first in child order; the first match wins.
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/** A field of an account in the stand-in server's state. */
	static Object state(String user, String field) throws Exception {
		return field(user, field).get(account(user));
	}

	/** Sets a field of an account in the stand-in server's state (a test's starting state). */
	static void setState(String user, String field, Object value) throws Exception {
		field(user, field).set(account(user), value);
	}

	private static Object account(String user) throws Exception {
		// Reads the server's private store field, then calls its private find(String) with the
		// account id, all by reflection.
		Field store = server.getClass().getDeclaredField("store");
		store.setAccessible(true);
		Object s = store.get(server);
		Method find = s.getClass().getDeclaredMethod("find", String.class);
		find.setAccessible(true);
		return find.invoke(s, user);
	}

	private static Field field(String user, String name) throws Exception {
		// getDeclaredField sees only the fields declared on the account's own class, not inherited
		// ones.
		Field f = account(user).getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
}
