/*
 * Confirms a gold recharge for the RechargeItem passed in the launching intent and drives payment
 * through Alipay or Weixin, and handles the UnionPay plugin's result. Tapping a table row maps to
 * a payment code in types, registers the broadcast receiver, creates an order number in the static
 * mOrder and broadcasts an upload-recharge-info request. When the matching upload-success
 * broadcast arrives, the receiver launches the payment SDK. After the SDK reports success, a
 * status-check request is broadcast and the final success or fail broadcast closes the flow.
 * mHandler shows or hides the loading spinner and fires timeout toasts, and its pending messages
 * are removed when the activity finishes.
 */
package com.elvavan.cnmeach.activity;

import alipay.Result;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.caltenor.view.tableview.ALBasicListItem;
import com.caltenor.view.tableview.ALTableView;
import com.caltenor.view.tableview.ViewItem;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.cnmeach.listener.AlOnClickListener;
import com.elvavan.cnmeach.module.weixin.WeixinUtil;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.newpack.util.WebViewManager;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.xiaolianai.R;
import com.elvavan.xiaolianai.wxapi.OrderUtil;
import com.unionpay.UPPayAssistEx;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import net.dalrira.Events;
import net.dalrira.GoogleChargeHttpRqWrap;
import net.dalrira.HttpResultWrap;
import net.dalrira.RechargeItem;
import net.dalrira.UPPayInfo;
import net.calnovan.ALXmppEvent;
import net.calnovan.HttpDataAsynHelper;

public class ChargeComfirmActivity extends TitleBarActivity {

	/**
	 * Sent as the product id with every recharge upload and auth-code check, and also written over
	 * the item's own id in initLastIntentData, whatever the item carried.
	 */
	private static final String ALIPAY_PRODUCTION_ID = "com.elvavan.cnmeach.pkg.gold1";

	/**
	 * Row codes kept in types; the upload request uses different codes (2 for Alipay, 5 for
	 * Weixin), which the receiver's "type" switch matches.
	 */
	public final static int ALIPAY_RECHARGE = 1;

	public final static int WEIXIN_RECHARGE = 6;

	private RechargeItem item;
	private ALTableView tableView1;
	/**
	 * Parallel to the table rows: the row at index i is paid with types.get(i), so a row and its
	 * code must be added in the same order.
	 */
	private ArrayList<Integer> types = new ArrayList<Integer>();

	int rmb = 0;
	Format format = new SimpleDateFormat("yyyyMMddHHmmss");
	/**
	 * Set in onCreate when App.downLoadUrl equals the given host, ignoring case; then
	 * initTableView adds no payment rows and the table stays empty.
	 */
	private boolean isWoOnly = false;

