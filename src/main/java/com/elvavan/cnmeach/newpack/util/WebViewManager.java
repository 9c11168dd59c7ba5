/*
 * Opens server web pages for the current user, either in WebViewActivity or in an external
 * browser. Every goto method builds a WebPageConfig holding a URL and, optionally, a title or
 * headers. It puts that config in an Intent under the "config" key and starts WebViewActivity.
 * Several methods instead pass the bare URL to an ACTION_VIEW intent when
 * App.isPlayMeachWithInnerWeb is false. URLs come from App-wide state (version config, server
 * info, account, language, version), so that state must be set before any call.
 */
package com.elvavan.cnmeach.newpack.util;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.WebViewActivity;
import com.elvavan.cnmeach.activity.base.BActivity;
import com.elvavan.cnmeach.activity.base.BaseActivity;
import com.elvavan.cnmeach.newpack.image.util.ActivityManager;
import com.elvavan.xiaolianai.R;

import java.util.HashMap;
import java.util.Map;

import net.dalrira.User;
import net.dalrira.WebPageConfig;

public class WebViewManager {
	
	private static WebViewManager instance;
	public static final String THROW_BALL = "a7";
	
	

	/**
	 * Creates the shared instance on the first call and returns that same object afterwards; the
	 * class keeps no per-instance state, so its methods read only App globals and their arguments.
	 */
	public static WebViewManager getInstance() {
		if (instance == null) {
			instance = new WebViewManager();
		}
		return instance;
	}

	/**
	 * Builds MEACH_INFO + index + "?lan=" + language + "#" + index, so index 5 with language "en"
	 * gives a URL ending "5?lan=en#5", with the number as both path and fragment. When the
	 * inner-web flag is off, the config and its title are dropped and only the URL reaches the
	 * external viewer.
	 */
	public void gotoPlayMeachActivity(BActivity ctx, int index) {
		Intent intent = new Intent();
		WebPageConfig config_blog = new WebPageConfig();
		intent.setClass(ctx, WebViewActivity.class);
		config_blog.setTitle(ctx
				.getString(R.string.txt_play_meach));
		config_blog.setUrl(App.mVersionConfig.MEACH_INFO + index + "?lan="
				+ App.getCurrentLanguage() + "#" + index);
		intent.putExtra("config", config_blog);
		if (App.isPlayMeachWithInnerWeb) {
			ActivityForwardUtils.startMyActivity(ctx, intent);
		} else {
			Uri uri = Uri.parse(config_blog.getUrl());
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			ctx.startActivity(it);
		}
	}
	
	/**
	 * Appends the catalog string to the VIP detail path under the server's mobile domain; no title
	 * is set, and the inner-web flag is not checked, so this page always opens in WebViewActivity.
	 */
	public void gotoVipWeb(BActivity ctx, String catalog) {
		Intent intent = new Intent(ctx,
				WebViewActivity.class);
		WebPageConfig mConfig = new WebPageConfig();
		mConfig.setUrl(App.serverInfo.getMobiledomain()
				+ "/client/vip_detail/index/vipdetail_"+catalog);
		intent.putExtra("config", mConfig);
		ActivityForwardUtils.startMyActivity(ctx, intent);
		
	}
	
	public static final String RENOWN_VALUE = "http://m.site.example/client/play/children/11#mingwangzhi";
	/**
	 * Opens the given URL unchanged, with the same title and the same in-app or external choice as
	 * the play pages.
	 */
	public void gotoRenownValueActivity(BaseActivity ctx, String url) {
		Intent intent = new Intent();
		WebPageConfig config_blog = new WebPageConfig();
		intent.setClass(ctx, WebViewActivity.class);
		config_blog.setTitle(ctx
				.getString(R.string.txt_play_meach));
		config_blog.setUrl(url);
		intent.putExtra("config", config_blog);
		if (App.isPlayMeachWithInnerWeb) {
			ctx.startMyActivity(intent);
		} else {
			Uri uri = Uri.parse(config_blog.getUrl());
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			ctx.startActivity(it);
		}
	}
	/**
	 * Builds the same URL as the BActivity overloads, but takes the activity from
	 * ActivityManager's current one, so a current activity must exist; both the title lookup and
	 * the start call go through it.
	 */
	public void gotoPlayMeachActivity(String index) {
		BaseActivity ctx = ActivityManager.getActivityManager().getCurrentActivity();
		Intent intent = new Intent();
		WebPageConfig config_blog = new WebPageConfig();
		intent.setClass(ctx, WebViewActivity.class);
		config_blog.setTitle(ctx
				.getString(R.string.txt_play_meach));
		config_blog.setUrl(App.mVersionConfig.MEACH_INFO + index + "?lan="
				+ App.getCurrentLanguage() + "#" + index);
		intent.putExtra("config", config_blog);
		if (App.isPlayMeachWithInnerWeb) {
			ctx.startMyActivity(intent);
		} else {
			Uri uri = Uri.parse(config_blog.getUrl());
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			ctx.startActivity(it);
		}
	}

