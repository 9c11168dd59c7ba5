/*
 * Pages the Xianghu user list from the XMPP adapter into the local database and signals the UI
 * when a full pass ends. A pass starts through requestXianghu() or when a friends-version check
 * finds a changed version or count. Each page reply reaches onEvent through EventBus and is
 * stored; it may trigger a bulk profile request for the JIDs the database returns, then asks for
 * the next page at tmp's size. The isRefreshing flag blocks overlapping passes until the last page
 * or a failed reply clears it.
 */
package com.elvavan.cnmeach.listener;

import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.talrera.lib.utils.ALLog;

import java.util.ArrayList;

import net.dalrira.AccountManager;
import net.dalrira.User;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.TalreraService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FriendsDataProcesser {
	private static FriendsDataProcesser instance;
	/**
	 * Range width per request: a page starting at s asks for s to s + 19.
	 */
	private final int REQUEST_PERTIME = 19;
	private int start;
	private int end;
	/**
	 * Users collected over the current pass. Its size is the next page's offset, and it is cleared
	 * only when a new pass starts.
	 */
	private ArrayList<User> tmp = new ArrayList<User>();
	private boolean isRefreshing = false;

	public static FriendsDataProcesser getDefault() {
		if (instance == null) {
			instance = new FriendsDataProcesser();
		}
		return instance;
	}

	public FriendsDataProcesser() {
		EventBus.getDefault().register(this);
	}

	public boolean isRefreshing() {
		return isRefreshing;
	}

	/**
	 * Lets a new pass start when no reply will ever clear the flag.
	 */
	public void forceSetRefreshingDisable() {
		isRefreshing = false;
	}

	/**
	 * Always asks for 0 to 19. If sending is disabled or there is no adapter, the flag stays
	 * false, so a later call can try again.
	 */
	public synchronized void requestXianghu() {
		if (isRefreshing) {
			ALLog.d("正在请求");
			return;
		}
		if (App.isSendDataEnable()) {
			if (TalreraService.adapter != null) {
				tmp.clear();
				TalreraService.adapter.xmppGetXianghuGuanzhu(0, 0 + REQUEST_PERTIME);
				ALLog.d("请求相互关注区间 " + start + " - " + (start + REQUEST_PERTIME));
				isRefreshing = true;
			}
		}
	}

	public void checkFriendVersion() {
		if (TalreraService.adapter != null) {
			int tmpTotal = App.dbUtil.getFavotiteForMyCount();
			TalreraService.adapter.xmppCheckFriendsVer(App.FAVORITE_FORMY_VERSION, tmpTotal);
		}
	}

	/**
	 * Follow-up page that touches neither tmp nor the flag; e.g. after 19 users, start 19 asks for
	 * 19 to 38.
	 */
	public void requestXianghu(int start) {
		if (App.isSendDataEnable()) {
			if (TalreraService.adapter != null) {
				TalreraService.adapter.xmppGetXianghuGuanzhu(start, start + REQUEST_PERTIME);
				ALLog.d("请求相互关注区间 " + start + " - " + (start + REQUEST_PERTIME));
			}
		}
	}

	public synchronized void requestMassUserInfo(ArrayList<String> jids) {
		if (TalreraService.adapter != null) {
			TalreraService.adapter.xmppCheckUserInfoMass(jids);
		}
	}

	@Subscribe
	public void onEvent(ALXmppEvent event) {
		switch (event.getType()) {
		case XMPP_CHECK_MY_XIANGHU:
			handleXianghuData(event);
			break;
		case XMPP_GET_MASS_USER_INFO:
			handleMassUserInfoEvent(event);
			break;
		case XMPP_CHECK_FRIENDS_RESULT:
			handleCheckFriendsVerResult(event);
			break;
		default:
			break;
		}
	}

	private void handleCheckFriendsVerResult(ALXmppEvent event) {
		if (event.getResponseCode() == 0) {
			String ver = event.getStrData1();
			int total = event.getIntData();
			int localTotal = App.dbUtil.getFavotiteForMyCount();
			// Either difference is enough; e.g. the same version with 40 remote against 38 local
			// still starts a pass. The version is saved before the pass runs.
			if (!ver.equals(App.FAVORITE_FORMY_VERSION) || total != localTotal) {
				App.FAVORITE_FORMY_VERSION = ver;
				App.settings.edit().putString("FAVORITE_FORMY_VERSION", App.FAVORITE_FORMY_VERSION).commit();
				requestXianghu();
			}
		}
	}

	private void handleMassUserInfoEvent(ALXmppEvent event) {
		if (event.getResponseCode() == 0) {
			ArrayList<User> users = (ArrayList<User>) event.getData();
			if (users != null && users.size() > 0) {
				App.dbUtil.updateFavoriteForMyList(users);
				ALLog.d("得到批量用户数据");
			}
		}
	}

	private void handleXianghuData(ALXmppEvent event) {
		if (event.getResponseCode() == 0) {
			boolean hasMore = event.getBoolean();
			ArrayList<User> users = (ArrayList<User>) event.getData();
			String fansSum = event.getStrData1();
			String friendsSum = event.getStrData2();
			if (!TextUtils.isEmpty(fansSum) && !TextUtils.isEmpty(friendsSum)) {
				App.dbUtil.insertFansAndFriendsSum(fansSum, friendsSum);
			}
			if (users != null && users.size() > 0) {
				tmp.addAll(users);
				ArrayList<String> jids = App.dbUtil.updateFavoriteForMyList(users);
				if (jids.size() > 0) {
					ALLog.d("请求没有数据的东西");
					requestMassUserInfo(jids);
				}
			}
			ALLog.d("还有没有 " + hasMore);
			// A page with no users leaves tmp's size unchanged, so the next request repeats the
			// same offset.
			if (hasMore) {
				requestXianghu(tmp.size());
			} else {
				isRefreshing = false;
				ALLog.d("通知界面請求數據");
				AccountManager.setCheckUserFriends(true);
				EventBus.getDefault().post(new ALXmppEvent(ALXmppEventType.XMPP_UI_REFRESH_XIANGHU));
			}
		} else {
			// A failed page ends the pass without the UI event, and tmp keeps the partial pages
			// until the next pass.
			isRefreshing = false;
		}
	}
}
