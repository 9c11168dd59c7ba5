/*
 * Shows the signed-in user's profile tab: a collapsing header with avatar, nickname, wealth badge
 * and verification icon, above a table of entries that open other screens. onCreateView binds
 * views, builds the table through showMyContent and hides the host's title bar. onStart sends a
 * self-center XMPP request, and the event handler redraws the table and header through
 * updateDataRequest. Row taps are resolved through clickEvent, a list of action codes kept in step
 * with the table rows. Task and medal badges read the shared static messages on MainActivity.
 */
package com.elvavan.cnmeach.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltenor.view.tableview.ALBasicListItem;
import com.caltenor.view.tableview.ALTableView;
import com.caltenor.view.tableview.ViewItem;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.GuardRelationAct;
import com.elvavan.cnmeach.activity.MainActivity;
import com.elvavan.cnmeach.activity.MallActivity;
import com.elvavan.cnmeach.activity.MedalActivity;
import com.elvavan.cnmeach.activity.MyPropsActivity;
import com.elvavan.cnmeach.activity.MyWallet;
import com.elvavan.cnmeach.activity.PersonalInfoActivity;
import com.elvavan.cnmeach.activity.ReceiveGiftsAcivity;
import com.elvavan.cnmeach.activity.SettingActivity;
import com.elvavan.cnmeach.activity.TaskActivity;
import com.elvavan.cnmeach.activity.VauthActivity;
import com.elvavan.cnmeach.activity.VipCenterActivity;
import com.elvavan.cnmeach.activity.WebViewActivity;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.fragment.gengduo.GengduoBehavior;
import com.elvavan.cnmeach.fragment.preview.AvatarActivity;
import com.elvavan.cnmeach.moment.home.AllMomentActivity;
import com.elvavan.cnmeach.newpack.util.DataUtils;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.newpack.util.WebViewManager;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.cnmeach.util.UmengUtils;
import com.elvavan.cnmeach.util.WealthUtils;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageLoaderUtil;
import com.elvavan.cnmeach.view.popupw.GifView;
import com.elvavan.xiaolianai.R;
import com.talrera.lib.utils.ALLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import net.dalrira.Events;
import net.dalrira.GoldLevels;
import net.dalrira.TaskAndMedalNewMsg;
import net.dalrira.User;
import net.dalrira.UserVip;
import net.dalrira.WebPageConfig;
import net.calnovan.ALXmlCreator;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.AlXmlTag;
import net.calnovan.TalreraService;

import org.greenrobot.eventbus.Subscribe;

/*
 * 更多页面
 */
public class GengDuoFragment extends BaseFragment implements ALTableView.ALTableViewClickListener {

	/**
	 * Cleared and refilled by showMyContent on every redraw, so the item fields below always refer
	 * to the rows of the latest build.
	 */
	private ALTableView tableView;
	private ALBasicListItem propItem;// 我的道具
	private ALBasicListItem userTask;// 普通任务
	private ALBasicListItem myMedal;// 我的荣誉
	private ALBasicListItem vipState;// 会员中心
	private ALBasicListItem vipPoint;// 积分商城
	private ALBasicListItem giftItem;// 我的礼物
	private ALBasicListItem systemSettings;// 系统设置
	private ALBasicListItem myWallet;// 我的钱包
	private ALBasicListItem loveShopCity;// 爱情商城

	/**
	 * Action codes stored in clickEvent and switched on in onClick; their values only need to be
	 * distinct from one another.
	 */
	private final int NORMAL_TASK = 0;

	private final int POINT_MALL = 3;
	private final int SETTING = 7;
	private final int MY_GOD_LEVEL = 9;
	private final int PROP_MALL = 10;

	private final int MY_GIFTS = 12;// 我的礼物
	private final int MY_JIFEN_SHOP = 13;
	private final int MY_WALLET = 14;// 我的钱包

	private final int MY_MEDAL = 15;
	private final int VIP_POINT = 16;
	private final int PROP_ITEM = 17;
	private final int MY_MOMENT = 18;

