/*
 * Runs the app from launch through sign-in using the helpers of SignedIn. It then checks the
 * signed-in user's jid and the main screen's tabs, and checks that a rejected password leaves the
 * login page open.
 */
package com.elvavan.cnmeach.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.SignedIn;
import com.elvavan.cnmeach.fragment.FirstFragment;
import com.elvavan.xiaolianai.R;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: App, the launcher (splash), the login page, sign-in over the stand-in IM server and
 * the main screen with its five tabs. Also the README's start command.
 */
public class StartAndSignInTest extends SignedIn {

	@Test
	public void launcherSignInLeadsToTheMainTabs() throws Exception {
		MainActivity main = signIn();
		// The signed-in jid is the account id followed by the "@mk" domain.
		assertEquals(myId + "@mk", App.myVcard.getJid());
		Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.main_content);
		assertTrue(home instanceof FirstFragment);
		System.out.println("signed in as " + App.myVcard.getJid() + " (" + App.myVcard.getNick() + "), MainActivity shows "
				+ home.getClass().getSimpleName());
		ViewGroup tabs = (ViewGroup) main.findViewById(R.id.main_bottom_bar);
		assertEquals(5, tabs.getChildCount());
		// The main looper is idled after each click, so whatever the click posted runs before the
		// tab is looked up by its "main_tab_" tag.
		for (int i = tabs.getChildCount() - 1; i >= 0; i--) {
			tabs.getChildAt(i).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Fragment tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_" + i);
			assertTrue(tab.isVisible());
			System.out.println("tab " + i + ": " + tab.getClass().getSimpleName());
		}
	}

	@Test
	public void wrongPasswordKeepsTheLoginPageWithTheFailure() throws Exception {
		// This account's password differs from the one entered below.
		server.addUser("13700000001", "right246", "wrong");
		final PageLogin login = openLoginPage();
		waitForDispatcher();
		enterLogin(login, "13700000001", "wrong246");
		waitFor("the failure", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The login failure shows up only as the text of the latest toast.
				return "not-authorized".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// Because the page is not finishing and no activity was started, the user stays on the
		// login page.
		assertFalse(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