	/**
	 * The string index is concatenated verbatim, so an index containing "?" or "#" changes the
	 * URL's query or fragment.
	 */
	public void gotoPlayMeachActivity(BActivity ctx, String index) {
		Intent intent = new Intent();
		WebPageConfig config_blog = new WebPageConfig();
		intent.setClass(ctx, WebViewActivity.class);
		config_blog.setTitle(ctx
				.getString(R.string.txt_play_meach));
		config_blog.setUrl(App.mVersionConfig.MEACH_INFO + index + "?lan="
				+ App.getCurrentLanguage() + "#" + index);
		intent.putExtra("config", config_blog);
		if (App.isPlayMeachWithInnerWeb) {
			ActivityForwardUtils.startMyActivity(ctx, intent);
		} else {
			Uri uri = Uri.parse(config_blog.getUrl());
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			ctx.startActivity(it);
		}
	}

	/**
	 * Lets the fragment differ from the path: index "3" with point "rank" gives
	 * "3?lan=<language>#rank".
	 */
	public void gotoPlayMeachActivity(BaseActivity ctx, String index,
			String point) {
		Intent intent = new Intent();
		WebPageConfig config_blog = new WebPageConfig();
		intent.setClass(ctx, WebViewActivity.class);
		config_blog.setTitle(ctx
				.getString(R.string.txt_play_meach));
		config_blog.setUrl(App.mVersionConfig.MEACH_INFO + index + "?lan="
				+ App.getCurrentLanguage() + "#" + point);
		intent.putExtra("config", config_blog);
		if (App.isPlayMeachWithInnerWeb) {
			ctx.startMyActivity(intent);
		} else {
			Uri uri = Uri.parse(config_blog.getUrl());
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			ctx.startActivity(it);
		}
	}

	/**
	 * Opens the URL unchanged, in the same way as gotoRenownValueActivity.
	 */
	public void gotoPlayMeachActivityForKge(BaseActivity ctx, String url) {
		Intent intent = new Intent();
		WebPageConfig config_blog = new WebPageConfig();
		intent.setClass(ctx, WebViewActivity.class);
		config_blog.setTitle(ctx
				.getString(R.string.txt_play_meach));
		config_blog.setUrl(url);
		intent.putExtra("config", config_blog);
		if (App.isPlayMeachWithInnerWeb) {
			ctx.startMyActivity(intent);
		} else {
			Uri uri = Uri.parse(config_blog.getUrl());
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			ctx.startActivity(it);
		}
	}

	/**
	 * Opens the base MEACH_INFO page with only the language query, with no path or fragment.
	 */
	public void gotoPlayMeachActivity(BaseActivity ctx) {
		Intent intent = new Intent();
		WebPageConfig config_blog = new WebPageConfig();
		intent.setClass(ctx, WebViewActivity.class);
		config_blog.setTitle(ctx
				.getString(R.string.txt_play_meach));
		config_blog.setUrl(App.mVersionConfig.MEACH_INFO + "?lan="
				+ App.getCurrentLanguage());
		intent.putExtra("config", config_blog);
		if (App.isPlayMeachWithInnerWeb) {
			ctx.startMyActivity(intent);
		} else {
			Uri uri = Uri.parse(config_blog.getUrl());
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			ctx.startActivity(it);
		}
	}

	/**
	 * getBaseParam is concatenated straight onto MEACH_PROMOTION_ASSISTANT with no slash check, so
	 * the configured prefix decides where the account segments start; the page always opens
	 * in-app.
	 */
	public void gotoSpreadActivity(BaseActivity ctx) {
		Intent intent = new Intent();
		WebPageConfig config_blog = new WebPageConfig();
		intent.setClass(ctx, WebViewActivity.class);
		config_blog.setTitle(ctx
		        .getString(R.string.string_dating_free_buy_points));
		String url = App.mVersionConfig.MEACH_PROMOTION_ASSISTANT + getBaseParam();
		config_blog.setUrl(url);
		intent.putExtra("config", config_blog);
		ctx.startMyActivity(intent);
	}

