/*
 * Shows one owned prop. The prop passed in the launching intent supplies name, type, times and
 * active state, while the matching local database record supplies the icon file id and HTML
 * description. The screen fills its views on create, registers a receiver and asks for the user's
 * prop list, and subscription-type props also reload their subscriber notice list on every resume.
 * When the prop is inactive, tapping the activate area broadcasts a request; a positive reply
 * marks the prop active, redraws it, refreshes prices, saves any VIP or homepage effect into the
 * user's card and asks for the prop list again. Tapping a notice opens that user's homepage.
 */
package com.elvavan.cnmeach.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.adapter.MySubscribeNoticeAdapter;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.cnmeach.newpack.image.util.ImageParam;
import com.elvavan.cnmeach.newpack.util.DataUtils;
import com.elvavan.cnmeach.newpack.util.animation.AnimationUtils;
import com.elvavan.cnmeach.util.DateUtils;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.cnmeach.util.UmengUtils;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageLoaderUtil;
import com.elvavan.cnmeach.view.MyListView;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;

import net.dalrira.AccountManager;
import net.dalrira.ConsumePackage;
import net.dalrira.Events;
import net.dalrira.Prop;
import net.dalrira.User;
import net.calnovan.TalreraService;

/*
 * 我的道具属性详情界面
 */
public class PropsMyPropInfoDetailActivity extends TitleBarActivity {

	/**
	 * Also given to the notice adapter as its recycle tag and to bitmap cache trimming, so both
	 * refer to the same tag.
	 */
	private String TAG = "PropsMyPropInfoDetailActivity";

	private ImageView props_my_prop_icon;
	private TextView props_my_prop_name;
	private TextView props_my_prop_duration;
	private TextView props_my_prop_desc_content_textview;
	private RelativeLayout props_my_prop_endtime_view;

	private RelativeLayout props_buy_prop_item_price_view1;
	private RelativeLayout props_buy_prop_item_price_view2;

	private Prop mProp = null; // 已被购买的道具
	private Prop localProp = null; // 本地的道具
	private Bitmap bm = null;
	private ImageParam param = null;

	private IntentFilter inf;

	/**
	 * Seconds in one day, 1*24*60*60 = 86400; the month below is 30 of these, 2,592,000 seconds.
	 */
	private long mTime = 1 * 24 * 60 * 60;
	private long mMouthTime = 30 * mTime;

	// 添加订阅者通知
	private MyListView props_subscribe_notice_list;
	private LinearLayout props_subcribe_notice_list_view;

	/**
	 * Prop type that marks a subscription prop; it selects the subscriber text in the duration
	 * line and the notice list reload on resume.
	 */
	private final String mProp_Sub_type = "SUBSCRIBE";
	/**
	 * The same list instance is handed to the adapter, so it is only cleared and refilled, never
	 * replaced.
	 */
	private ArrayList<ConsumePackage> mysubscribePackageList = new ArrayList<ConsumePackage>();

	private MySubscribeNoticeAdapter mySubscribeNoticeAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarActivityContentView(R.layout.props_my_prop_info);
		mProp = (Prop) getIntent().getSerializableExtra("prop");
		if (mProp.getProp() != null) {
			// Database record for the same prop id; when none exists, the name, duration, icon and
			// description views are left unfilled.
			localProp = App.dbUtil.getPropByProp(mProp.getProp());
		}
		// Views must be looked up before fushView and initData use them, and the filter must be
		// built before the receiver is registered.
		initUI();
		fushView();
		intiInf();
		initData();
		registerBroadcastReceiver();
		sendGetMyPropsBroadcast();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each resume, so the notice list is fetched again whenever the screen comes back
		// to the front.
		if (mProp != null && mProp.getPropType().equals(mProp_Sub_type)) {
			loadSubscribeNoticeBrocast();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Trims this screen's cached bitmaps when it is hidden; the destroy path passes true
		// instead.
		App.getApplication(this).getBitmapCache().trimMemory(false, TAG);
	}

