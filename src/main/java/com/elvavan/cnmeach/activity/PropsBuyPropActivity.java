/*
 * Shows one purchasable prop, passed in as the "prop" intent extra, with its price options and
 * what the user already holds, and runs the purchase. onCreate looks the prop up in the local prop
 * database, builds the views, registers onReceiver and then broadcasts requests for the
 * current-prop info and the balance. The reply broadcasts fill mPropList, mCurProp, mPropBuyCount
 * and canBuy, and fushPropUIView then rebuilds one row per option. Tapping a row posts to
 * mPropsBuyHandler, which opens a replacement warning or the confirm dialog; confirming sends an
 * HTTP buy request whose callback posts the outcome back to the same handler.
 */
package com.elvavan.cnmeach.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.elvavan.cnmeach.newpack.util.DataUtils;
import com.elvavan.cnmeach.newpack.util.MyBalanceUtils;
import com.elvavan.cnmeach.newpack.util.animation.AnimationUtils;
import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.util.AlertDialogUtil;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.cnmeach.util.UmengUtils;
import com.elvavan.cnmeach.util.loadimg.ImageLoaderUtil;
import com.elvavan.cnmeach.view.MoneyBannerView;
import com.elvavan.cnmeach.weiboshare.WeiboShareUtil;
import com.elvavan.platform.share.SParams;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;
import java.util.Iterator;

import net.dalrira.AccountManager;
import net.dalrira.BuyPrivilegeHttpRqWrap;
import net.dalrira.BuyPrivilegeResult;
import net.dalrira.ConsumePackage;
import net.dalrira.Events;
import net.dalrira.HttpResultWrap;
import net.dalrira.Prop;
import net.dalrira.User;
import net.calnovan.HttpDataAsynHelper;
import net.calnovan.TalreraService;

public class PropsBuyPropActivity extends TitleBarActivity{
	
	private final String TAG = PropsBuyPropActivity.class.getSimpleName();
	
	/**
	 * A single filter is shared by every registerReceiverInf call, so each call adds the same
	 * three actions to it again before registering.
	 */
	private IntentFilter inf = new IntentFilter();
	private LayoutInflater mInflater = null;
	private NetworkedCacheableImageView props_buy_prop_icon_imageview;
	private TextView props_buy_prop_name_textview;
	private TextView props_buy_prop_name_desc_textview;
	private LinearLayout props_buy_prop_content_view;
	private TextView props_buy_desc_content_textview;
	
	
	/**
	 * Holds the price options for this prop. Each NOTIFY_UI_GET_CURRENT_BUY_PROPS_INFO reply with
	 * a non-empty list replaces the whole list, and fushPropUIView draws one row per entry.
	 */
	private ArrayList<Prop> mPropList = new ArrayList<Prop>();
	/**
	 * Comes from the launching intent and may be null. Most methods check for null, but
	 * showEffects and showBuyPropsCheckLevelDialg expect it to be set.
	 */
	private Prop mProp = null;
	/**
	 * The prop of this kind the user holds now, taken from the "curprop" extra. A null extra keeps
	 * the earlier value.
	 */
	private Prop mCurProp = null;
	
	/**
	 * The prop shown in the open confirm dialog. It is cleared when either dialog button is
	 * pressed.
	 */
	private Prop mDialogP = null;
	/**
	 * The local database record for mProp. Its type selects the font (ZITI) and subscription
	 * (SUBSCRIBE) paths.
	 */
	private Prop mDbP = null;
	
	/**
	 * Count received in the reply broadcast. It is only formatted into the tip text.
	 */
	private int mPropBuyCount = 0 ;
	
	private TextView props_unit_price;
	
	private int myBalance = 0;
	
	private ArrayList<ConsumePackage> mysubscribePackageList = new ArrayList<ConsumePackage>();
	private MySubscribeNoticeAdapter mySubscribeNoticeAdapter = null;
	
	private long mTime = 86400; // seconds in a day
	private long mMouthTime = 2592000; // seconds in 30 days
	
	/**
	 * These codes travel in msg.arg1, not msg.what, so the handler branches on arg1.
	 */
	private final int PROPSBUYPROPONCLICK = 111;
	private final int PROPSBUYPROPONTOUCH = 222;
	private final int PROPSBUYPROPSUCCESS = 333;
	private final int PROPSBUYPROPFAIL = 444;
	private final int PROPSBUYPROPERROR = 555;
	private final int PROPSPRESSDIALOGSHOW = 666;
	private final int PROPSPRESSDIALOGDIMSS = 777;
	
	private AlertDialogUtil mBuySuccessDialog = null;
	private AlertDialogUtil mBuyFailDialog = null;
	private AlertDialogUtil mBuyDialog = null;
	private AlertDialogUtil mBuyPropsCheckLevelDialg = null;
	
	private MoneyBannerView  mMoneyBanner;
	
	private TextView props_buy_prop_preview;
	
	private ImageView image_purchased;
	
	private RelativeLayout props_buy_prop_title_view;
	
	/**
	 * Set in finish and reset in onResume. showBuySuccessDialog does not show its dialog once this
	 * is set, because a purchase reply can arrive after finish.
	 */
	private boolean isfinshed = false;
	
	/**
	 * Tracks whether the preview animation runs, so showEffects can toggle it on and off.
	 */
	private boolean isShowEffect = false;
	
	/**
	 * Set in onCreate only when the database type is ZITI. Together with isNvShen it only chooses
	 * which analytics event a price tap records.
	 */
	private boolean isZiti = false;
	private final String ZITI = "ZITI";
	private final String ZITI_NVSHEN = "ZITI_NVSHEN";
	private final String ZITI_DASHEN = "ZITI_DASHEN";
	private boolean isNvShen = false;
	
	private boolean isBought = false; // the user already owns a prop of this kind
	
