/*
 * Home screen that, once an account is known, starts TalreraService and switches between five tab
 * fragments above a bottom bar. setupView builds one MainBottomItem per tab from three parallel
 * resource arrays. selectTab hides the current fragment and shows the chosen one, creating it on
 * first use under the tag main_tab_ followed by its index. onCreate looks those tags up first, so
 * fragments the system restored are reused rather than added twice. Task and medal notices turn
 * the dot on the last tab on or off, and the goto events switch tabs.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.cnmeach.fragment.ChatFriendFragment;
import com.elvavan.cnmeach.fragment.FindFragment;
import com.elvavan.cnmeach.fragment.FirstFragment;
import com.elvavan.cnmeach.fragment.MyFragment;
import com.elvavan.cnmeach.moment.MomentTabFragment;
import com.elvavan.cnmeach.view.MainBottomItem;
import com.elvavan.xiaolianai.R;

import net.calnovan.ALXmppEvent;
import net.calnovan.TalreraService;
import net.dalrira.TaskAndMedalNewMsg;

/**
 * Main screen: hosts the tab fragments (home, moments, discover, messages, me) over a bottom bar
 * of MainBottomItem tabs, and starts the IM service.
 */
public class MainActivity extends TitleBarActivity {

	/** Task and medal notices from jabber:iq:moblove:taskhonor:newmsg, read by the "me" tab. */
	public static TaskAndMedalNewMsg mTaskNewMsg;
	/**
	 * Both fields are overwritten on every task-and-medal event, null included.
	 */
	public static TaskAndMedalNewMsg mMedalNewMsg;

	/**
	 * These indexes address tabItems, fragments and the three resource arrays, so those arrays
	 * must stay in this order.
	 */
	public static final int TAB_HOME = 0;
	public static final int TAB_MOMENT = 1;
	public static final int TAB_FIND = 2;
	public static final int TAB_MESSAGE = 3;
	public static final int TAB_MY = 4;

	private static final int[] TAB_TEXTS = { R.string.main_tab_home, R.string.main_tab_moment,
			R.string.main_tab_find, R.string.main_tab_message, R.string.main_tab_my };
	private static final int[] TAB_ICONS = { R.drawable.main_tab_home, R.drawable.main_tab_moment,
			R.drawable.main_tab_find, R.drawable.main_tab_message, R.drawable.main_tab_my };
	private static final int[] TAB_ICONS_SELECTED = { R.drawable.main_tab_home_selected,
			R.drawable.main_tab_moment_selected, R.drawable.main_tab_find_selected,
			R.drawable.main_tab_message_selected, R.drawable.main_tab_my_selected };