	@Override
	protected void onDestroy() {
		App.getApplication(this).getBitmapCache().trimMemory(true, TAG);
		try {
			// Registering again right before unregistering gives the unregister call a
			// registration to remove even after finish already removed one, so cleanup in both
			// finish and onDestroy can run.
			registerBroadcastReceiver();
			unregisterReceiver(broadcastReceiver);
			dismissLoadingProgress();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void finish() {
		try {
			registerBroadcastReceiver();
			unregisterReceiver(broadcastReceiver);
			dismissLoadingProgress();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.finish();
	}

	/**
	 * 初始化广播过滤器
	 */
	private void intiInf() {
		inf = new IntentFilter();
		inf.addAction(Events.NOTIFY_UI_EFFECTIVE_PROP_RESULT);
		inf.addAction(Events.NOTIFY_UI_GET_SUBSCRIPTION_PACKAGE_LIST);
	}

	private void registerBroadcastReceiver() {
		registerReceiver(broadcastReceiver, inf);
	}

	private void initData() {
		mySubscribeNoticeAdapter = new MySubscribeNoticeAdapter(this,
				mysubscribePackageList);
		mySubscribeNoticeAdapter.setRecyleTag(TAG);
		props_subscribe_notice_list.setAdapter(mySubscribeNoticeAdapter);
	}

	private void initUI() {
		setSligConfig(SligConfig.NON);
		hideRightButton(true);
		String title = getString(R.string.string_meach_mall);
		if (mProp != null && mProp.getPropName() != null) {
			title = mProp.getPropName();
		}
		setCenterTextViewMessage(title);
		props_my_prop_icon = (ImageView) this
				.findViewById(R.id.props_my_prop_icon);
		props_my_prop_name = (TextView) this
				.findViewById(R.id.props_my_prop_name_textview);
		props_my_prop_duration = (TextView) this
				.findViewById(R.id.props_my_prop_duration);
		props_my_prop_desc_content_textview = (TextView) this
				.findViewById(R.id.props_my_prop_desc_content_textview);
		props_my_prop_endtime_view = (RelativeLayout) this
				.findViewById(R.id.props_my_prop_endtime_view);

		props_buy_prop_item_price_view1 = (RelativeLayout) this
				.findViewById(R.id.props_buy_prop_item_price_view1);
		props_buy_prop_item_price_view2 = (RelativeLayout) this
				.findViewById(R.id.props_buy_prop_item_price_view2);

		props_buy_prop_item_price_view1.setOnClickListener(onClickListener);

		// 订阅者相关
		props_subscribe_notice_list = (MyListView) this
				.findViewById(R.id.props_subscribe_notice_list);
		props_subcribe_notice_list_view = (LinearLayout) this
				.findViewById(R.id.props_subcribe_notice_list_view);

		props_subscribe_notice_list.setOnItemClickListener(onItemClickListener);
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long itemId) {
			// A null package still opens the homepage, with an empty User.
			ConsumePackage cpkage = mysubscribePackageList.get(position);
			User user = new User();
			if (cpkage != null) {
				user.setJid(cpkage.getJid());
				user.setNick(cpkage.getNick());
			}
			UmengUtils.markEvent(PropsMyPropInfoDetailActivity.this,
					"VIEW_HOME_PAGE", new String[] { "\u754c\u9762" },
					new String[] { "\u4e0a\u7ebf\u901a\u77e5\u754c\u9762" });
			Intent intent = new Intent(PropsMyPropInfoDetailActivity.this,
					HomepageActivity.class);
			intent.putExtra("user", user);
			startMyActivity(intent);
		}
	};

	/**
	 * 订阅通知UI界面刷新
	 */
	private void fushSubNiceView() {
		dismissLoadingProgress();
		// The notice block is hidden whenever the list is empty.
		if (mysubscribePackageList != null && mysubscribePackageList.size() > 0) {
			props_subcribe_notice_list_view.setVisibility(View.VISIBLE);
		} else {
			props_subcribe_notice_list_view.setVisibility(View.GONE);
		}
		if (mySubscribeNoticeAdapter != null) {
			mySubscribeNoticeAdapter.notifyDataSetChanged();
		}
	}

	private void fushView() {
		dismissLoadingProgress();
		if (mProp != null) {
			// Without the local record, only the active-state toggle below is applied.
			if (localProp != null) {
				if (!StringUtil.isEmpty(localProp.getPropFileId())) {
					String fileid = App.getBareFileId(localProp.getPropFileId());
					// The bare file id is appended to the download base URL to form the image
					// address.
					fileid = ImageDirUtil.getPicDownloadUrl(true) + fileid;
					ImageLoaderUtil.getInstance().loadImage(fileid,
							props_my_prop_icon);
				}
				if (!StringUtil.isEmpty(mProp.getPropName())) {
					props_my_prop_name.setText(mProp.getPropName());
				}
				// 显示道具存在的时间
				String durationstr = getString(R.string.string_props_buyed_tips2);
				durationstr = String.format(durationstr, mProp.getPropName());
				int diffreceM = 0;
				// Whole 30-day months between start and end: a 5,184,000-second span gives 2, a
				// span under 2,592,000 gives 0, and a zero start or end leaves it 0.
				if (mProp.getPropEndTime() != 0 && mProp.getPropStartTime() != 0) {
					long dif = (mProp.getPropEndTime() - mProp
							.getPropStartTime());
					if (dif != 0) {
						int i = (int) (dif / mTime);
						diffreceM = (int) (dif / mMouthTime);
					}
				}
				// 判斷是否是超級通道
				if (mProp.getPropType().equals(mProp_Sub_type)) {
					String base = getString(R.string.string_prop_subscriptioned);
					base = String.format(base,
							mProp.getPropsSubscribeCount());
					if (mProp.getPropsSubscribeCount() > 0) {
						durationstr = durationstr + base;
					}
					durationstr = durationstr
							+ getString(R.string.string_super_power_sub_prefix)
							+ mProp.getPropPeople()
							+ getString(R.string.string_super_power_sub_suffix);
				} else {
					// 判斷是否永久
					if (mProp.isForever()) {
						durationstr = durationstr
								+ getString(R.string.string_my_price_endtime)
								+ getString(R.string.string_forever);
					} else {
						durationstr = durationstr
								+ getString(R.string.string_my_price_endtime)
								+ " "
								+ DateUtils
										.getFormatTime(mProp.getPropEndTime() * 1000);
					}
				}
				// 道具使用的月份
				String s = diffreceM
						+ getResources().getText(R.string.string_props_buy_durtion)
								.toString();
				props_my_prop_duration.setText(durationstr);
				props_my_prop_desc_content_textview.setText(Html
						.fromHtml(localProp.getPropDesc()));

			}
			// 显示是否有效的道具
			if (mProp.isPropeffective()) {
				props_buy_prop_item_price_view1.setVisibility(View.GONE);
				props_buy_prop_item_price_view2.setVisibility(View.VISIBLE);
			} else {
				props_buy_prop_item_price_view1.setVisibility(View.VISIBLE);
				props_buy_prop_item_price_view2.setVisibility(View.GONE);
			}
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.props_buy_prop_item_price_view1:
				// Nothing is sent without a local record or when sending is disabled; otherwise
				// the spinner stays until the receiver dismisses it.
				if (localProp != null && App.isSendDataEnable()) {
					showLoadingProgress();
					Intent i = new Intent(Events.ACTION_REQUEST_EFFECTIVE_PROP);
					i.putExtra("proptype", localProp.getPropType());
					i.putExtra("prop", localProp.getProp());
					sendBroadcast(i);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 
	 * @Description: 请求我的道具列表
	 */
	private void sendGetMyPropsBroadcast() {
		if (App.isSendDataEnable()) {
			Intent i = new Intent(Events.ACTION_REQUEST_GET_MY_PROPS_LIST);
			sendBroadcast(i);
		}
	}

	/**
	 * 
	 * @Description: 获取订阅通知列表
	 */
	private void loadSubscribeNoticeBrocast() {
		Intent broIntent = new Intent();
		broIntent.setAction(Events.ACTION_REQUEST_SUBSCRIPTION_PACKAGE_LIST);
		// The spinner is shown only when the request is actually sent, so none is left waiting
		// when sending is disabled.
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			sendBroadcast(broIntent);
		}
	}

	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The spinner is dismissed for either action before the action is examined.
			dismissLoadingProgress();
			if (action.equals(Events.NOTIFY_UI_EFFECTIVE_PROP_RESULT)) {
				boolean effective = intent.getBooleanExtra("bool", false);
				// A false or missing result changes nothing on screen.
				if (effective) {
					// 道具生效后重新加载价格列表
					TalreraService.instance.requestPricelist();
					// The flag is set before redrawing so the price areas switch to the active
					// state.
					mProp.setPropeffective(effective);
					fushView();
					saveBuyProp(mProp);
					sendGetMyPropsBroadcast();
				}
			} else if (action
					.equals(Events.NOTIFY_UI_GET_SUBSCRIPTION_PACKAGE_LIST)) {
				// An absent list keeps the current entries, but the view is still refreshed.
				if (null != intent.getSerializableExtra("mySubList")) {
					ArrayList<ConsumePackage> mysublist = (ArrayList<ConsumePackage>) intent
							.getSerializableExtra("mySubList");
					if (mysublist != null) {
						// Clearing and refilling in place keeps the adapter's list reference
						// valid.
						mysubscribePackageList.clear();
						mysubscribePackageList.addAll(mysublist);
					}
				}
				fushSubNiceView();
			}
		}
	};

	/**
	 * 根据道具类型更新并保存我的资料
	 */
	private void saveBuyProp(Prop p) {
		// Type and level come from the database record for the prop id, not from the passed prop.
		Prop dp = App.dbUtil.getPropByProp(p.getProp());
		if (dp != null) {
			if (dp.getPropType().equals("VIP")) {
				App.myVcard.setIsVip(true);
				App.myVcard.setViplevel(dp.getPropLevel());
				AccountManager.saveMyVcard(App.myVcard);
			} else if (dp.getPropType().equals("HOMEPAGE")) {
				// Homepage props map their prop id to an animation type stored on the card; other
				// types leave the card unchanged and unsaved.
				AnimationUtils.AnimationType animationType = DataUtils.parseHomeEffects(p
						.getProp());
				App.myVcard.setHomeEffects(animationType);
				AccountManager.saveMyVcard(App.myVcard);
			}
		}
	}
}