	/**
	 * When isNeedToken is true, the account segments become a new path level, and "/" is inserted
	 * only if the URL lacks a trailing one, so ".../page" and ".../page/" both become
	 * ".../page/<user>/<token>/android/<version>". url must be non-null in that case, because
	 * endsWith is called on it.
	 */
	public void gotoSpecUrlActivity(BActivity ctx, String title,
			String url, boolean isNeedToken) {
		Intent intent = new Intent();
		WebPageConfig config_blog = new WebPageConfig();
		intent.setClass(ctx, WebViewActivity.class);
		config_blog.setTitle(title);
		if (isNeedToken) {
			if (url.endsWith("/")) {
				url += getBaseParam();
			} else {
				url += "/" + getBaseParam();
			}
		}
		config_blog.setUrl(url);
		intent.putExtra("config", config_blog);
		ActivityForwardUtils.startMyActivity(ctx, intent);
	}

	/**
	 * Always appends the account segments, using the same slash rule as gotoSpecUrlActivity; no
	 * title is set on the config.
	 */
	public void gotoLeftMenuAdBannerWeb(BaseActivity ctx, String url) {
		Intent intent = new Intent();
		WebPageConfig config_blog = new WebPageConfig();
		intent.setClass(ctx, WebViewActivity.class);
		config_blog.setUrl(url
				.endsWith("/") ? url + getBaseParam()
				: url + "/" + getBaseParam());
		intent.putExtra("config", config_blog);
		ctx.startMyActivity(intent);
	}

	/**
	 * Returns "<username>/<token>/android/<version>", where the version drops the first character
	 * of App.curVersion, so "v4.2" yields "4.2"; myAccount must be set and curVersion non-empty.
	 */
	private String getBaseParam() {
		return App.myAccount.getUsername() + "/"
				+ App.myAccount.getToken() + "/" + "android"
				+ "/" + App.curVersion.substring(1);
	}

	/**
	 * The URL is a fixed bank page followed by the language code and "/android" as path segments,
	 * for example ".../index/en/android".
	 */
	public void gotoRemitInfoWeb(BaseActivity ctx) {
		Intent intent = new Intent();
		WebPageConfig config_blog = new WebPageConfig();
		intent.setClass(ctx, WebViewActivity.class);
		config_blog.setTitle(ctx
				.getString(R.string.string_recharge_remit_pay));
		String url = "http://m.site.example/meachsetting/bank/index/";
		url += App.getCurrentLanguage();
		url +="/android";
		config_blog.setUrl(url);
		intent.putExtra("config", config_blog);
		ctx.startMyActivity(intent);
	}
	
	/**
	 * Values accepted by gotoChargeInfo's type argument.
	 */
	public static final int TYPE_PAYPAL = 0;
	public static final int TYPE_BANK = 1;
	public static final int TYPE_OTHER = 2;
	public static final int TYPE_TAOBAO = 3;
	
	/**
	 * Maps each TYPE_ constant to its payment page; any other value keeps the initial assignment,
	 * so an unknown type opens the PayPal page. No title is set.
	 */
	public void gotoChargeInfo(BaseActivity ctx, int type ) {
		Intent intent = new Intent();
		WebPageConfig config_blog = new WebPageConfig();
		intent.setClass(ctx, WebViewActivity.class);
		String url = "http://m.site.example/meachsetting/paypal";
		switch (type) {
		case TYPE_PAYPAL:
			url = "http://m.site.example/meachsetting/paypal";
			break;
		case TYPE_BANK:
			url = "http://m.site.example/meachsetting/billpay";
			break;
		case TYPE_OTHER:
			url = "http://m.site.example/meachsetting/otherpay";
			break;
		case TYPE_TAOBAO:
			url = "http://m.site.example/meachsetting/taobao";
			break;

		default:
			break;
		}
		config_blog.setUrl(url);
		intent.putExtra("config", config_blog);
		ctx.startMyActivity(intent);
	}