	/**
	 * Holds one action code per view item, in the order the items were added; onClick(int) turns a
	 * row index into a code through this list.
	 */
	private ArrayList<Integer> clickEvent = new ArrayList<Integer>();

	private UserVip mUserVip;

	private CircleImageView my_icon;
	private ImageView iv_me_edit;
	private LinearLayout ll_my_protect;
	private LinearLayout ll_protect_me;
	private ImageView my_authentication_state;
	private TextView my_nick;
	private GifView gif;
	private ImageView ivWealth;
	private String fileId;
	private String iconUrl = null;
	private DisplayImageOptions options;
	/**
	 * Makes requestUserCenterInfo show the loading spinner only for the first request it actually
	 * sends.
	 */
	private boolean isFirstLoad = true;
	/**
	 * Set by requestNewMsgNotice after sending and never cleared in this class, so the request
	 * goes out once per fragment instance.
	 */
	private boolean isNewMsgLoad = false;
	/**
	 * Request code handed to AvatarActivity when the avatar is tapped.
	 */
	private static final int REQUEST_VIEW_AVATAR = 19;
	private final int MY_GUARD = 100;

	private final int LOVE_SHOP_CITY = 101;
	private Toolbar toolbar;

	AppBarLayout appBarLayout;
	RelativeLayout rlData;
	GengduoBehavior behavior;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The casts below throw ClassCastException unless the host activity is a MainActivity that
		// is also a TitleBarActivity.
		mView = inflater.inflate(R.layout.gengduo_fragment_layout, container, false);
		mActivity = (TitleBarActivity) getActivity();
		mainActivity = (MainActivity) getActivity();
		// initUI builds the table and reads App.myVcard, so the user's vcard must already be
		// loaded when the view is created.
		initUI();
		init();
		initImageOptions();
		return mView;
	}

	@Override
	public void init() {

		mActivity.hideTitleBar();
		mActivity.initRefreshNewNum(null, null);
	}

	@Override
	public void setListener() {
		iv_me_edit.setOnClickListener(this);

		ll_my_protect.setOnClickListener(this);

		ll_protect_me.setOnClickListener(this);

		my_icon.setOnClickListener(this);
		my_authentication_state.setOnClickListener(this);
	}

	@Override
	public void initUI() {
		tableView = (ALTableView) findViewById(R.id.aLTableView1);
		my_icon = (CircleImageView) findViewById(R.id.my_icon);
		ivWealth = (ImageView) findViewById(R.id.iv_wealth);
		iv_me_edit = (ImageView) findViewById(R.id.iv_me_edit);
		ll_my_protect = (LinearLayout) findViewById(R.id.ll_my_protect);
		ll_protect_me = (LinearLayout) findViewById(R.id.ll_protect_me);

		my_authentication_state = (ImageView) findViewById(R.id.my_authentication_state);
		appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
		// The app bar's behavior is declared in the layout; this cast fails if it is some other
		// Behavior type.
		behavior = (GengduoBehavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
		my_nick = (TextView) findViewById(R.id.my_nick);
		gif = (GifView) findViewById(R.id.gif);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		rlData = (RelativeLayout) findViewById(R.id.rl_data);
		gif.setMovieResource(R.drawable.anim);

		initHeadUI();
		setListener();
		showMyContent();
	}

	private void initHeadUI() {
		appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				// Hides the data block when the app bar is within 10 px of fully collapsed.
				// Example: range 300, offset -295 gives 5, which hides it; offset -200 gives 100,
				// which shows it.
				if (Math.abs(appBarLayout.getTotalScrollRange() - Math.abs(verticalOffset)) < 10) {
					rlData.setVisibility(View.GONE);
				} else {
					rlData.setVisibility(View.VISIBLE);
				}
			}
		});

	}

	@Override
	public void destroy() {

	}

	/**
	 * Requests fresh user-center data on every start, so returning to the tab refreshes the header
	 * and table.
	 */
	@Override
	public void onStart() {
		super.onStart();
		requestUserCenterInfo();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void requestUserCenterInfo() {
		// If sending is disabled or there is no adapter, nothing is sent and isFirstLoad stays
		// true, so the next request that does go out still shows the spinner.
		if (App.isSendDataEnable() && TalreraService.adapter != null) {

			TalreraService.adapter.xmppRequestSelfCenter();

			// The spinner is dismissed in updateXmppEvent or onUpdateRequest.
			if (isFirstLoad)
				mActivity.showLoadingProgress();

			isFirstLoad = false;
		}
	}

	/**
	 * Writes into myWallet, so showMyContent must have built the table first; updateDataRequest
	 * keeps that order.
	 */
	private void showMyInfo() {
		my_nick.setText(App.myVcard.getNick());
		// Draws the plain wealth badge first; when gold-level data exists, the block below draws
		// over it with the gold variant.
		WealthUtils.showWitchView(getContext(), false, App.myVcard.isMale(), App.myVcard.getWealthLevel(), 3, ivWealth);
		if (App.myVcard.getWealthExprience() != null) {

			GoldLevels exp = App.myVcard.getGoldLevels();
			if (exp != null) {
				String goldLevel = exp.getGoldLevel();
				ALLog.e("wealth-mywealth--  " + goldLevel.toString());
				// A gold level that is not a number becomes -1 and is passed on as is; 0 is shown
				// as level 100. Example: "0" gives 100, "5" gives 5.
				int level = NumericUtils.parseInt(goldLevel, -1);
				if (level == 0) {
					WealthUtils.showWitchView(getContext(), true, App.myVcard.isMale(), 100, 3, ivWealth);
				} else {
					WealthUtils.showWitchView(getContext(), true, App.myVcard.isMale(), level, 3, ivWealth);
				}

			}

		}

		// Refreshes both currency lines on the wallet row with the latest vcard values.
		myWallet.valuetitle.setText(getString(R.string.silver_ingots) + ":" + App.myVcard.getMyGold());

		myWallet.valuetitle1.setText(getString(R.string.string_yuanbao) + ":" + App.myVcard.getMyYuanbao());
		DataUtils.setHeadVerification(App.myVcard.getVauthed(), my_authentication_state, true);
		getMyVip();
		setIcon();

	}

	/**
	 * These options are used only for the third-party avatar fallback in setIcon: rounded corners,
	 * memory caching and a default image on failure.
	 */
	private void initImageOptions() {
		/* 加载图片 */
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.yuanliangwo).
				cacheInMemory(true). // 是否缓存到内存中
				displayer(new RoundedBitmapDisplayer(90)).build();

	}

	/**
	 * Picks the avatar source in this order: the vcard's large avatar, then the stored
	 * "third_image" URL, then a bundled drawable.
	 */
	private void setIcon() {
		fileId = App.myVcard.getLarge_avatar();

		String thirdImageUrl = App.settings.getString("third_image", "");
		ALLog.e("===================================" + fileId + "=====" + thirdImageUrl);
		if (!TextUtils.isEmpty(fileId)) {
			fileId = App.getBareFileId(fileId);
			// iconUrl is set only once, from the first non-empty bare id. Later calls skip the
			// download only when the id equals that first value.
			if (iconUrl == null) {
				iconUrl = fileId;
			} else {
				if (fileId.equals(iconUrl))
					return;
			}
			// Builds the full download address by prefixing the bare id with the picture download
			// base URL.
			fileId = ImageDirUtil.getPicDownloadUrl(false) + App.getBareFileId(fileId);

			ImageLoaderUtil.getInstance().loadImage(fileId, my_icon);
		} else {

			if (!TextUtils.isEmpty(thirdImageUrl)) {
				ImageLoader.getInstance().displayImage(thirdImageUrl, my_icon, options);
			} else {
				my_icon.setImageResource(R.drawable.yuanliangwo);
			}
		}
	}

	@Override
	public String getFragmentTag() {
		return getClass().getSimpleName();
	}

	/**
	 * The index is resolved through clickEvent. With the order built in showMyContent, index 0 is
	 * MY_MOMENT, 1 MY_WALLET, 2 PROP_MALL, 3 VIP_POINT, 4 MY_GIFTS, 5 PROP_ITEM, 6 MY_MEDAL, 7
	 * LOVE_SHOP_CITY, 8 NORMAL_TASK and 9 SETTING.
	 */
	@Override
	public void onClick(int index) {
		Intent intent = null;
		int i = clickEvent.get(index);
		switch (i) {
		case NORMAL_TASK:
			intent = new Intent(mActivity, TaskActivity.class);
			UmengUtils.markEvent(mActivity, "GOTO_NEW_MISSION_ACTIVITY", null, null);
			// Clears the grant count on the shared static message before redrawing badges, so the
			// "get" badge disappears at once and other readers of MainActivity see the cleared
			// value.
			if (MainActivity.mTaskNewMsg != null)
				MainActivity.mTaskNewMsg.setIsGrant(0);
			updateTaskAndMedalNewMsgUI(MainActivity.mTaskNewMsg, MainActivity.mMedalNewMsg);
			break;

		case POINT_MALL:
			intent = new Intent(mActivity, MyWallet.class);
			intent.putExtra("toPoint", true);
			break;
		case SETTING:
			intent = new Intent(mActivity, SettingActivity.class);
			break;
		case MY_GOD_LEVEL:
			// Navigates on its own and leaves intent null, so nothing is started below.
			WebViewManager.getInstance().gotoPlayMeachActivity(mActivity, "a5", "level");
			break;
		case PROP_MALL:
			intent = new Intent(mActivity, VipCenterActivity.class);
			break;
		case MY_GIFTS:
			intent = new Intent(mActivity, ReceiveGiftsAcivity.class);
			intent.putExtra("jid", App.myVcard.getJid());
			break;
		case MY_JIFEN_SHOP:
			intent = new Intent(mActivity, MyWallet.class);
			intent.putExtra("toPoint", true);
			break;
		case MY_WALLET:
			intent = new Intent(mActivity, MyWallet.class);
			break;
		case MY_MEDAL:
			intent = new Intent(mActivity, MedalActivity.class);
			intent.putExtra("user", App.myVcard);
			if (MainActivity.mMedalNewMsg != null)
				MainActivity.mMedalNewMsg.setIsGrant(0);
			updateTaskAndMedalNewMsgUI(MainActivity.mTaskNewMsg, MainActivity.mMedalNewMsg);
			break;

		case VIP_POINT:// 积分商城
			// When no point-market URL is configured, intent stays null and the tap does nothing.
			if (!StringUtil.isEmpty(App.serverInfo.getPointMarketUrl())) {
				WebPageConfig config = new WebPageConfig();
				// Strips every "V" from the version string before it goes into the URL path.
				String ver = App.curVersion.replace("V", "");
				// The path is base/index/<user id>/<token>/android/<version>, which hands the
				// user's id and session token to the web page.
				Uri uri = Uri.parse(App.serverInfo.getPointMarketUrl() + "/index/" + StringUtil.getUserId(App.myVcard.getJid()) + "/" + App.myAccount.getToken() + "/android/" + ver);
				ALLog.e("兑换礼物的url " + App.serverInfo.getPointMarketUrl());
				config.setTitle(getString(R.string.string_Integral_mall));
				config.setUrl(uri.toString());
				intent = new Intent();
				intent.setClass(getContext(), WebViewActivity.class);
				intent.putExtra("config", config);
			}
			break;
		case PROP_ITEM:
			intent = new Intent(mActivity, MyPropsActivity.class);
			break;
		case MY_MOMENT:
			// Opens the moment screen through its own helper, so no intent is set here.
			AllMomentActivity.openComment(getContext(),App.myVcard.getIdFromJid());
			break;
		case MY_GUARD:
			intent = new Intent(mActivity, GuardRelationAct.class);
			break;

		case LOVE_SHOP_CITY:// 爱情商城
			intent = new Intent(mActivity, MallActivity.class);
			break;

		default:
			break;
		}

		// Cases that leave intent null open nothing here.
		if (intent != null)
			startMyActivity(intent);
	}

	/**
	 * Handles the header views wired in setListener. The avatar returns early because
	 * AvatarActivity is opened with a result request instead of through startMyActivity.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.my_icon:
			AvatarActivity.openOpenActivity(this, REQUEST_VIEW_AVATAR);
			return;
		case R.id.my_authentication_state:
			intent = new Intent(mActivity, VauthActivity.class);
			intent.setClass(getContext(), VauthActivity.class);
			break;

		case R.id.ll_my_protect:
			intent = new Intent(mActivity, GuardRelationAct.class);
			// GuardRelationAct is told which list to show through isProtectMe: 2 for this view and
			// 1 for ll_protect_me.
			intent.putExtra("isProtectMe", 2);
			break;
		case R.id.ll_protect_me:
			intent = new Intent(mActivity, GuardRelationAct.class);
			intent.putExtra("isProtectMe", 1);
			break;
		case R.id.iv_me_edit:
			intent = new Intent(mActivity, PersonalInfoActivity.class);
			break;
		default:
			break;
		}

		if (intent != null)
			startMyActivity(intent);
	}

	/**
	 * Rebuilds the table before filling the header, because showMyInfo writes into the newly
	 * created myWallet row. Synchronized on the fragment so two redraws do not interleave.
	 */
	private synchronized void updateDataRequest() {
		showMyContent();
		showMyInfo();
	}

	@Override
	public void onUpdateRequest() {
		// Only hides the loading spinner; the data itself is applied in updateXmppEvent.
		mActivity.dismissLoadingProgress();
	}

	@SuppressWarnings("deprecation")
	private void showMyContent() {
		tableView.clear();
		clickEvent.clear();
		tableView.setClickListener(this);
		tableView.addSegmentations(R.layout.user_center_segmentation);
		ViewItem i;
		userTask = new ALBasicListItem(mActivity);
		userTask.image.setBackgroundResource(R.drawable.me_time_icon);
		userTask.title.setText(R.string.string_my_moment_task);
		userTask.setChevronImg(R.drawable.duim_jinru_new);
		i = new ViewItem(userTask);
		tableView.addViewItem(i);
		clickEvent.add(MY_MOMENT);
		tableView.addSegmentations(R.layout.user_center_segmentation);

		myWallet = new ALBasicListItem(mActivity);
		myWallet.title.setText(getString(R.string.string_my_wallet));
		myWallet.image.setBackgroundResource(R.drawable.me_wallet_icon);
		myWallet.setChevronImg(R.drawable.duim_jinru_new);// 箭头
		// getMyGold goes on the silver-ingot line and getMyYuanbao on the yuanbao line; only the
		// latter falls back to "0" when empty.
		String yuanbao = App.myVcard.getMyGold();
		myWallet.valuetitle.setText(getString(R.string.silver_ingots) + ":" + yuanbao);
		myWallet.valuetitle.setTextColor(getResources().getColor(R.color.common_99a3af));
		myWallet.valuetitle1.setTextColor(getResources().getColor(R.color.common_99a3af));
		String coin = App.myVcard.getMyYuanbao();
		if (TextUtils.isEmpty(coin)) {
			coin = "0";
		}
		myWallet.valuetitle1.setText(getString(R.string.string_yuanbao) + ":" + coin);
		myWallet.itemCount.setText(getString(R.string.string_discount));
		myWallet.itemCount.setTextColor(Color.WHITE);
		myWallet.itemCount.setBackgroundResource(R.drawable.oneself_icon_privilege);

		// Privilege 1 shows the discount tag. Any other value hides it and right-aligns the detail
		// texts so the values sit against the chevron.
		if (App.myVcard.privilege == 1) {

			myWallet.itemCount.setVisibility(View.VISIBLE);
		} else {
			LinearLayout ll_details = myWallet.ll_details;
			new Gravity();
			ll_details.setGravity(Gravity.RIGHT);
			myWallet.itemCount.setVisibility(View.GONE);
		}

		i = new ViewItem(myWallet);
		tableView.addViewItem(i);
		clickEvent.add(MY_WALLET);

		vipState = new ALBasicListItem(mActivity);
		vipState.title.setText(R.string.string_new_vip_center);
		vipState.image.setImageResource(R.drawable.me_vip_icon);
		vipState.setChevronImg(R.drawable.duim_jinru_new);// 箭头
		i = new ViewItem(vipState);
		tableView.addViewItem(i);
		clickEvent.add(PROP_MALL);

		vipPoint = new ALBasicListItem(mActivity);
		vipPoint.title.setText(R.string.string_Integral_mall);
		vipPoint.image.setImageResource(R.drawable.me_integral_icon);
		vipPoint.setChevronImg(R.drawable.duim_jinru_new);// 箭头
		i = new ViewItem(vipPoint);
		tableView.addViewItem(i);
		clickEvent.add(VIP_POINT);

		tableView.addSegmentations(R.layout.user_center_segmentation);
		giftItem = new ALBasicListItem(mActivity);
		giftItem.title.setText(R.string.tab_item_my_gift);
		giftItem.image.setImageResource(R.drawable.me_gift_icon);
		giftItem.setChevronImg(R.drawable.duim_jinru_new);// 箭头
		i = new ViewItem(giftItem);
		tableView.addViewItem(i);
		clickEvent.add(MY_GIFTS);

		propItem = new ALBasicListItem(mActivity);
		propItem.title.setText(R.string.string_my_props);
		propItem.image.setImageResource(R.drawable.me_prop_icon);
		propItem.setChevronImg(R.drawable.duim_jinru_new);// 箭头
		i = new ViewItem(propItem);
		tableView.addViewItem(i);
		clickEvent.add(PROP_ITEM);

		myMedal = new ALBasicListItem(mActivity);
		myMedal.image.setBackgroundResource(R.drawable.me_medal_icon);
		myMedal.title.setText(R.string.string_base_medals_value);

		myMedal.setChevronImg(R.drawable.duim_jinru_new);// 箭头
		i = new ViewItem(myMedal);
		tableView.addViewItem(i);
		clickEvent.add(MY_MEDAL);

		tableView.addSegmentations(R.layout.user_center_segmentation);
		loveShopCity = new ALBasicListItem(mActivity);
		loveShopCity.image.setBackgroundResource(R.drawable.me_shop_icon);
		loveShopCity.title.setText(R.string.love_shop_city);
		loveShopCity.setChevronImg(R.drawable.duim_jinru_new);// 箭头
		i = new ViewItem(loveShopCity);
		tableView.addViewItem(i);
		clickEvent.add(LOVE_SHOP_CITY);

		tableView.addSegmentations(R.layout.user_center_segmentation);
		// userTask is reassigned here, so after the build it refers to the normal-task row, and
		// the task badges land on that row, not on the moment row.
		userTask = new ALBasicListItem(mActivity);
		userTask.image.setBackgroundResource(R.drawable.me_task_icon);
		userTask.title.setText(R.string.string_my_mormal_task);

		userTask.setChevronImg(R.drawable.duim_jinru_new);// 箭头

		i = new ViewItem(userTask);

		tableView.addViewItem(i);

		clickEvent.add(NORMAL_TASK);
		tableView.addSegmentations(R.layout.user_center_segmentation);

		systemSettings = new ALBasicListItem(mActivity);
		systemSettings.image.setBackgroundResource(R.drawable.me_setting_icon);
		systemSettings.title.setText(R.string.setting);
		systemSettings.setChevronImg(R.drawable.duim_jinru_new);// 箭头
		i = new ViewItem(systemSettings);

		tableView.addViewItem(i);

		tableView.addSegmentations(R.layout.user_center_segmentation);

		// Added after the last divider, but it still follows the settings item's addViewItem, so
		// the code order stays aligned.
		clickEvent.add(SETTING);

		// Badges are set after userTask and myMedal exist and before commit, so they appear in the
		// first render.
		updateTaskAndMedalNewMsgUI(MainActivity.mTaskNewMsg, MainActivity.mMedalNewMsg);

		tableView.commit();
	}

	/**
	 * Hides the spinner for every event type. The first three branches redraw through
	 * updateDataRequest; user base info counts only when it belongs to the signed-in user.
	 */
	@Override
	@Subscribe
	public void updateXmppEvent(ALXmppEvent event) {
		mActivity.dismissLoadingProgress();
		super.updateXmppEvent(event);
		if (event.getType() == ALXmppEventType.XMPP_GET_USER_CENTER) {
			updateDataRequest();
		} else if (event.getType() == ALXmppEventType.GET_USER_BASE_INFO) {

			mActivity.dismissLoadingProgress();
			User user = (User) event.getData();
			if (App.myVcard.isSame(user))
				updateDataRequest();
		}
		else if (event.getType() == ALXmppEventType.MAIN_MY) {
			updateDataRequest();
		} else if (event.getType() == ALXmppEventType.MY_VIP) {
			// Reads the VIP level from the event and shows its badge on the VIP-center row.
			mUserVip = (UserVip) event.getData();
			DataUtils.setVip2(vipState.iv_notice_get, mUserVip.getLevel());
		}
	}

	/**
	 * Asks for the VIP state through an app broadcast; this method does not wait for or receive
	 * any reply.
	 */
	private void getMyVip() {
		Intent intent = new Intent(Events.ACTION_REQUEST_TO_GET_MY_VIP);
		getActivity().sendBroadcast(intent);
	}

	/**
	 * Sends one IQ get in the taskhonor namespace carrying the user's jid, asking for task and
	 * honor news.
	 */
	public void requestNewMsgNotice() {
		if (!isNewMsgLoad) {
			ArrayList<AlXmlTag> tags = new ArrayList<AlXmlTag>();
			AlXmlTag tag = new AlXmlTag("jid");
			tag.setText(App.myVcard.getJid());
			tags.add(tag);
			String xml = ALXmlCreator.createGetIqXml(tags, "taskhonor", "jabber:iq:moblove:taskhonor:newmsg");
			ALXmlCreator.sendXmppRequest(xml);
			isNewMsgLoad = true;
		}
	}

	/**
	 * For each row: a grant count above zero shows only the "get" badge; otherwise a new count
	 * above zero shows only the "new" badge; otherwise, or for a null message, both are hidden.
	 * Example: isGrant 2 and isNew 5 shows "get" only. userTask and myMedal must already be built
	 * by showMyContent.
	 */
	public void updateTaskAndMedalNewMsgUI(TaskAndMedalNewMsg taskNewMsg, TaskAndMedalNewMsg medalNewMsg) {
		if (taskNewMsg != null) {
			int newCount = taskNewMsg.getIsNew();
			int getCount = taskNewMsg.getIsGrant();
			if (getCount > 0) {
				userTask.iv_notice_get.setVisibility(View.VISIBLE);
				userTask.iv_notice_new.setVisibility(View.GONE);
			} else {
				if (newCount > 0) {
					userTask.iv_notice_get.setVisibility(View.GONE);
					userTask.iv_notice_new.setVisibility(View.VISIBLE);
				} else {
					userTask.iv_notice_get.setVisibility(View.GONE);
					userTask.iv_notice_new.setVisibility(View.GONE);
				}
			}
		} else {
			userTask.iv_notice_get.setVisibility(View.GONE);
			userTask.iv_notice_new.setVisibility(View.GONE);
		}

		if (medalNewMsg != null) {
			int newCount = medalNewMsg.getIsNew();
			int getCount = medalNewMsg.getIsGrant();
			if (getCount > 0) {
				myMedal.iv_notice_get.setVisibility(View.VISIBLE);
				myMedal.iv_notice_new.setVisibility(View.GONE);
			} else {
				if (newCount > 0) {
					myMedal.iv_notice_get.setVisibility(View.GONE);
					myMedal.iv_notice_new.setVisibility(View.VISIBLE);
				} else {
					myMedal.iv_notice_get.setVisibility(View.GONE);
					myMedal.iv_notice_new.setVisibility(View.GONE);
				}
			}
		} else {
			myMedal.iv_notice_get.setVisibility(View.GONE);
			myMedal.iv_notice_new.setVisibility(View.GONE);
		}
	}

	/**
	 * Looks up the platform's status_bar_height dimension by name and returns it in pixels. If the
	 * name is not found, the id is 0 and getDimensionPixelSize throws Resources.NotFoundException.
	 */
	private int getStatusBarHeight(Context context) {
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return context.getResources().getDimensionPixelSize(resourceId);
	}
}