	/**
	 * Server result codes read in the PROPSBUYPROPFAIL branch. 609, 641 and 642 each get their own
	 * toast, 822 opens the recharge dialog, and any other code gets a generic toast.
	 */
	private final int BUY_FAIL_CAUSE_YOU_ARE_NO_MEMBER_OF_FAME = 609;
	private final int BUY_FAIL_CAUSE_YOU_ARE_NO_MEMBER_OF_SUPER_FAME = 641;
	private final int BUY_FAIL_CAUSE_YOU_ARE_NO_MEMBER_OF_CHAMPION_FAME = 642;
	private final int BUY_FAIL = 822;
	
	
	/**
	 * Defaults to true when the "canbuy" extra is missing. When false, the tip uses
	 * TxtPropBuyDisable and the option rows are hidden.
	 */
	private boolean canBuy = true;
	
	private BroadcastReceiver onReceiver = new BroadcastReceiver(){ 
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Every one of the three replies dismisses the loading progress first, whichever
			// action it carries.
			dismissLoadingProgress();
			if(action.equals(Events.NOTIFY_UI_GET_CURRENT_BUY_PROPS_INFO)){
				
				ArrayList<Prop> list = (ArrayList<Prop>) intent.getSerializableExtra("list");
				if(list != null && list.size() > 0){
					mPropList.clear();
					mPropList.addAll(list);
					
					// The unit-price label shows only when there are at least two options. It
					// takes the jindou of the first option whose duration comes to exactly one
					// 30-day unit: 2592000 gives 1, 5184000 gives 2. If no option gives 1, the
					// label keeps whatever text it had before.
					if(mPropList != null && mPropList.size() > 1){
						showView(props_unit_price);
						for(int i = 0;i < mPropList.size(); i++){
							// Integer division truncates: 45 days, 3888000 seconds, divided by
							// 2592000 gives 1, so it counts as one unit.
							int num = (int) (mPropList.get(i).getPropDuration()/mMouthTime);
							if(num == 1){
								props_unit_price.setText(mPropList.get(i).getJindou() + getString(R.string.string_props_buy_avg_price));
								break;
							}
						}
					}else{
						goneView(props_unit_price);
					}
				}
				Prop curprop = (Prop) intent.getSerializableExtra("curprop");
				if(curprop != null){
					mCurProp = curprop;
				}
				// The propBuyCount extra must be present, because a null result cannot be unboxed
				// to int.
				mPropBuyCount = (Integer) intent.getSerializableExtra("propBuyCount");
				
				canBuy = intent.getBooleanExtra("canbuy", true);
				
				// Runs only after all four fields are updated, so the tip text and the rows use
				// matching values.
				fushPropUIView();
			}else if(action.equals(Events.NOTIFY_UI_GET_SUBSCRIPTION_PACKAGE_LIST)){
				if(intent.getSerializableExtra("mySubList") != null){
					ArrayList<ConsumePackage> mysublist = (ArrayList<ConsumePackage>) intent.getSerializableExtra("mySubList");
					if(mysublist != null){
						mysubscribePackageList.clear();
						mysubscribePackageList.addAll(mysublist);
					}
				}
				
			} else if (action.equals(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST)) {

				String balance = intent.getStringExtra("gold");
				// isEmpty is checked first because isNumeric returns true for an empty string, and
				// parseInt would reject it.
				if (!StringUtil.isEmpty(balance) && isNumeric(balance)) {
					myBalance = Integer.parseInt(balance);
				}
				
				// The banner refreshes from its own source; myBalance is not passed to it.
				mMoneyBanner.updateMoney();
				
				
			}
		}
	};
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.props_buy_prop_title_view:
				showEffects();
				break;

			default:
				break;
			}
		}
	};
	
	
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long itemId) {
			// Builds a User from the tapped subscription package and opens that user's homepage. A
			// null package gives a User with no jid or nick.
			ConsumePackage cpkage = mysubscribePackageList.get(position);
			User user = new User();
			if(cpkage != null){
				user.setJid(cpkage.getJid());
				user.setNick(cpkage.getNick());
			}				
			
			UmengUtils.markEvent(PropsBuyPropActivity.this, "VIEW_HOME_PAGE", new String[]{"\u754c\u9762"}, new String[]{"\u4e0a\u7ebf\u901a\u77e5\u754c\u9762"});

			Intent intent = new Intent(PropsBuyPropActivity.this,HomepageActivity.class);
			intent.putExtra("user", user);
			startMyActivity(intent);	
		}
	};
	
	private Handler mPropsBuyHandler = new Handler(){
		// Runs on the thread that built the activity, so the HTTP callback results can touch views
		// and dialogs from here.
		public void handleMessage(android.os.Message msg) {
			if(msg.arg1 == PROPSBUYPROPONCLICK){
				Prop p = (Prop) msg.obj;
				dissDialog();
				// When sending is disabled, a tap only closes the open dialogs.
				if (App.isSendDataEnable()) {
					showLoadingProgress();
					
					if(isZiti){
						if(isNvShen){
							UmengUtils.markEvent(PropsBuyPropActivity.this, "CLICK_NVSHEN_PRICE", new String[]{"\u5b57\u4f53"}, new String[]{p.getJindou()});
						}else{
							UmengUtils.markEvent(PropsBuyPropActivity.this, "CLICK_DASHEN_PRICE", new String[]{"\u5b57\u4f53"}, new String[]{p.getJindou()});
						}
					}
					
					// The balance refresh is sent before the dialog opens, so the banner can
					// update while the dialog is showing.
					getMymoney();
					// isBought is set by fushPropUIView when mCurProp exists in the local
					// database. In that case the level-check dialog comes before the confirm
					// dialog.
					if(isBought){
						showBuyPropsCheckLevelDialg(p);
					}else{
						showBuyDialog(p);
					}
				}
			}else if(msg.arg1 == PROPSBUYPROPONTOUCH){
				
			}else if(msg.arg1 == PROPSBUYPROPSUCCESS){
				
				Prop p = (Prop) msg.obj;
				showBuySuccessDialog(p);
				// The success dialog opens first, then local account state is saved, then the
				// price list is requested again.
				saveBuyProp(p);
				TalreraService.instance.requestPricelist();
			}else if(msg.arg1 == PROPSBUYPROPFAIL){
				
				Prop p = (Prop) msg.obj;
				// arg2 holds the server result code set by the buyPrivilege callback.
				int resultCode = msg.arg2;
				
				if(resultCode == BUY_FAIL_CAUSE_YOU_ARE_NO_MEMBER_OF_FAME){
					MyToastUtil.getInstance().showCenterToastOnCenter(getString(R.string.string_buy_mingren_effect_fail));
				}else if(resultCode == BUY_FAIL_CAUSE_YOU_ARE_NO_MEMBER_OF_SUPER_FAME){
					MyToastUtil.getInstance().showCenterToastOnCenter(getString(R.string.string_buy_super_mingren_effect_fail));
				}else if(resultCode == BUY_FAIL_CAUSE_YOU_ARE_NO_MEMBER_OF_CHAMPION_FAME){
					MyToastUtil.getInstance().showCenterToastOnCenter(getString(R.string.string_buy_champion_mingren_effect_fail));
				}else if(resultCode == BUY_FAIL){
					showBuyFailDialog (p);
				}else{
					MyToastUtil.getInstance().showCenterToastOnCenter(getString(R.string.string_buy_fail_dialog_title));
				}
				
			}else if(msg.arg1 == PROPSBUYPROPERROR){
				
				
			}else if(msg.arg1 == PROPSPRESSDIALOGSHOW){
				showLoadingProgress();
			}else if(msg.arg1 == PROPSPRESSDIALOGDIMSS){
				dismissLoadingProgress();
			}
		};
	};
	
	@Override
	protected void onResume() {
		
		if(mDbP != null && mDbP.getPropType().equals("SUBSCRIBE")){
		}
		// Re-arms the success dialog for this screen and stops any preview animation left over
		// from before the pause.
		isfinshed = false;

		stopEffects();
		
		super.onResume();
	}
	
	
	
	@Override
	protected void onPause() {

		super.onPause();
		// Stops the preview so no background animation runs while the screen is hidden.
		stopEffects();
		
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarActivityContentView(R.layout.props_buy_prop_view);
		mProp = (Prop) getIntent().getSerializableExtra("prop");
		
		
		// font props are tracked separately in the statistics
		if(mProp != null && mProp.getProp() != null){
			 // The database record supplies the prop type; the intent's prop is used only for its
			 // key here.
			 mDbP = App.dbUtil.getPropByProp(mProp.getProp());
			 if(mDbP != null && ZITI.equals(mDbP.getPropType())){
				 isZiti = true;
				 if(ZITI_NVSHEN.equals(mDbP.getProp())){
					 UmengUtils.markEvent(PropsBuyPropActivity.this, "CLICK_NVSHEN_FONT", null, null);
					 isNvShen = true;
				 }else if(ZITI_DASHEN.equals(mDbP.getProp())){
					 UmengUtils.markEvent(PropsBuyPropActivity.this, "CLICK_DASHEN_FONT", null, null);
				 }
				 
			 }
		}
		
		// initUI must run before the receiver is registered, because the receiver writes to these
		// views. The info request is sent after registering so its reply is not missed.
		initUI();
		registerReceiverInf();
		initData();
		fushUIView();
		sendGetPropBuyPropInfoBroadcast();
		getMymoney();
	}
	
	
	@Override
	public void finish() {
		try {
			dissDialog();
			// Registering again just before unregistering means the unregister call finds the
			// receiver registered, even if it was removed earlier. The try block catches any other
			// failure.
			registerReceiverInf();
			unregisterReceiver(onReceiver);
			isfinshed = true;
			dismissLoadingProgress();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.finish();
	}



	@Override
	protected void onStop() {
		super.onStop();
		// Trims cached bitmaps tagged with this activity's name when it stops; onDestroy passes
		// true instead of false.
		App.getApplication(this).getBitmapCache().trimMemory(false, TAG);
	};

	@Override
	protected void onDestroy() {
		App.getApplication(this).getBitmapCache().trimMemory(true, TAG);
		
		try {
			// Uses the same register-then-unregister pair as finish, since both finish and
			// onDestroy run this cleanup.
			registerReceiverInf();
			unregisterReceiver(onReceiver);
			dismissLoadingProgress();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
	
	
	
	private void initUI(){
		setSligConfig(SligConfig.NON);
		hideRightButton(true);

		// The title falls back to the mall string when the prop or its name is missing.
		String title = getString(R.string.string_meach_mall);
		if(mProp != null && mProp.getPropName() != null){
			title = mProp.getPropName();
		}
		setCenterTextViewMessage(title);
		
		mInflater = LayoutInflater.from(this);
		mMoneyBanner = (MoneyBannerView) findViewById(R.id.money_banner);
		props_buy_prop_icon_imageview = (NetworkedCacheableImageView) findViewById(R.id.props_buy_prop_icon_imageview);
		props_buy_prop_name_textview = (TextView) findViewById(R.id.props_buy_prop_name_textview);
		props_buy_prop_name_desc_textview = (TextView) findViewById(R.id.props_buy_prop_name_desc_textview);
		props_buy_prop_content_view = (LinearLayout) findViewById(R.id.props_buy_prop_content_view);
		props_buy_desc_content_textview = (TextView ) findViewById(R.id.props_buy_desc_content_textview);
		props_buy_prop_title_view = (RelativeLayout) findViewById(R.id.props_buy_prop_title_view);
		
		image_purchased = (ImageView) findViewById(R.id.image_purchased);
		
	
		props_buy_prop_preview = (TextView) findViewById(R.id.props_buy_prop_preview);
		props_buy_prop_preview.setOnClickListener(onClickListener);
		props_buy_prop_title_view.setOnClickListener(onClickListener);
		
		// The preview button appears only for the homepage effect keys listed in isHowepage.
		if(isHowepage()){
			props_buy_prop_preview.setVisibility(View.VISIBLE);
		}else{
			props_buy_prop_preview.setVisibility(View.GONE);
		}
		
		
		props_unit_price = (TextView) findViewById(R.id.props_unit_price);
	}

	private void initData(){
		mySubscribeNoticeAdapter = new MySubscribeNoticeAdapter(PropsBuyPropActivity.this, mysubscribePackageList);
		mySubscribeNoticeAdapter.setRecyleTag(TAG);
	}
	
	private void fushUIView(){
		// Fills the icon, name and description from mProp only. The price options arrive later
		// through the reply broadcast.
		if(mProp != null){
			if(!StringUtil.isEmpty(mProp.getPropFileId())){
				ImageLoaderUtil.getInstance().loadImage(mProp.getPropFileId(), props_buy_prop_icon_imageview, true);
			}
			if(!StringUtil.isEmpty(mProp.getPropName())){
				props_buy_prop_name_textview.setText(mProp.getPropName());
			}
			fushPropDescView();
		}
	}
	
	private void fushPropUIView(){
		
		// Clears the old rows, because each reply rebuilds them from scratch.
		dismissLoadingProgress();
		
		props_buy_prop_content_view.removeAllViews();
		String base = "";
		
		// Three cases pick the tip. If mCurProp is in the local database, the bought tip uses its
		// name; if mCurProp is null or unknown, the not-bought tip uses mProp's name. In every
		// case canBuy false replaces both with TxtPropBuyDisable, formatted with the count only.
		if(mCurProp != null){
			// the user currently owns a prop of this kind
			Prop p = App.dbUtil.getPropByProp(mCurProp.getProp());
			if(p != null){
				base = getString(R.string.string_props_buyed_tips);
				if(!canBuy){
					base = getString(R.string.TxtPropBuyDisable); 
					base = String.format(base,mPropBuyCount);
				}else{
					base = String.format(base, p.getPropName(),mPropBuyCount);
				}
				
				// Only this line sets isBought, and later broadcasts do not reset it to false.
				isBought = true;
			}else{
				String propname = "";
				if(mProp != null){
					propname = mProp.getPropName(); 
				}
				base = getString(R.string.string_props_no_buy_tips);
				if(!canBuy){
					base = getString(R.string.TxtPropBuyDisable); 
					base = String.format(base,mPropBuyCount);
				}else{
					base = String.format(base, propname,mPropBuyCount);
				}
				
			}
			// The purchased badge shows only when the held prop's key equals this screen's prop
			// key. mProp must be non-null here.
			if(mCurProp != null && mCurProp.getProp() != null 
					&& mCurProp.getProp().equals(mProp.getProp())){
				image_purchased.setVisibility(View.VISIBLE);
			}else{
				image_purchased.setVisibility(View.GONE);
			}
			
		}else{
			
			String propname = "";
			if(mProp != null){
				propname = mProp.getPropName(); 
			}
			base = getString(R.string.string_props_no_buy_tips);
			if(!canBuy){
				base = getString(R.string.TxtPropBuyDisable); 
				base = String.format(base,mPropBuyCount);
			}else{
				base = String.format(base, propname,mPropBuyCount);
			}
		}
		
		props_buy_prop_name_desc_textview.setText(base);
		// index is 1-based. The first row is highlighted yellow and shows the save label; all
		// other rows are grey.
		int index = 0;
		
		if(mPropList != null && mPropList.size() > 0){
			props_buy_prop_content_view.setVisibility(View.VISIBLE);
			for(final Prop p : mPropList){
				index++;
				
				View view = mInflater.inflate(R.layout.props_buy_prop_item_view, null);
				TextView avgTextView = (TextView) view.findViewById(R.id.props_buy_prop_item_avg_textview);
				TextView saveTextView = (TextView) view.findViewById(R.id.props_buy_prop_item_save_textview);
				TextView priceTextView = (TextView) view.findViewById(R.id.props_buy_prop_item_price_textview);
				priceTextView.setVisibility(View.GONE);
				
				if(index == 1){
					avgTextView.setBackgroundResource(R.drawable.yellow_button_selector);
					avgTextView.setTextColor(Color.parseColor("#ffffff"));
					saveTextView.setVisibility(View.VISIBLE);
				}else{
					avgTextView.setBackgroundResource(R.drawable.dialogbox_button_share_selector);
					avgTextView.setTextColor(Color.parseColor("#8a8a8a"));
					saveTextView.setVisibility(View.GONE);
				}
				
				if(p != null){
					// Both views get the same getPriceText string. priceTextView stays hidden
					// because of the GONE set above.
					avgTextView.setText(getPriceText(p));
					priceTextView.setText(getPriceText(p));
				}
				
				// On the last row the save label is hidden in both branches. With a single option,
				// the first row is also the last, so its save label ends hidden.
				if(index == mPropList.size()){
					if(mDbP != null && mDbP.getPropType().equals("SUBSCRIBE")){
						saveTextView.setVisibility(View.GONE);
					}else{
						saveTextView.setVisibility(View.GONE);
						priceTextView.setVisibility(View.GONE);
					}
				}
				
				// Each listener captures its own row's Prop and posts it through the handler
				// instead of acting directly.
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Message msg = mPropsBuyHandler.obtainMessage();
						msg.arg1 = PROPSBUYPROPONCLICK;
						msg.obj = p;
						mPropsBuyHandler.sendMessage(msg);
					}
				});
				
				
				props_buy_prop_content_view.addView(view);
			}
		}else{
			props_buy_prop_content_view.setVisibility(View.GONE);
		}
		
		//if canBuy control the view visible or not 
		if(!canBuy){
			props_buy_prop_content_view.setVisibility(View.GONE);
		}
	}
	
	private void fushPropDescView(){
		// Renders the description from the local database record as HTML. An empty description
		// leaves the view unchanged.
		if(mProp != null && mProp.getProp() != null){
			Prop mdbProp = App.dbUtil.getPropByProp(mProp.getProp());
			if(mdbProp != null && !StringUtil.isEmpty(mdbProp.getPropDesc())){
				props_buy_desc_content_textview.setText(Html.fromHtml(mdbProp.getPropDesc()));
			}
		}
	}

	private void registerReceiverInf(){
		// Subscribes to the three reply actions handled in onReceiver.
		inf.addAction(Events.NOTIFY_UI_GET_CURRENT_BUY_PROPS_INFO);
		inf.addAction(Events.NOTIFY_UI_GET_SUBSCRIPTION_PACKAGE_LIST);
		inf.addAction(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST);
		registerReceiver(onReceiver, inf);
	}
	
	private void sendGetPropBuyPropInfoBroadcast(){
		// The request carries the prop key as "props". The progress shown here is dismissed when
		// onReceiver gets any of its replies.
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			if(mProp != null){
				Intent i = new Intent(Events.ACTION_REQUEST_GET_CURRENT_BUY_PROPS_INFO);
				i.putExtra("props", mProp.getProp());
				sendBroadcast(i);
			}
		}
	}
	
	private void showEffects(){
		// Works as a toggle. The first tap maps the prop key to an animation type and starts it;
		// the next tap stops it. A key not listed leaves TYPE_NULL, nothing starts, and
		// isShowEffect stays false.
		if(!isShowEffect){
			if(mProp.getProp() != null){
				AnimationUtils.AnimationType type = AnimationUtils.AnimationType.TYPE_NULL;
				if(mProp.getProp().equals("HOMEPAGE_FLOWER")){
					type = AnimationUtils.AnimationType.TYPE_SAKURA;
				}else if(mProp.getProp().equals("HOMEPAGE_DEFOLIATION")){
					type = AnimationUtils.AnimationType.TYPE_MAPLE;
				}else if(mProp.getProp().equals("HOMEPAGE_SNOW")){
					type = AnimationUtils.AnimationType.TYPE_SNOW;
				}else if(mProp.getProp().equals("HOMEPAGE_ROSE")){
					type = AnimationUtils.AnimationType.TYPE_ROSE;
				}else if(mProp.getProp().equals("HOMEPAGE_YIHUOCHONG")){
					type = AnimationUtils.AnimationType.TYPE_FIREFLY;
				}else if(mProp.getProp().equals("HOMEPAGE_QIPAO")){
					type = AnimationUtils.AnimationType.TYPE_BUBBLE;
				}else if(mProp.getProp().equals("HOMEPAGE_PUGONGYING")){
					type = AnimationUtils.AnimationType.TYPE_PUGONGYING;
				}else if(mProp.getProp().equals("HOMEPAGE_TIANSHI")){
					type = AnimationUtils.AnimationType.TYPE_TIANSHI;
				}else if(mProp.getProp().equals("HOMEPAGE_LANSEYAOJI")){
					type = AnimationUtils.AnimationType.TYPE_LANSEYAOJI;
				}else if(mProp.getProp().equals("HOMEPAGE_LIGHTING")){
					type = AnimationUtils.AnimationType.TYPE_FLASH;
				}else if(mProp.getProp().equals("HOMEPAGE_BIANFU")){
					type = AnimationUtils.AnimationType.TYPE_BAT;
				}else if(mProp.getProp().equals("HOMEPAGE_LIUXINGYUYE")){
					type = AnimationUtils.AnimationType.TYPE_METEOR;
				}else if(mProp.getProp().equals("HOMEPAGE_XINGGUANG")){
					type = AnimationUtils.AnimationType.TYPE_STAR;
				}else if(mProp.getProp().equals("HOMEPAGE_HUDIEPIANPIAN")){
					type = AnimationUtils.AnimationType.TYPE_BUTTERFLY;
				}
				
				if(type != AnimationUtils.AnimationType.TYPE_NULL){
					AnimationUtils.showAnimationBackground(PropsBuyPropActivity.this, type);
					isShowEffect = true;
				}
			}
		}else{
			stopEffects();
		}
	}
	
	private void stopEffects(){
		// Clears the flag before stopping, so the next showEffects call starts a new animation.
		isShowEffect = false;
		AnimationUtils.stopAnimation();
	}
	
	private boolean isHowepage(){
		// The keys HOMEPAGE_QIPAO, HOMEPAGE_PUGONGYING and HOMEPAGE_TIANSHI have animations in
		// showEffects but are not in this list, so they get no preview button. The title area
		// still starts their animation.
		if(mProp != null && mProp.getProp() != null 
				&& (mProp.getProp().equals("HOMEPAGE_FLOWER")
				|| mProp.getProp().equals("HOMEPAGE_DEFOLIATION")
				|| mProp.getProp().equals("HOMEPAGE_SNOW")
				|| mProp.getProp().equals("HOMEPAGE_ROSE")
				|| mProp.getProp().equals("HOMEPAGE_HUDIEPIANPIAN")
				|| mProp.getProp().equals("HOMEPAGE_XINGGUANG")
				|| mProp.getProp().equals("HOMEPAGE_LIUXINGYUYE")
				|| mProp.getProp().equals("HOMEPAGE_BIANFU")
				|| mProp.getProp().equals("HOMEPAGE_LIGHTING")
				|| mProp.getProp().equals("HOMEPAGE_LANSEYAOJI")
				|| mProp.getProp().equals("HOMEPAGE_YIHUOCHONG"))){
			
			return true;
		}
		return false;
	}
	
	private void buyPrivilege(Prop p){
		// The callback does no UI work itself; it posts messages so dialogs and toasts run on
		// mPropsBuyHandler.
		HttpDataAsynHelper.Callback callback = new HttpDataAsynHelper.Callback() {

			@Override
			public void onSuccess(HttpResultWrap data) {
				
				Message msg = mPropsBuyHandler.obtainMessage();
				msg.obj = p;
				// The cast happens before the result check, so the result must be a
				// BuyPrivilegeResult.
				BuyPrivilegeResult tmp = (BuyPrivilegeResult) data;
				
				// Code 200 means success. Any other code posts PROPSBUYPROPFAIL with the code in
				// arg2.
				if (data.getResultCode() == 200) {
					msg.arg1 = PROPSBUYPROPSUCCESS;
				}else{
					msg.arg1 = PROPSBUYPROPFAIL;
					msg.arg2 = tmp.getResultCode();
					
				}
				
				// The outcome message is queued before the dismiss message, so the handler acts on
				// the result first and then hides the progress.
				mPropsBuyHandler.sendMessage(msg);
				
				// hide the loading progress
				Message dmsg = mPropsBuyHandler.obtainMessage();
				dmsg.arg1 = PROPSPRESSDIALOGDIMSS;
				mPropsBuyHandler.sendMessage(dmsg);
				
				
			}

			@Override
			public void onSuccess(Bundle data) {
			}

			@Override
			public void onError(Exception e) {
				// The handler's PROPSBUYPROPERROR branch is empty, so the message queued after
				// this one, which hides the progress, is the only visible effect.
				Message msg = mPropsBuyHandler.obtainMessage();
				msg.obj = p;
				msg.arg1 = PROPSBUYPROPERROR;
				mPropsBuyHandler.sendMessage(msg);
				
				// hide the loading progress
				Message dmsg = mPropsBuyHandler.obtainMessage();
				dmsg.arg1 = PROPSPRESSDIALOGDIMSS;
				mPropsBuyHandler.sendMessage(dmsg);
				
			}
			
		};
		buyPrivilege(p.getId(), "props", callback);
		
	}
	
	private void buyPrivilege(String id, String type, HttpDataAsynHelper.Callback callback) {
		
		// The request is built from global account state (token and the user's jid) plus the
		// product id and charge type.
		BuyPrivilegeHttpRqWrap data = new BuyPrivilegeHttpRqWrap();
		data.setToken(App.myAccount.getToken());
		data.setProductId(id);
		data.setChargeType(type);
		data.setUsername(App.myVcard.getJid());

		HttpDataAsynHelper.requestBuyPrivilege(data, callback);
	}
	
	private void showBuyDialog(Prop p){
		// Any earlier confirm dialog is dismissed first, so only one is open at a time.
		if(mBuyDialog != null){
			mBuyDialog.dismissDialog();
			mBuyDialog = null;
		}
		
		mDialogP = p;
		int num = 0;
		
		// A zero duration keeps num at 0. Otherwise it is whole 30-day units, for example 7776000
		// seconds gives 3.
		if(mDialogP.getPropDuration() != 0){
			num = (int) (mDialogP.getPropDuration()/mMouthTime);
		}

		String msg = getString(R.string.string_super_privilege_buy_dialog_base);
		
		// Subscription props are described by their people count instead of a duration.
		if(mDbP != null && mDbP.getPropType().equals("SUBSCRIBE")){
			String base = getString(R.string.setting_subscribed_notice_tips1);
			base = String.format(base, mDialogP.getPropPeople());
			msg = msg + base + mDialogP.getPropName();
		}else{
			msg = msg + mDialogP.getPropName() + " " + num + getString(R.string.string_props_buy_durtion);
		}
		
		msg = msg + getString(R.string.string_cost_alert);
		msg = msg + mDialogP.getJindou();
		msg = msg + getString(R.string.string_yuanbao);
		
		// The price is added a second time, inside brackets, unless jindou is empty or "0".
		if (mDialogP.getJindou() != null && mDialogP.getJindou().length() > 0 && !mDialogP.getJindou().equals("0")) {
			msg = msg + getString(R.string.string_left_kk);
			msg = msg + getString(R.string.chat_main_sendgift_dialog_msg_suffix);
			msg = msg + mDialogP.getJindou();
			msg = msg + getString(R.string.string_yuanbao);
			msg = msg + getString(R.string.string_right_kk);
		}
		
		View contentView = mInflater.inflate(R.layout.chat_send_gift_diglog_content_view, null);
		NetworkedCacheableImageView icon = (NetworkedCacheableImageView) contentView.findViewById(cn.sh.R.id.icon);
		TextView msgtv = (TextView) contentView.findViewById(R.id.msg);
		
		// The dialog icon comes from the local database record for the chosen prop's key.
		Prop fp = App.dbUtil.getPropByProp(mDialogP.getProp());
		if(fp != null && !StringUtil.isEmpty(fp.getPropFileId())){
			ImageLoaderUtil.getInstance().loadImage(fp.getPropFileId(), icon, true);
		}
		
		msgtv.setText(msg);
		
		// The same text is set on the content view and as the dialog message.
		mBuyDialog = new AlertDialogUtil(this, false, true, mDialogP.getPropName(), msg, contentView);
		mBuyDialog.setMessage(msg );
		mBuyDialog.setLeftKeySelector(R.drawable.dialogbox_button_ok_selector);
		mBuyDialog.setLeftButtonName(getString(R.string.dialog_accp));
		mBuyDialog.setRightButtonName(getString(R.string.dialog_cancel));
		mBuyDialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
		mBuyDialog.setLeftKeyListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				mBuyDialog.dismissDialog();
				UmengUtils.markEvent(PropsBuyPropActivity.this, "VIEW_PROPS_BUY_DETAIL_INFO", 
						new String[]{"\u9053\u5177prop","\u9053\u5177\u540d\u79f0","\u9053\u5177\u7c7b\u522b"}, 
						new String[]{mDialogP.getProp(),mDialogP.getPropName(),mDialogP.getPropTypeName()});
				
			
				// buyPrivilege captures mDialogP before it is cleared below, so clearing it does
				// not affect the request.
				buyPrivilege(mDialogP);
				
				showLoadingProgress();
				// show the loading progress
				Message dmsg = mPropsBuyHandler.obtainMessage();
				dmsg.arg1 = PROPSPRESSDIALOGSHOW;
				mPropsBuyHandler.sendMessage(dmsg);
				
				// Cleared so a later dialog does not reuse this prop.
				mDialogP = null;
				
			}
		});
		
		mBuyDialog.setRightKeyListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mBuyDialog.dismissDialog();
				mDialogP = null;
			}
			
		});
		
		mBuyDialog.showDialog();
	}
	
	private void showBuySuccessDialog(Prop p){
		if(mBuySuccessDialog != null){
			mBuySuccessDialog.dismissDialog();
			mBuySuccessDialog = null;
		}
		String title = getString(R.string.string_buy_success_dialog_title);
		// The message is the prop name followed by the success text.
		String msg = p.getPropName() + getString(R.string.string_buy_success_dialog_msg);
		
		mBuySuccessDialog = new AlertDialogUtil(this, false, false, title,msg);
		
		Prop dbp = App.dbUtil.getPropByProp(p.getProp());
		// Only VIP props get share and OK buttons and set the VIP state right away; other types
		// get a single OK button. saveBuyProp then saves the VIP state again and persists it.
		if(dbp != null && dbp.getPropType().equals("VIP")){
			
			// update the local VIP state right away
			App.myVcard.setIsVip(true);
			App.myVcard.setViplevel(dbp.getPropLevel());
			
			
			mBuySuccessDialog.setLeftButtonName(getString(R.string.dialog_share));
			mBuySuccessDialog.setLeftKeyListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mBuySuccessDialog.dismissDialog();
					share();
				}
			});
			
			mBuySuccessDialog.setRightButtonName(getString(R.string.dialog_accp));
			mBuySuccessDialog.setRightKeyListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mBuySuccessDialog.dismissDialog();
				}
			});
		}else{
			mBuySuccessDialog.setLeftButtonName(getString(R.string.dialog_accp));
			mBuySuccessDialog.setLeftKeyListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mBuySuccessDialog.dismissDialog();
				}
			});
		}
		// Skips showing once finish has run, because the reply may arrive after the user leaves.
		if(mBuySuccessDialog != null && !isfinshed){
			mBuySuccessDialog.showDialog();
		}
	}
	
	private void showBuyFailDialog(Prop p){
		if(mBuyFailDialog != null){
			mBuyFailDialog.dismissDialog();
			mBuyFailDialog = null;
		}
		if (App.myVcard.getMyGold() != null && App.myVcard.getMyGold().length() > 0) {
			// Refreshes myBalance from the account's gold string when that string is present.
			myBalance = Integer.parseInt(App.myVcard.getMyGold());
		}

		String msg = getResources().getString(
				R.string.chat_main_sendgift_fail_noyuanbao_tips);
		
		// amount still missing for this purchase
		long gold = 1;
		// gold stays 1 when the prop has no jindou. With jindou "50", a positive balance gives
		// myJindouDiference(50), and a zero balance gives 50.
		if (p.getJindou() != null && p.getJindou().length() > 0) {
			int giftgold = Integer.parseInt(p.getJindou());
			if(MyBalanceUtils.getMyJindou() > 0){
				gold = MyBalanceUtils.myJindouDiference(giftgold);
			}else{
				gold = giftgold;
			}
		}
		msg = String.format(msg, gold);
		

		mBuyFailDialog = new AlertDialogUtil(this, false, false, getString(R.string.string_no_money_alert), msg, null);
		mBuyFailDialog.setRightButtonName(getString(R.string.dialog_cancel));
		mBuyFailDialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
		mBuyFailDialog.setRightKeyListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mBuyFailDialog.dismissDialog();
			}
		});
		mBuyFailDialog.setLeftKeySelector(R.drawable.dialogbox_button_ok_selector);
		mBuyFailDialog.setLeftKeyListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mBuyFailDialog.dismissDialog();

				// open the wallet to recharge
				Intent i = new Intent(
						PropsBuyPropActivity.this,
						MyWallet.class);
				// Uses CLEAR_TOP so a wallet already in the back stack is brought forward instead
				// of stacking another one.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startMyActivity(i);

			}
		});
		mBuyFailDialog.showDialog();
	}
	
	
	private void showBuyPropsCheckLevelDialg(final Prop p){
		
		if(mBuyPropsCheckLevelDialg != null){
			mBuyPropsCheckLevelDialg.dismissDialog();
			mBuyPropsCheckLevelDialg = null;
		}

		String title = p.getPropName();
		String msg = "";
		
		// mCurProp must be non-null here; the caller reaches this only when isBought is true.
		Prop localProp = App.dbUtil.getPropByProp(mCurProp.getProp());
		
		if(localProp != null){
			
			// Same level and the same prop key go straight to the confirm dialog. A different prop
			// or level shows a replacement warning first.
			if(localProp.getPropLevel() == mProp.getPropLevel() && mCurProp.getProp().equals(p.getProp())){
				
				showBuyDialog(p);
				
			}else{		
				
				String base = getString(R.string.string_prop_buy_check_msg) ;
				int diffrece = 0;
				// Remaining days are the end time minus now, both in seconds, divided by 86400 and
				// truncated. For example, 190000 seconds left gives 2. If the start or end time is
				// zero, the count stays 0.
				if(mCurProp.getPropEndTime() != 0 && mCurProp.getPropStartTime() != 0){
					long dif = mCurProp.getPropEndTime() - (System.currentTimeMillis()/1000);
					
					if(dif != 0){
						diffrece =  (int)(dif / mTime);
					}
				}
				
				// warn that the current prop with its remaining days will be replaced
				base = String.format(base, 
						localProp.getPropName(),diffrece+"", 
						p.getPropName(),localProp.getPropName(),
						localProp.getPropName(),p.getPropName());
				msg = msg + base ;
				
				mBuyPropsCheckLevelDialg = new AlertDialogUtil(this, false, false, title,msg);
				mBuyPropsCheckLevelDialg.setRightButtonName(getString(R.string.string_cancel));
				mBuyPropsCheckLevelDialg.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
				mBuyPropsCheckLevelDialg.setRightKeyListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mBuyPropsCheckLevelDialg.dismissDialog();
					}
				});
				
				mBuyPropsCheckLevelDialg.setLeftButtonName(getString(R.string.string_buy));
				mBuyPropsCheckLevelDialg.setLeftKeyListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Opens the confirm dialog first and then dismisses this warning.
						showBuyDialog(p);
						mBuyPropsCheckLevelDialg.dismissDialog();
					}
				});
				
				mBuyPropsCheckLevelDialg.showDialog();
				
			}
		}else{
			// With no local record for the held prop there is nothing to compare, so it goes
			// straight to confirm.
			showBuyDialog(p);
		}
	}
	
	public String getAvgText(Prop p){
		
		int num = 0;
		int avgprice = 0;
		// The database record is needed whenever the type is read below, so dbp must be non-null.
		Prop dbp = App.dbUtil.getPropByProp(p.getProp());
		
		if(p != null){
			
			if(p.getPropDuration() != 0){
				num = (int) (p.getPropDuration()/mMouthTime);
			}
			// The length check excludes the empty string that "\\d*" would accept. Digit strings
			// are parsed; anything else leaves the average at 0.
			if(p.getJindou() != null && p.getJindou().length() > 0 && p.getJindou().matches("\\d*")){
				
				int gold = Integer.parseInt(p.getJindou());
				if(gold != 0){
					
					if(dbp.getPropType().equals("SUBSCRIBE")){
						if(p.getPropPeople() != null && p.getPropPeople().length() > 0 && p.getPropPeople().matches("\\d*")){
							int people = Integer.parseInt(p.getPropPeople());
							if(people != 0){
								// Subscription price per person uses integer division: jindou
								// "300" and people "10" give 30.
								avgprice = gold/people;
							}
						}
					}else if(num != 0){
						// Price per 30-day unit: jindou "300" over 7776000 seconds gives num 3 and
						// average 100.
						avgprice = gold/num;
					}
				}
			}
		}
		String base = "";
		// The "average" prefix is added only when there is more than one unit.
		if(num > 1){
			if(dbp.getPropType().equals("SUBSCRIBE")){
				
				base = getString(R.string.string_props_buy_avg)+ avgprice + getString(R.string.string_props_buy_avg_price_people);
			}else{
				base = getString(R.string.string_props_buy_avg)+ avgprice + getString(R.string.string_props_buy_avg_price);
			}
		}else{
			if(dbp.getPropType().equals("SUBSCRIBE")){
				base = avgprice + getString(R.string.string_props_buy_avg_price_people);
			}else{
				base = avgprice + getString(R.string.string_props_buy_avg_price);
			}
		}
		return base;
	}
	public String getPriceText(Prop p){
		
		int num = 0;
		int gold = 0;
		// dbp may be null here; the duration form is then used.
		Prop dbp = App.dbUtil.getPropByProp(p.getProp());
		
		if(p != null){
			
			if(p.getPropDuration() != 0){
				num = (int) (p.getPropDuration()/mMouthTime);
			}
			// A non-digit or empty jindou leaves gold at 0.
			if(p.getJindou() != null && p.getJindou().length() > 0 && p.getJindou().matches("\\d*")){
				
				gold = Integer.parseInt(p.getJindou());
				
			}
		}
		String base = "";
		
		// For example, jindou "90" with duration 2592000 gives 90, the currency and cross text, 1,
		// then the duration word. Subscription props show the raw people string instead of the
		// unit count.
		if(dbp != null && dbp.getPropType().equals("SUBSCRIBE")){
			
			 base  = gold + getString(R.string.string_yuanbao) + getString(R.string.stirng_crossed) + p.getPropPeople()+ getString(R.string.setting_subscribe_notice_list_item_text);
		}else{
			 base  = gold + getString(R.string.string_yuanbao) + getString(R.string.stirng_crossed) + num + getString(R.string.string_props_buy_durtion);
		}
		
		return base;
	}
	
	private void saveBuyProp(Prop p){
		Prop dp = App.dbUtil.getPropByProp(p.getProp());
		// VIP and HOMEPAGE types update and persist the account card; any other type leaves it
		// unchanged.
		if(dp != null){
			if(dp.getPropType().equals("VIP")){
				App.myVcard.setIsVip(true);
				App.myVcard.setViplevel(dp.getPropLevel());
				AccountManager.saveMyVcard(App.myVcard);
			}else if(dp.getPropType().equals("HOMEPAGE")){
				// remember the bought homepage effect
				AnimationUtils.AnimationType animationType = DataUtils.parseHomeEffects(p.getProp());
				App.myVcard.setHomeEffects(animationType);
				AccountManager.saveMyVcard(App.myVcard);
			}
		}
	}
	
	private void share() {
		SParams param = new SParams();
		
		
		param.mShareType = 6;

		ArrayList<WeiboShareUtil.WeiboShareMenuItem> menus = WeiboShareUtil
				.getDefaultShareMenuItem(this);
		// Broadcasts a request to show the share dialog with the default menu items and these
		// parameters.
		Intent intent = new Intent(Events.ACTION_REQUEST_SHOW_SHARE_DIALOG);
		intent.putExtra("menus", menus);
		intent.putExtra("content", param);
		sendBroadcast(intent);
	}
	
	private void dissDialog(){
		// Dismisses and clears all four dialog fields, so each show method starts from a null
		// field.
		if(mBuyDialog != null){
			mBuyDialog.dismissDialog();
			mBuyDialog = null;
		}
		if(mBuyFailDialog != null){
			mBuyFailDialog.dismissDialog();
			mBuyFailDialog = null;
		}
		if(mBuyPropsCheckLevelDialg != null){
			mBuyPropsCheckLevelDialg.dismissDialog();
			mBuyPropsCheckLevelDialg = null;
		}
		if(mBuySuccessDialog != null){
			mBuySuccessDialog.dismissDialog();
			mBuySuccessDialog = null;
		}
	}
	
	public void getMymoney() {
		// The reply comes back as NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST, and onReceiver dismisses
		// this progress when it arrives.
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			sendBroadcast(new Intent(Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST));
		}
	}
	
	// true if every character is an ASCII digit
	private boolean isNumeric(String str){
		  // Scans from the last character backwards; codes 48 to 57 are '0' to '9'. An empty
		  // string skips the loop and returns true.
		  int i = str.length();
		  while(--i >= 0){
			  int chr = str.charAt(i);
			  if(chr < 48 || chr > 57){
				  return false;
			  }
		  }
		  return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Any key press closes all four dialogs before the default key handling runs.
		dissDialog();
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	public void handleUpdateLocalMoneyEvent() {
		// The null check covers a money update that arrives before initUI has found the banner.
		super.handleUpdateLocalMoneyEvent();
		if (mMoneyBanner != null)
			mMoneyBanner.updateMoney();
	}
}