	/**
	 * The account data goes as request headers stored on the config rather than as path segments,
	 * so the URL is used as given. The id header comes from PackactIdGenerator with argument 10 on
	 * each call. A null or empty title leaves the config's title unset.
	 */
	public void gotoEventWeb(BActivity ctx, String url, String title) {
		Intent intent = new Intent();
		WebPageConfig config_blog = new WebPageConfig();
		intent.setClass(ctx,
				WebViewActivity.class);
		if(!TextUtils.isEmpty(title))
		config_blog.setTitle(title);
		config_blog.setUrl(url);
		Map<String,String> headers = new HashMap<String,String>();
		
		headers.put("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(10));
		headers.put("username", App.myAccount.getUsername());
		headers.put("token", App.myAccount.getToken());
		headers.put("language", App.getCurrentLanguage());
		headers.put("os", "android");
		headers.put("version", App.curVersion.substring(1));
		config_blog.setHeaders(headers);
		intent.putExtra("config", config_blog);
		ActivityForwardUtils.startMyActivity(ctx, intent);
	}
	
	/**
	 * Joins the cover-act base URL and jid with exactly one "/" between them, adding it only when
	 * the base lacks a trailing slash.
	 */
	public void gotoCoverGodnessWeb(BaseActivity ctx, String jid){
		Intent intent = new Intent();
		WebPageConfig config_blog = new WebPageConfig();
		intent.setClass(ctx,
				WebViewActivity.class);
		String url = App.serverInfo.getCoveractUrl();
		if (!url.endsWith("/")) {
			url += "/";
		}
		url += jid;
		config_blog.setUrl(url);
		intent.putExtra("config", config_blog);
		ctx.startMyActivity(intent);
	}
	
	public static final int MEACH_MEDAL = 12;
	
	public static final int HALL_OF_FAME = 11;
	
	public static final int MY_MEACH_LIF = 13;
	
	public static final int TITLES = 4;
	public static final int TITLES_GLAMOUR = 8;
	public static final int TITLES_REGAL = 6;
	public static final int TITLES_HOT = 7;
	public static final int TITLES_NEW = 9;
	
	public static final int DATING_MATCH = 5;
	public static final int GLAMOUR = 1;
	public static final int EXP_LEVEL = 2;
	
	public static final int GLOBAL_TITLES_GLAMOUR = 15;
	public static final int GLOBAL_TITLES_GREETE = 14;
	
	public static final int MASTER_APPRENTICE = 10;
	
	public static final int VISTIS = 3;
	
	
	/**
	 * Chooses the "a9?" or "a13?" path from isMale, then fills the query from the given user's
	 * wealth experience. When user is null it uses App.myVcard instead, so the current account's
	 * own values are shown. It follows the inner-web flag like the play pages.
	 */
	public void gotoWealthDetail(BActivity ctx, boolean isMale,User user ){
		Intent intent = new Intent();
		WebPageConfig config_blog = new WebPageConfig();
		intent.setClass(ctx, WebViewActivity.class);
		config_blog.setTitle(ctx.getString(R.string.string_men_of_god_level));
		String url = App.mVersionConfig.MEACH_INFO;
		if(isMale){
			url +="a9?" ;
		} else{
			url +="a13?" ;
		}
		if(user !=null){
		url += "prev_exp="+user.getWealthExprience().getCur()+"&now_exp="+user.getWealthExprience().getCur()+"&next_exp="+user.getWealthExprience().getNext()+"&now_level="+ user.getWealthExprience().getLevel();
		}else{
			url += "prev_exp="+App.myVcard.getWealthExprience().getCur()+"&now_exp="+App.myVcard.getWealthExprience().getCur()+"&next_exp="+App.myVcard.getWealthExprience().getNext()+"&now_level="+ App.myVcard.getWealthExprience().getLevel(); 
		}
		config_blog.setUrl(url);
		intent.putExtra("config", config_blog);
		if (App.isPlayMeachWithInnerWeb) {
			ActivityForwardUtils.startMyActivity(ctx, intent);
		} else {
			Uri uri = Uri.parse(config_blog.getUrl());
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			ctx.startActivity(it);
		}
	}
	
	public static final int ORGANIZATION_SCOPE = 22;
	public static final int ORGANIZATOIN_SEE = 21;
	public static final int ORGANIZATION_GP = 23;
	public static final int ORGANIZATION_RANK = 24;
	
	public static final String ORGANIZATION_HOTRANK = "banghuirebang";
	public static final String ORGANIZATION_TOUTIAO = "banghuitoutiao";
	public static final String ORGANIZATION_HUOYUERANK = "banghuihuoyuebang";
	
	public static final String ORGANIZATION_WEIWANGRANK = "banghuiweiwangbang";
	public static final String QUYU_ZONGBANG = "qyzhongb";
	public static final String QUYU_ZHOUBANG = "qyzhoub";
	
	public static final String NEW_FAST_DATING = "xiehou";
	
	public static final String CHAOJIMINGREN = "chaojimingren";
	public static final String ZHIZUNMINGREN = "zhizunmingren";
	public static final String DUIMIANMINGREN = "duimianmingren";
    public static final String LEVEL = "level";
    
    /**
     * V_AUTH holds the same string as THROW_BALL, so a comparison against either constant matches
     * both.
     */
    public static final String HOT_TITLES = "a5";
    public static final String V_AUTH = "a7";
}
