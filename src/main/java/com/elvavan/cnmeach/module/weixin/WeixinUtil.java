package com.elvavan.cnmeach.module.weixin;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.xiaolianai.R;

/**
 * WeChat sign-in and WeChat pay. The WeChat SDK is not part of this build, so sign-in and pay
 * always end in their failure callbacks (a payment never succeeds); whether the WeChat app is
 * installed is read from the package manager.
 */
public class WeixinUtil {

    /**
     * Package name looked up in isWeixinInstall.
     */
    private static final String WEIXIN_PACKAGE = "com.tencent.mm";

    public interface WeixinLoginCallback {
        void onLoginSuccess(String uid);

        void onLoginFailed(String message);
    }

    public interface WeixinRechargeCallback {
        void onStartRequestPrepareId();

        void onStartRequestAccessToken();

        void onStartPay();

        void onRequestPrepareIdFail();

        void onRequestAccessTokenFail();

        void onArgError();
    }

    private Context mContext;
    private WeixinLoginCallback mLoginCallback;
    private WeixinRechargeCallback mRechargeCallback;
    private String callbackUrl;
    private String outTradeOrder;
    private int productPrice;
    private String productName;

    public WeixinUtil(Context context) {
        mContext = context;
    }

    public boolean isWeixinInstall() {
        try {
            // Flags 0: only whether the package exists matters. NameNotFoundException means it is
            // not installed.
            mContext.getPackageManager().getPackageInfo(WEIXIN_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Pay needs the WeChat SDK, which this build does not have. */
    public boolean isWeixinPayEnable() {
        return false;
    }

    public void showInstallWeixin(Activity activity) {
        MyToastUtil.getInstance().showCenterToastOnCenter(activity.getString(R.string.weixin_not_install));
    }

    public void setLoginCallback(WeixinLoginCallback callback) {
        mLoginCallback = callback;
    }

    public void setRechargeCallback(WeixinRechargeCallback callback) {
        mRechargeCallback = callback;
    }

    /** WeChat sign-in: without the SDK it fails at once. */
    public void login(Activity activity) {
        if (mLoginCallback != null) {
            // The failure message is the same text showInstallWeixin shows.
            mLoginCallback.onLoginFailed(mContext.getString(R.string.weixin_not_install));
        }
    }

    public void setCallbackUrl(String url) {
        callbackUrl = url;
    }

    public void setOutTradeOrder(String order) {
        outTradeOrder = order;
    }

    public void setProductPrice(int price) {
        productPrice = price;
    }

    public void setProductName(String name) {
        productName = name;
    }

    /** WeChat pay: without the SDK no prepay id can be had, so the payment fails (unpaid). */
    public void startWeixinPay() {
        // Without a recharge callback nothing is checked or reported.
        if (mRechargeCallback == null) {
            return;
        }
        // Arguments are checked first: a null or empty order, or a price of 0 or below, gives
        // onArgError only. For example, price 0 never reaches onStartRequestPrepareId.
        if (outTradeOrder == null || outTradeOrder.length() == 0 || productPrice <= 0) {
            mRechargeCallback.onArgError();
            return;
        }
        // Start and failure are reported back to back on the caller's thread.
        // onStartRequestAccessToken and onStartPay are never called.
        mRechargeCallback.onStartRequestPrepareId();
        mRechargeCallback.onRequestPrepareIdFail();
    }

    /**
     * After release, mContext is null, so isWeixinInstall must not be called again.
     */
    public void release() {
        mLoginCallback = null;
        mRechargeCallback = null;
        mContext = null;
    }
}