	/**
	 * Filled only by setupView; a selectTab call before setupView would fail on a null item.
	 */
	private final MainBottomItem[] tabItems = new MainBottomItem[5];
	private final Fragment[] fragments = new Fragment[5];
	/**
	 * -1 means no tab is shown yet, so the first selectTab has nothing to hide.
	 */
	private int currentTab = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A logged-off flag, a missing account or a blank user name sends the user to PageLogin
		// and finishes this activity before any view or service is set up.
		if (App.isUserLogoff || App.myAccount == null || TextUtils.isEmpty(App.myAccount.getUsername())) {
			// No saved account to log in with: sign in first, as AdvertisementCoverActivity routes.
			Intent login = new Intent(this, PageLogin.class);
			login.putExtra("isLogin", true);
			startMyActivity(login);
			finish();
			return;
		}
		setupView(null);
		setSligConfig(SligConfig.NON);
		enableSlidFinish(false);
		// The service holds the IM connection and the Events.ACTION_* receiver; with a saved
		// account it logs in by itself once its network receiver fires.
		startService(new Intent(this, TalreraService.class));
		// After a restore, the fragment manager may already hold tab fragments. All of them are
		// hidden here so that the selectTab below shows exactly one.
		FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			fragments[i] = getSupportFragmentManager().findFragmentByTag("main_tab_" + i);
			if (fragments[i] != null) {
				restored.hide(fragments[i]);
			}
		}
		// commitAllowingStateLoss commits even if the activity state was already saved, at the
		// cost of losing this change if that state is restored.
		restored.commitAllowingStateLoss();
		// currentTab is still -1 here, so this call always runs and shows the home tab.
		selectTab(TAB_HOME);
	}

	@Override
	protected void setupView(View v) {
		super.setupView(v);
		setTitleBarActivityContentView(R.layout.activity_main);
		hideTitleBar();
		LinearLayout bottomBar = (LinearLayout) findViewById(R.id.main_bottom_bar);
		for (int i = 0; i < tabItems.length; i++) {
			// Copied into a final local so each click listener keeps its own tab index.
			final int tab = i;
			MainBottomItem item = new MainBottomItem(this);
			item.setItemText(TAB_TEXTS[i]);
			item.setSelectImgRes(TAB_ICONS[i], TAB_ICONS_SELECTED[i]);
			item.setItemSelected(false);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					selectTab(tab);
				}
			});
			// Width 0 with weight 1 gives the five tabs equal widths.
			bottomBar.addView(item, new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 1));
			tabItems[i] = item;
		}
	}

	private Fragment createFragment(int tab) {
		switch (tab) {
			case TAB_HOME:
				return new FirstFragment();
			case TAB_MOMENT:
				return MomentTabFragment.newInstance();
			case TAB_FIND:
				return new FindFragment();
			case TAB_MESSAGE:
				return new ChatFriendFragment();
			default:
				// Any index other than 0 to 3 gets the MyFragment tab.
				return new MyFragment();
		}
	}

	public void selectTab(int tab) {
		// Tapping the tab already shown does nothing, so it is neither recreated nor reselected.
		if (tab == currentTab) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (currentTab != -1 && fragments[currentTab] != null) {
			ft.hide(fragments[currentTab]);
			tabItems[currentTab].setItemSelected(false);
		}
		// A fragment is created only on its first visit. Later visits show the same instance,
		// which keeps its state.
		if (fragments[tab] == null) {
			fragments[tab] = createFragment(tab);
			ft.add(R.id.main_content, fragments[tab], "main_tab_" + tab);
		} else {
			ft.show(fragments[tab]);
		}
		ft.commitAllowingStateLoss();
		// The bar updates at once, even though the fragment transaction is applied later.
		tabItems[tab].setItemSelected(true);
		currentTab = tab;
	}

	public int getCurrentTab() {
		return currentTab;
	}

	@Override
	public void handleTaskAndMedalNewMsg(ALXmppEvent event) {
		super.handleTaskAndMedalNewMsg(event);
		mTaskNewMsg = (TaskAndMedalNewMsg) event.getData();
		mMedalNewMsg = (TaskAndMedalNewMsg) event.getData1();
		// The dot shows if either notice has isNew or isGrant above zero. For example, a task
		// notice with isNew 0 and isGrant 1 shows it, while two null notices hide it.
		boolean notice = (mTaskNewMsg != null && (mTaskNewMsg.getIsNew() > 0 || mTaskNewMsg.getIsGrant() > 0))
				|| (mMedalNewMsg != null && (mMedalNewMsg.getIsNew() > 0 || mMedalNewMsg.getIsGrant() > 0));
		if (notice) {
			tabItems[TAB_MY].showDotNotice();
		} else {
			tabItems[TAB_MY].goneDotNotice();
		}
	}

	@Override
	public void handleGotoMeachFragment(ALXmppEvent event) {
		// Each goto handler lets the base class act first, then switches to its tab.
		super.handleGotoMeachFragment(event);
		selectTab(TAB_HOME);
	}

	@Override
	public void handleGotoFaxianFragment(ALXmppEvent event) {
		super.handleGotoFaxianFragment(event);
		selectTab(TAB_FIND);
	}

	@Override
	public void handleGotoMessageFragment(ALXmppEvent event) {
		super.handleGotoMessageFragment(event);
		selectTab(TAB_MESSAGE);
	}

	@Override
	public void handleGotoMyFragment(ALXmppEvent event) {
		super.handleGotoMyFragment(event);
		selectTab(TAB_MY);
	}
}
