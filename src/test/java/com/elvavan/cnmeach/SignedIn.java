package com.elvavan.cnmeach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.elvavan.cnmeach.activity.MainActivity;
import com.elvavan.cnmeach.activity.PageLogin;
import com.elvavan.xiaolianai.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import net.calnovan.Jxa;
import net.calnovan.TalreraService;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StandInServer;

/**
 * Base of the job tests: the stand-in server for the class (the app's dispatcher points at it before
 * Robolectric creates App), and the program's start and sign-in as the user goes through them.
 * A job test calls {@link #signIn()} and goes on from the MainActivity it returns, with
 * TalreraService running and App.myVcard set.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SignedIn {

	protected static StandInServer server;
	private static int accounts;

	/** The service the screens started, built by Robolectric as the system would. */
	protected TalreraService service;
	/** The server id of the account that {@link #signIn()} signed in. */
	protected String myId;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 takes a free port.
		server = StandInServer.start(0);
		// Set in @BeforeClass so that it is in place before Robolectric creates App for each test.
		System.setProperty("dispatcher.host", server.dispatcherUrl());
		System.setProperty("robolectric.bindRealServices", "true");
	}

	@AfterClass
	public static void stopServer() {
		// Cleared so that test classes run later do not inherit this server.
		System.clearProperty("dispatcher.host");
		System.clearProperty("robolectric.bindRealServices");
		server.stop();
	}

	/**
	 * What a new process and a device give: Robolectric keeps the app's statics from test to test
	 * (a new event bus and friends processor, so that screens of an earlier test hear nothing), the system sends the sticky
	 * connectivity broadcast that the service waits for, and the storage is mounted.
	 */
	@Before
	public void newProcess() throws Exception {
		ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
		ReflectionHelpers.setStaticField(com.elvavan.cnmeach.listener.FriendsDataProcesser.class, "instance", null);
		Field inited = TalreraService.class.getDeclaredField("isInited");
		// The service of the next test initializes again instead of skipping as already done.
		inited.setAccessible(true);
		inited.setBoolean(null, false);
		// Cleared so that waitForDispatcher waits for this test's answer, not the one left from an
		// earlier test.
		App.serverInfo = null;
		Application app = RuntimeEnvironment.getApplication();
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(mobile);
		// Sent sticky, so a receiver the service registers later still gets it.
		app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** The process ends: its IM connection closes (Jxa keeps the connection state in a static). */
	@After
	public void endProcess() throws Exception {
		if (service != null) {
			// the service reconnects with the saved account when the connection drops: drop the account first
			App.myAccount = new net.dalrira.Account();
			TalreraService.adapter.xmppCleanConnection();
			waitFor("the IM connection to close", new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return Jxa.getConnectionState() == 0;
				}
			});
		}
	}

	/** A new account on the server, signed in through the launcher and the login page. */
	protected MainActivity signIn() throws Exception {
		// One account per call, numbered for the class: the first is "13800000001". Past 9999 the
		// number gets longer.
		String phone = "1380000" + String.format("%04d", ++accounts);
		myId = server.addUser(phone, "pw2468", "tester" + accounts);
		PageLogin login = openLoginPage();
		// The login is entered only after the dispatcher's answer, like a user waiting for a ready
		// page.
		waitForDispatcher();
		enterLogin(login, phone, "pw2468");
		return waitForActivity(MainActivity.class);
	}

	/** Starts from the manifest's launcher and follows the program to its login page. */
	protected PageLogin openLoginPage() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
		// The manifest must name exactly one launcher activity.
		assertEquals(1, found.size());
		Activity launcher = build(Class.forName(found.get(0).activityInfo.name), main);
		// the splash counts down, then the program goes on by itself
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
		assertTrue(launcher.isFinishing());
		return waitForActivity(PageLogin.class);
	}

	/** Waits until the service has the dispatcher's answer, as a user waits for the page to be ready. */
	protected void waitForDispatcher() throws Exception {
		waitFor("the dispatcher", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return App.serverInfo != null;
			}
		});
	}

	/** Types an account and password into the login page and presses its login button. */
	protected void enterLogin(PageLogin login, String name, String pwd) {
		((EditText) login.findViewById(R.id.phone_input)).setText(name);
		((EditText) login.findViewById(R.id.password_input)).setText(pwd);
		login.findViewById(R.id.submit_button).performClick();
		// The click only records a service start; it is built here.
		startService();
	}

	/**
	 * Builds TalreraService from the starts the screens asked for (Robolectric only records them);
	 * bound services (NettyService) Robolectric creates itself (robolectric.bindRealServices).
	 */
	protected void startService() {
		Intent started;
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (!TalreraService.class.getName().equals(started.getComponent().getClassName())) {
				continue;
			}
			// One service per test; each later start reaches onStartCommand again, as on a device.
			if (service == null) {
				service = Robolectric.buildService(TalreraService.class, started).create().get();
			}
			service.onStartCommand(started, 0, 0);
		}
	}

	/**
	 * Idles the main looper and builds each activity the program starts, as the system would, until
	 * one of this class comes up; returns it.
	 */
	protected <T extends Activity> T waitForActivity(final Class<T> cls) throws Exception {
		final Activity[] last = new Activity[1];
		waitFor(cls.getSimpleName(), new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				startService();
				Intent i;
				while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
					// Every activity started is built in order, so the program passes through its
					// screens. The first match ends the wait, and later starts stay queued for the
					// next call.
					last[0] = build(Class.forName(i.getComponent().getClassName()), i);
					if (cls.isInstance(last[0])) {
						return true;
					}
				}
				return false;
			}
		});
		return cls.cast(last[0]);
	}

	/** Idles the main looper (the IM and HTTP replies come on other threads) until done, 20 s at most. */
	protected static void waitFor(String what, Callable<Boolean> done) throws Exception {
		// Wall clock time: the replies come from other threads.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			// The condition is tried at least once before the deadline can fail the test.
			assertTrue("waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
	}

	private Activity build(Class<?> cls, Intent intent) {
		// setup takes the activity through create, start and resume, as when it is shown.
		Activity a = (Activity) Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().get();
		assertNotNull(a);
		System.out.println("screen: " + cls.getSimpleName());
		// Screens may ask for the service while they are created.
		startService();
		return a;
	}
}