	private ALTableView.ALTableViewClickListener clickListener = new ALTableView.ALTableViewClickListener() {
		@Override
		public void onClick(int index) {
			dispatchRecharge(types.get(index));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setupView must run first so the views that initView fills exist, and isWoOnly must be
		// set before initView builds the table.
		setupView(null);
		if ("wostore.com".equalsIgnoreCase(App.downLoadUrl)) {
			isWoOnly = true;
		}
		initLastIntentData();
		initView();
	}

	@Override
	protected void initLastIntentData() {
		super.initLastIntentData();
		// Null when the extra is missing; initView then finishes the activity.
		item = (RechargeItem) getIntent().getSerializableExtra("item");
		if (item != null) {
			// Non-numeric text falls back to 0, e.g. "30" gives 30 and "abc" gives 0.
			rmb = NumericUtils.parseInt(item.getRmb(), 0);
			item.setId(ALIPAY_PRODUCTION_ID);
		}
	}

	@Override
	protected void setupView(View v) {
		super.setupView(v);
		setTitleBarActivityContentView(R.layout.confirm_charger);
		setCenterTextViewMessage(R.string.TxtComfirmCharge);
		tableView1 = (ALTableView) findViewById(R.id.aLTableView2);
		setSligConfig(SligConfig.NON);
		hideRightButton(true);
	}

	@Override
	public void onActivityFinished() {
		super.onActivityFinished();
		// Removing pending messages keeps a delayed timeout toast from firing after the screen is
		// gone; unregistering is harmless even if no payment was started, since its exception is
		// caught.
		mHandler.removeMessages(SHOW_START_RECHARGE);
		mHandler.removeMessages(SHOW_RECHARGE_TIMEOUT);
		mHandler.removeMessages(SHOW_CHECK_RECHARGE_STATUS);
		mHandler.removeMessages(SHOW_CHECK_RECHARGE_STATUS_TIMEOUT);
		unregisterChargeBroadCast();
	}

	private void initView() {
		if (item == null) {
			finish();
			return;
		}

		showText(R.id.account, App.myAccount.getUsername());
		showText(R.id.nick, App.myVcard.getNick());

		// The award row is shown only when a description is present.
		if (!TextUtils.isEmpty(item.getAwarddesc())) {
			showText(R.id.precent, item.getAwarddesc());
			showView(R.id.precent_layout);
		} else {
			goneView(R.id.precent_layout);
		}
		// For gold 100 this shows "100" followed by the silver_ingots string.
		showText(R.id.amount, item.getGold() + getString(R.string.silver_ingots));
		showText(R.id.rmb, item.getRmb() + getString(R.string.string_rmb_yuan));

		initTableView();
	}

	private void initTableView() {
		tableView1.setClickListener(clickListener);
		// This local row shadows the RechargeItem field of the same name.
		ALBasicListItem item = new ALBasicListItem(this);
		if (!isWoOnly) {
			item.setDrawable(R.drawable.guard_pay_zhifubao_icon);
			item.title.setText(R.string.string_recharge_new_alipay);
			item.valuetitle1.setBackgroundResource(R.drawable.red_fc2323_corner);
			item.valuetitle1.setTextColor(this.getResources().getColor(com.allen.library.R.color.white));
			item.valuetitle1.setText(R.string.string_new_gift_hot_title);
			types.add(ALIPAY_RECHARGE);

			tableView1.addViewItem(new ViewItem(item));

			ALBasicListItem item1 = new ALBasicListItem(this);
			item1.setDrawable(R.drawable.guard_pay_weixin_icon);
			item1.title.setText(R.string.string_weixin_pay);
			types.add(WEIXIN_RECHARGE);
			tableView1.addViewItem(new ViewItem(item1));
		}

		// Commit once, after every row has been added.
		tableView1.commit();
	}

	/**
	 * Runs on the main thread; spinner messages come in pairs, a show sent at once and a timeout
	 * sent with a delay that the receiver cancels when the awaited broadcast arrives first.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SHOW_START_RECHARGE:
					showLoadingProgress();
					break;
				case SHOW_RECHARGE_TIMEOUT:
					dismissLoadingProgress();
					MyToastUtil.getInstance().showToastOnCenter(
							App.ctx.getResources().getString(R.string.string_connection_server_timeout_2));
					break;
				case SHOW_CHECK_RECHARGE_STATUS:
					showLoadingProgress();
					break;
				case SHOW_CHECK_RECHARGE_STATUS_TIMEOUT:
					dismissLoadingProgress();
					MyToastUtil.getInstance().showToastOnCenter(
							App.ctx.getResources().getString(R.string.string_connection_server_timeout));
					break;
			}
		};
	};

	/**
	 * These values are only sent to mAlipayHandler, so sharing numbers with the SHOW_ codes of
	 * mHandler does not clash.
	 */
	private static final int SDK_PAY_FLAG = 1;

	private static final int SDK_CHECK_FLAG = 2;
	/**
	 * Static, so shared by every instance; set when a recharge starts and read by the status
	 * check, the Weixin launch and the auth-code check.
	 */
	private static String mOrder = "";

	private static final int SHOW_START_RECHARGE = 0;

	private static final int SHOW_RECHARGE_TIMEOUT = 1;

	private static final int SHOW_CHECK_RECHARGE_STATUS = 2;

	private static final int SHOW_CHECK_RECHARGE_STATUS_TIMEOUT = 3;

	/**
	 * Used whole for the status-check wait; the upload stage waits a third of it, 20000 ms.
	 */
	private static final long RECHARGE_TIME_OUT = 60000;

	/**
	 * Registered only in initChargeBroadCast, i.e. after the user picks a payment row.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				final String action = intent.getAction();
				if (action.equals(Events.NOTIFY_UI_RECHARGE_SUCCESS)) {
					dismissLoadingProgress();
					MyToastUtil.getInstance().showToastOnCenter(
							ChargeComfirmActivity.this.getString(R.string.string_page_recharge_success));
					finish();
				} else if (action.equals(Events.NOTIFY_UI_RECHARGE_FAIL)) {
					dismissLoadingProgress();
					String msg = intent.getStringExtra("error");
					MyToastUtil.getInstance().showToastOnCenter(
							ChargeComfirmActivity.this.getString(R.string.string_page_recharge_fail) + msg);
				} else if (action.equals(Events.NOTIFY_UI_UPLOAD_RECHARGE_INFO_SUCCESS)) {
					// A missing type gives -1, which matches neither case; 2 comes from
					// doAliRecharge and 5 from doWeixinRecharge.
					int type = intent.getIntExtra("type", -1);
					String ordersign = intent.getStringExtra("ordersign");
					switch (type) {
						case 2:
							mHandler.removeMessages(SHOW_RECHARGE_TIMEOUT);
							dismissLoadingProgress();
							// The spinner is dismissed before Alipay starts; for Weixin it stays
							// up until weixinRechargeCallback reports the pay step or a failure.
							launchAlipay(ordersign);
							break;
						case 5:
							mHandler.removeMessages(SHOW_RECHARGE_TIMEOUT);
							launchWeixinPay();
							break;
					}
				} else if (action.equals(Events.ACTION_PAGE_OPENED)) {
					try {
						// getCurrentFocus can return null; the resulting exception is caught and
						// logged.
						App.imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (action.equals(Events.NOTIFY_UI_UPPAY_UPLOAD_RECHARGE_INFO)) {
					dismissLoadingProgress();
					UPPayInfo upPayInfo = (UPPayInfo) intent.getSerializableExtra("uppinfo");
					if (upPayInfo != null) {
						// UnionPay starts only for result code 200 with a non-empty tn; other
						// codes toast an error and a null info does nothing.
						if (upPayInfo.getResultCode() == 200) {
							String tn = upPayInfo.getTn();
							if (!StringUtil.isEmpty(tn)) {
								getUPPay(tn);
							}
						} else {
							MyToastUtil.getInstance().showToastOnCenter(
									ChargeComfirmActivity.this.getString(R.string.string_request_uppay_server));
						}
					}
				} else if (action.equals(Events.NOTIFY_UI_WEIXIN_PAY_SUCCESS)) {
					// Same status-check sequence as the Alipay and UnionPay success paths:
					// spinner, 60 s timeout, then a broadcast carrying mOrder, answered by a
					// recharge success or fail broadcast.
					mHandler.sendEmptyMessage(SHOW_CHECK_RECHARGE_STATUS);
					mHandler.sendEmptyMessageDelayed(SHOW_CHECK_RECHARGE_STATUS_TIMEOUT, RECHARGE_TIME_OUT);
					Intent i = new Intent(Events.ACTION_REQUEST_CHECK_RECHARGE_STATUS);
					i.setPackage(getPackageName());
					i.putExtra("order", mOrder);
					sendBroadcast(i);
				}
			}
		}
	};

	/**
	 * 处理支付宝支付的结果
	 */
	private Handler mAlipayHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SDK_PAY_FLAG: {
					// Parses the raw string returned by PayTask.pay on the payment thread.
					Result resultObj = new Result((String) msg.obj);
					String resultStatus = resultObj.resultStatus;

					// resultStatus 为“9000”则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						mHandler.sendEmptyMessage(SHOW_CHECK_RECHARGE_STATUS);
						mHandler.sendEmptyMessageDelayed(SHOW_CHECK_RECHARGE_STATUS_TIMEOUT, RECHARGE_TIME_OUT);
						Intent intent = new Intent(Events.ACTION_REQUEST_CHECK_RECHARGE_STATUS);
						intent.setPackage(getPackageName());
						intent.putExtra("order", mOrder);
						sendBroadcast(intent);
					} else {
						// Every status other than "9000" is turned into a toast by
						// getAlipayTradeStatusText.
						String text = getAlipayTradeStatusText(resultStatus);
						MyToastUtil.getInstance().showToastOnCenter(text);
					}
				}
					break;
				case SDK_CHECK_FLAG: {
					MyToastUtil.getInstance().showToastOnCenter("检查结果为：" + msg.obj);
				}
					break;
				default:
					break;
			}
		};
	};
	private String mMode = "00";
	private HttpDataAsynHelper.Callback checkAuthCodeCallBack = new HttpDataAsynHelper.Callback() {

		@Override
		public void onSuccess(HttpResultWrap data) {
		}

		@Override
		public void onSuccess(Bundle data) {
		}

		@Override
		public void onError(Exception e) {
		}
	};

	/**
	 * A return of PLUGIN_NEED_UPGRADE (2) or PLUGIN_NOT_INSTALLED (-1) shows a dialog whose left
	 * button installs the plugin; otherwise the plugin's result comes back through
	 * onActivityResult.
	 */
	public void getUPPay(String tn) {
		// mMode 为"00"时为银联正式环境, 为"01"时为银联测试环境
		// 跳转银联的闪付控件实现支付
		int ret = UPPayAssistEx.startPay(this, null, null, tn, mMode);
		if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {
			AlertDialogCreator dialog = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
			dialog.setTitle(getString(R.string.home_dialog_title));
			dialog.setMessage(getString(R.string.string_buy_success_install_upppay));
			dialog.setLeftKeyListener(new AlOnClickListener() {

				@Override
				public void onClick() {
					UPPayAssistEx.installUPPayPlugin(ChargeComfirmActivity.this);
				}
			});
			dialog.showDialog();
		}
	}

	private static final int PLUGIN_NEED_UPGRADE = 2;

	private static final int PLUGIN_NOT_INSTALLED = -1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null data intent is ignored; "success" starts the status check, while "fail" and
		// "cancel" pick toast text from the Alipay status strings 4006 and 6001.
		if (data != null) {
			String msg = "";
			/*************************************************
			 * 处理银联手机支付控件返回的支付结果
			 ************************************************/
			dismissLoadingProgress();
			String str = data.getExtras().getString("pay_result");
			if (str.equalsIgnoreCase("success")) {
				mHandler.sendEmptyMessage(SHOW_CHECK_RECHARGE_STATUS);
				mHandler.sendEmptyMessageDelayed(SHOW_CHECK_RECHARGE_STATUS_TIMEOUT, RECHARGE_TIME_OUT);
				Intent i = new Intent(Events.ACTION_REQUEST_CHECK_RECHARGE_STATUS);
				i.setPackage(getPackageName());
				i.putExtra("order", mOrder);
				sendBroadcast(i);
			} else if (str.equalsIgnoreCase("fail")) {
				dismissLoadingProgress();
				msg = getString(R.string.string_alipay_status_4006);
			} else if (str.equalsIgnoreCase("cancel")) {
				dismissLoadingProgress();
				msg = getString(R.string.string_alipay_status_6001);
			}
			/*****************************************************
			 * 处理返回的支付结果信息
			 ****************************************************/
			MyToastUtil.getInstance().showToastOnCenter(msg);
		}
	}

	private String getAlipayRechargeMoney(int pos) {
		String value = "";
		switch (pos) {
			case 0:
				value = "10";
				break;
			case 1:
				value = "20";
				break;
			case 2:
				value = "50";
				break;
			case 3:
				value = "100";
				break;
			case 4:
				value = "200";
				break;
			case 5:
				value = "500";
				break;
			case 6:
				value = "1000";
				break;
			case 7:
				value = "2000";
				break;
		}
		return value;
	}

	/**
	 * Amount string of the current order; sent as total_fee and parsed to an int price for Weixin.
	 */
	private String mFee = "";
	private WeixinUtil mWeixinUtil;

	/**
	 * Created once and reused, so the recharge callback is attached only once.
	 */
	private void initWeixinPay() {
		if (mWeixinUtil == null) {
			mWeixinUtil = new WeixinUtil(getApplicationContext());
			mWeixinUtil.setRechargeCallback(weixinRechargeCallback);
		}
	}

	/**
	 * An empty amount only toasts; a missing Weixin app or unsupported Weixin pay both show the
	 * install prompt. Otherwise an order is uploaded with type 5, and paying starts only when the
	 * upload-success broadcast reaches launchWeixinPay.
	 */
	private void doWeixinRecharge(String amout) {
		String fee = amout;
		if (fee.length() < 1) {
			MyToastUtil.getInstance()
				.showToastOnCenter(getString(R.string.string_page_recharge_input_money));
		} else {
			initWeixinPay();
			if (!mWeixinUtil.isWeixinInstall()) {
				mWeixinUtil.showInstallWeixin(this);
			} else if (!mWeixinUtil.isWeixinPayEnable()) {
				mWeixinUtil.showInstallWeixin(this);
			} else {
				mOrder = OrderUtil.getOutTradeNo();
				mFee = fee;
				sendRechargeInfo(5, mOrder, ALIPAY_PRODUCTION_ID);
			}
		}
	}

	private void launchWeixinPay() {
		if (mWeixinUtil != null) {
			// Uses the server-supplied callback URL and falls back to a built-in one when that is
			// empty.
			if (TextUtils.isEmpty(App.serverInfo.getWeixinUrl())) {
				mWeixinUtil.setCallbackUrl("http://203.0.113.10:58281/Charge/weixin.action");
			} else {
				mWeixinUtil.setCallbackUrl(App.serverInfo.getWeixinUrl());
			}
			mWeixinUtil.setOutTradeOrder(mOrder);
			// Unparseable amounts become 0, e.g. "30" gives 30.
			mWeixinUtil.setProductPrice(NumericUtils.parseInt(mFee, 0));
			mWeixinUtil.setProductName(getString(R.string.string_weixin_product));
			mWeixinUtil.startWeixinPay();

		}
	}

	/**
	 * Drives the spinner for Weixin: shown at the access-token step, hidden when paying starts or
	 * when any step fails.
	 */
	private WeixinUtil.WeixinRechargeCallback weixinRechargeCallback = new WeixinUtil.WeixinRechargeCallback() {

		@Override
		public void onStartRequestPrepareId() {
		}

		@Override
		public void onStartRequestAccessToken() {
			showLoadingProgress();
		}

		@Override
		public void onStartPay() {
			dismissLoadingProgress();
		}

		@Override
		public void onRequestPrepareIdFail() {
			dismissLoadingProgress();
			MyToastUtil.getInstance().showCenterToastOnCenter(getString(R.string.string_recharge_failed));
		}

		@Override
		public void onRequestAccessTokenFail() {
			dismissLoadingProgress();
			MyToastUtil.getInstance().showCenterToastOnCenter(getString(R.string.string_recharge_failed));
		}

		@Override
		public void onArgError() {
			dismissLoadingProgress();
			MyToastUtil.getInstance().showCenterToastOnCenter(getString(R.string.string_recharge_exception));
		}
	};

	/**
	 * Same flow as doWeixinRecharge, with checkInfo in place of the app checks and type 2, which
	 * also adds the subject to the upload.
	 */
	private void doAliRecharge(String amout) {
		final String fee = amout;
		if (fee.length() < 1) {
			MyToastUtil.getInstance().showToastOnCenter(
					getString(R.string.string_page_recharge_input_money));
		} else if (!checkInfo()) {
			MyToastUtil.getInstance().showCustomToastOnCenter(
					getString(R.string.string_alipay_config_info_lost));
		} else {
			mOrder = OrderUtil.getOutTradeNo();
			mFee = fee;
			sendRechargeInfo(2, mOrder, ALIPAY_PRODUCTION_ID);
		}
	}

	@Override
	public void handleGetAlipayAuthCode(ALXmppEvent event) {
		super.handleGetAlipayAuthCode(event);
		String authCode = event.getStrData1();
		if (!TextUtils.isEmpty(authCode)) {
			checkAlipayAuthCode(mOrder, authCode);
		}
	}

	private void checkAlipayAuthCode(String orderId, String authCode) {
		// Nothing is sent while App.isSendDataEnable() is false.
		if (App.isSendDataEnable()) {
			GoogleChargeHttpRqWrap data = new GoogleChargeHttpRqWrap();
			data.setToken(App.myAccount.getToken());
			data.setUsername(App.myVcard.getJid());
			data.setProductId(ALIPAY_PRODUCTION_ID);
			data.setOrderId(orderId);
			data.setAuthCode(authCode);

			HttpDataAsynHelper
					.requestCheckAlipayAuthCode(data, checkAuthCodeCallBack);
		}
	}

	/**
	 * 启动支付宝
	 */
	private void launchAlipay(final String ordersign) {
		// PayTask.pay runs on a new thread and its result is posted to mAlipayHandler, which
		// handles it on the main thread.
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(ChargeComfirmActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(ordersign, true);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mAlipayHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	private boolean checkInfo() {
		String partner = "YOUR_ALIPAY_PARTNER_ID";
		String seller = "YOUR_ALIPAY_SELLER_ID";
		// True only when both the partner and seller strings are non-empty.
		return !(partner == null || partner.length() <= 0
				|| seller == null || seller.length() <= 0);

	}

	/**
	 * Any code other than -1 starts a payment; -1 unregisters the receiver and opens the
	 * remittance web page.
	 */
	private void dispatchRecharge(int type) {
		if (type != PLUGIN_NOT_INSTALLED) {
			doCharge(type);
		} else {
			unregisterChargeBroadCast();
			WebViewManager.getInstance().gotoRemitInfoWeb(this);
		}
	}

	private void doCharge(int type) {
		// The receiver is registered before the upload is requested so the upload-success
		// broadcast is not missed; an unknown type only registers it.
		initChargeBroadCast();
		switch (type) {
			case ALIPAY_RECHARGE:
				doAliRecharge(item.getRmb());
				break;
			case WEIXIN_RECHARGE:
				doWeixinRecharge(item.getRmb());
			default:
				break;
		}
	}
	
	private void initChargeBroadCast() {
        // Unregistering first means repeated taps replace the earlier registration rather than
        // adding another.
        unregisterChargeBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_UPLOAD_RECHARGE_INFO_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_RECHARGE_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_RECHARGE_FAIL);
        filter.addAction(Events.ACTION_PAGE_OPENED);
        filter.addAction(Events.NOTIFY_UI_UPPAY_UPLOAD_RECHARGE_INFO);
        filter.addAction(Events.NOTIFY_UI_WEIXIN_PAY_SUCCESS);
        // From API 33 the not-exported flag is passed so the receiver only gets broadcasts from
        // this app; older versions lack that overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

	private void unregisterChargeBroadCast() {
		try {
			// Throws when the receiver is not registered; catching it lets callers unregister
			// without tracking state.
			unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void sendRechargeInfo(int type, String order, String productid) {
		Intent intent = new Intent(Events.ACTION_REQUEST_UPLOAD_RECHARGE_INFO);
		intent.setPackage(getPackageName());
		intent.putExtra("type", type);
		intent.putExtra("order", order);
		intent.putExtra("chargetype", "gold");
		intent.putExtra("productid", productid);
        // Only the Alipay upload carries a subject, e.g. gold 100 gives "100" plus the
        // silver_ingots string.
        if (type == 2) {
            intent.putExtra("subject_ali", item.getGold() + getString(R.string.silver_ingots));
        }
		intent.putExtra("total_fee", mFee);
		sendBroadcast(intent);
		// The order is also saved locally, then the spinner starts with the 20000 ms upload
		// timeout.
		OrderUtil.saveRechargeInfo(type, order, productid, "gold", null);
		mHandler.sendEmptyMessage(SHOW_START_RECHARGE);
		mHandler.sendEmptyMessageDelayed(SHOW_RECHARGE_TIMEOUT, RECHARGE_TIME_OUT / 3);
	}

	private void sendReqUppInfo(UPPayInfo upPayInfo) {
		Intent intent = new Intent(Events.ACTION_REQUEST_UPPAY_UPLOAD_RECHARGE_INFO);
		intent.setPackage(getPackageName());
		intent.putExtra("upPayInfo", upPayInfo);
		sendBroadcast(intent);
	}

	private String getAlipayTradeStatusText(String status) {
		String text;
		// The first substring match wins, checked in the order 4000, 8000, 6001, 6002; e.g. "6001"
		// gives the 6001 text and any other status gives the generic failure text.
		if (status.contains("4000")) {
			text = getString(R.string.string_alipay_status_4000);
		} else if (status.contains("8000")) {
			text = getString(R.string.string_alipay_status_8000);
		} else if (status.contains("6001")) {
			text = getString(R.string.string_alipay_status_6001);
		} else if (status.contains("6002")) {
			text = getString(R.string.string_alipay_status_6002);
		} else {
			text = getString(R.string.string_recharge_failed);
		}
		return text;
	}
}
