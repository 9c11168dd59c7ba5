/*
 * Hosts a WebView whose URL, headers and title-bar options come from a serialized WebPageConfig
 * passed as the "config" extra. onCreate reads the intent flags, registers a receiver for
 * plaza-share results, then calls init. init runs initShowMode, initView and showWebView in that
 * order, because each step reads mConfig or mWebView set by the one before. myWebViewClient
 * intercepts navigation to send tel:, in-app and weixin pay links elsewhere. mWebChromeClient
 * handles page titles, full-screen custom views and file choosers, whose picks return through
 * onActivityResult. The static startFromLeftMenu flag is reset on create, finish and destroy.
 */
package com.elvavan.cnmeach.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.cnmeach.newpack.util.InnerGotoManager;
import com.elvavan.cnmeach.newpack.util.PackactIdGenerator;
import com.elvavan.cnmeach.newpack.util.SystemInfo;
import com.elvavan.cnmeach.newpack.util.alutils.iapjumper.ALIapJumpUtils;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.cnmeach.util.StringUtils;
import com.elvavan.xiaolianai.R;
import com.talrera.lib.utils.ALLog;

import java.util.HashMap;
import java.util.Map;

import net.dalrira.Events;
import net.dalrira.RechargeItem;
import net.dalrira.WebPageConfig;

public class WebViewActivity extends TitleBarActivity {
	private final String TAG = WebViewActivity.class.getSimpleName();
	public static final String USER_AGENT = "PaopaoSE";
	/**
	 * This is the request code for every chooser started here, and onActivityResult matches on it.
	 */
	private static final int FILECHOOSER_RESULTCODE = 1;
	private WebView mWebView;
	private WebPageConfig mConfig;
	/**
	 * Being static, this flag is shared by all instances; initShowMode sets it from the
	 * "startFromLeftMenu" extra.
	 */
	public static boolean startFromLeftMenu = false;
	private ALIapJumpUtils mJumpUtils;
	/**
	 * These are the pending upload callbacks: mUploadMessage for the openFileChooser overloads and
	 * mFilePathCallback for onShowFileChooser. Each is cleared once a result is delivered.
	 */
	private ValueCallback<Uri> mUploadMessage;
	private ValueCallback<Uri[]> mFilePathCallback;
	private WebChromeClient chromeClient; 
	/**
	 * myView is non-null while a custom full-screen view has replaced the WebView in its parent;
	 * onBackPressed checks it.
	 */
	private View myView = null;
	private WebChromeClient.CustomViewCallback myCallback = null;
	
	private final int FROM_NOMAL=0;
	/**
	 * This comes from the "UrlGoToType" extra; the value 2 makes setDefaultHeads add recharge
	 * headers.
	 */
	private int FROM_TYPE=0;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startFromLeftMenu = false;
		mJumpUtils =new ALIapJumpUtils(this);
		FROM_TYPE = getIntent().getIntExtra("UrlGoToType", 0);
		registerBroadcast();
		firstClass = getIntent().getBooleanExtra("first", false);
		// Unless the intent marks this activity as "first", the finish request is set and the
		// slide config becomes NON.
		setFinishActivityRequest(!firstClass);
		if (!firstClass) {
			setSligConfig(SligConfig.NON);
		}
		setTitleBarActivityContentView(R.layout.webview_layout);
		init();
		sharePopWindowView = findViewById(R.id.parent);
		enableSlidFinish(false);
	}

	private void registerBroadcast() {
		initBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Events.ACTION_PLAZA_PUBLISH);
		// This receiver is unregistered in onDestroy and in myNoTranstionFinish; both calls are
		// wrapped in try/catch, so a second unregister is ignored.
		registerReceiver(receiver, filter);
	}
	
	BroadcastReceiver receiver = null;
	
	/**
	 * shouldOverrideUrlLoading tests the three longer prefixes only after a URL matches this base
	 * prefix.
	 */
	final String SCHEME_WTAI = "wtai://wp/";
	final String SCHEME_WTAI_MC = "wtai://wp/mc;";
	final String SCHEME_WTAI_SD = "wtai://wp/sd;";
	final String SCHEME_WTAI_AP = "wtai://wp/ap;";
	
	private void initBroadcast() {
		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();

				if (Events.ACTION_PLAZA_PUBLISH.equals(action)) {
					boolean isSuc = intent.getBooleanExtra("isSuc", false);

					// Broadcasts are ignored unless a share from the web view is pending, and the
					// flag is cleared so one result shows one toast.
					if (App.isSharePlazaWebView) {
						dismissLoadingProgress();
						App.isSharePlazaWebView = false;
						if (isSuc) {

							MyToastUtil.getInstance().showToastOnCenter(
									getString(R.string.share_success));
						} else {
							MyToastUtil.getInstance().showToastOnCenter(
									getString(R.string.string_share_fail));
						}
					}
				}
			}
		};
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		setupView(findViewById(R.id.webView));
	}
	
	protected void onPause() {
		super.onPause();
		try {
			// Calls WebView.onPause through reflection; any exception, including a null mWebView,
			// is swallowed.
			Class.forName("android.webkit.WebView")
					.getMethod("onPause", (Class[]) null)
					.invoke(mWebView, (Object[]) null);
		} catch (Exception e) {
		}
	}
	
	 @Override
	 protected void onDestroy() {
		 super.onDestroy();
		 if( mWebView != null ) {
			 mWebView.setVisibility(View.GONE);
			 mWebView.removeAllViews();
			 // After the view is hidden and its children removed, destroy is delayed by the
			 // zoom-controls timeout rather than run at once.
			 long timeout = ViewConfiguration.getZoomControlsTimeout();  
			 ALLog.e("timeout="+timeout);
			 new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					mWebView.destroy();
				}
			}, timeout);
		 }
		startFromLeftMenu = false;
		try {
			unregisterReceiver(receiver);
			// Clearing the receiver makes the null check in myNoTranstionFinish skip unregistering
			// it again.
			receiver = null;
		} catch (Exception e) {
		}
	}

	@Override
	public void finish() {
		super.finish();
		startFromLeftMenu = false;
		dismissProgress();
	}
	
	public void myNoTranstionFinish(){
		super.myNoTranstionFinish();
		startFromLeftMenu = false;
		dismissProgress();
		try{
			if(receiver!=null)
				unregisterReceiver(receiver);
			}catch(Exception e){}
	}

	private void initView() {
		mWebView = (WebView) findViewById(R.id.webView);
		setLeftButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes back in the page history only when the config allows it and history exists;
				// otherwise the activity finishes.
				if (mConfig.isGoBackEnable() && mWebView.canGoBack()) {
					showProgess();
					mWebView.goBack();
				} else {
					finish();
				}
			}
		});
	}
	
	private void initShowMode() {
		// The intent must carry a "config" extra, because setDefaultHeads and the lines after it
		// use mConfig without a null check.
		mConfig = (WebPageConfig) getIntent().getSerializableExtra("config");
		setDefaultHeads(FROM_TYPE);
		if (!firstClass) {
			mConfig.hideRightButton(true);
		} else {
			mConfig.rightUseImageButton(true);
			mConfig.hideRightButton(false);
		}
		setConfig(mConfig);
		startFromLeftMenu = getIntent().getBooleanExtra("startFromLeftMenu",
				false);
	}
	
	private void setDefaultHeads(int type){
		Map<String, String> heads = new HashMap<String, String>();
		// The id header comes from the packet id generator called with 10. Every request also
		// sends the user name, token, language, OS and app version.
		heads.put("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(10));
		heads.put("username", App.myAccount.getUsername());
        heads.put("token", App.myAccount.getToken());
        heads.put("language", App.getCurrentLanguage());
        heads.put("os", "android");
        // substring(1) drops the first character of App.curVersion, so curVersion must be
        // non-empty; the user agent suffix uses the same value.
        heads.put("version", App.curVersion.substring(1));
        
        switch(type){
        case 2:
        	// For type 2 the config data must be a RechargeItem. The username header is then
        	// overwritten with the JID form from App.myVcard, and the amount, pay type and channel
        	// are added.
        	RechargeItem item = (RechargeItem) mConfig.data;
			// 充值
			heads.put("username", StringUtils.getJidNoMk(App.myVcard.getJid()));
			heads.put("rmb", item.getRmb());
			heads.put("paytype", item.chargeType);
			heads.put("channer", "wap");
		    break;
		    default:break;
        }
		mConfig.setHeaders(heads);
	}

	
	private void showWebView() {
		boolean show = isShowRequested();
		if (show) {
			if(StringUtil.isEmpty(getCenterTextView().getText().toString())){
				mWebView.setWebChromeClient(new mWebChromeClient());
			}
			
			// Kept in a field so onBackPressed can call onHideCustomView on this same client.
			chromeClient = new mWebChromeClient();
			mWebView.setWebChromeClient(chromeClient);
			mWebView.setWebViewClient(new myWebViewClient());
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.getSettings().setSupportZoom(true);
			mWebView.getSettings().setAllowFileAccess(true);  
			mWebView.getSettings().setSupportMultipleWindows(true);  
			mWebView.getSettings().setBuiltInZoomControls(true);
			mWebView.getSettings().setUseWideViewPort(true);
			mWebView.getSettings().setLoadWithOverviewMode(true);
			mWebView.getSettings().setBlockNetworkImage(false);
			mWebView.getSettings().setDomStorageEnabled(true);
			mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
			// Yields "/PaopaoSE/<version without first char> NetTye/<network type>
			// Language/<language>", added after a space to the default user agent.
			String userAgentSuffix = "/" + USER_AGENT + "/"
					+ App.curVersion.substring(1) + " NetTye/"
					+ SystemInfo.getNetworkType(this) + " Language/"
					+ SystemInfo.getLanguageEnv();

			mWebView.getSettings()
					.setUserAgentString( mWebView.getSettings().getUserAgentString()+" "+userAgentSuffix);

			setWebViewDownloadListener();
			ALLog.e("webview url="+mConfig.getUrl());
			// The mixed-content mode setter only exists from API 21 onward.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				mWebView.getSettings().setMixedContentMode(
						WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			}

			// Headers are always set by setDefaultHeads, so the first branch is the one normally
			// taken.
			if (mConfig.getHeaders() != null) {
				mWebView.loadUrl(mConfig.getUrl(), mConfig.getHeaders());
			} else {
				mWebView.loadUrl(mConfig.getUrl());
			}

			// These cache and database settings are applied after loadUrl has been called.
			WebSettings webseting = mWebView.getSettings();
			webseting.setDomStorageEnabled(true);

			// 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MB app cache limit.
			webseting.setAppCacheMaxSize(1024 * 1024 * 8);
			String appCacheDir = this.getApplicationContext()
					.getDir("cache", Context.MODE_PRIVATE).getPath();

			webseting.setAppCachePath(appCacheDir);
			webseting.setAllowFileAccess(true);
			webseting.setAppCacheEnabled(true);

			String databaseDir = this.getApplicationContext()
					.getDir("database", Context.MODE_PRIVATE).getPath();

			webseting.setDatabasePath(databaseDir);

			webseting.setCacheMode(WebSettings.LOAD_DEFAULT);	
			showLoadingProgress();
		}else{
			// Reached when there is no network or the URL is empty; the page's no-content tip is
			// shown in place of the WebView.
			mWebView.setVisibility(View.GONE);
			findViewById(R.id.no_content_layout).setVisibility(View.VISIBLE);
			TextView tips = (TextView)findViewById(R.id.text_tips);
			tips.setText(mConfig.getNocontentTips());
			if(!StringUtil.isEmpty(mConfig.getUrl())){
				showLoadingProgress();
			}
		}
	}

	private void showProgess() {
	    	showLoadingProgress();
	}
	
	private void dismissProgress() {
		dismissLoadingProgress();
	}

	/**
	 * Returns true only when the config exists, the network is up and the URL is non-empty. It
	 * also shows the loading indicator as a side effect.
	 */
	private boolean isShowRequested() {
		boolean result = false;
		if (mConfig != null && App.isNetAviable()
				&& !StringUtil.isEmpty(mConfig.getUrl())) {
			showLoadingProgress();
			result = true;
		}
		return result;
	}

	private void init() {
		initShowMode();
		initView();
		showWebView();
	}
	
	/** 
	 * 回退键 监听 
	 */  
	public void onBackPressed() {  
	// While a full-screen custom view is showing, back closes it instead of leaving the activity.
	if (myView == null)  {
	    super.onBackPressed();  
	}else{
	    chromeClient.onHideCustomView();  
	}
	} 
	
	 @Override 
	 protected void onActivityResult(int requestCode, int resultCode, Intent intent) { 
	  super.onActivityResult(requestCode, resultCode, intent); 
	  if (requestCode == FILECHOOSER_RESULTCODE) { 
	   if (mFilePathCallback != null) {
	    // A cancelled pick or missing data delivers null, which tells the page nothing was chosen.
	    Uri picked = intent == null || resultCode != RESULT_OK ? null : intent.getData();
	    mFilePathCallback.onReceiveValue(picked == null ? null : new Uri[] { picked });
	    mFilePathCallback = null;
	   }
	   if (null == mUploadMessage) 
	    return; 
	   Uri result = intent == null || resultCode != RESULT_OK ? null 
	     : intent.getData(); 
	   mUploadMessage.onReceiveValue(result); 
	   mUploadMessage = null; 
	  } 
	  
	 } 
	
	private class mWebChromeClient extends WebChromeClient {
	    @Override  
	    public void onShowCustomView ( View view, CustomViewCallback callback)  
	    {  
    	  // If a custom view is already active, its callback is told it was hidden and the new
    	  // view is not shown.
    	  if (myCallback != null) {  
	      myCallback.onCustomViewHidden();  
	      myCallback = null;  
	      return;  
	  }  
	    
	             // Swaps the WebView out of its parent for the custom view; onHideCustomView
	             // reverses this.
	             ViewGroup parent = (ViewGroup) mWebView.getParent();  
	      parent.removeView(mWebView);  
	      parent.addView(view);  
	      myView = view;  
	      myCallback = callback;  
	        
	    }  
	      
	    @Override    
	    public void onHideCustomView () {  
	  if (myView != null) {  
	      if (myCallback != null) {  
	            myCallback.onCustomViewHidden();  
	            myCallback = null;  
	        }  
	    
	               ViewGroup parent = (ViewGroup) myView.getParent();  
	        parent.removeView(myView);  
	        parent.addView(mWebView);  
	        myView = null;  
	  }  
	                 
	    }  
	    
	       @Override
	   public void onReceivedTitle(WebView view, String title) {
	    setCenterTextViewMessage(title);
	    super.onReceivedTitle(view, title);
	   }
	       
	 @Override
	 public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
	  // Any earlier pending callback gets null before it is replaced, so it is not left
	  // unanswered.
	  if (mFilePathCallback != null) {
	   mFilePathCallback.onReceiveValue(null);
	  }
	  mFilePathCallback = filePathCallback;
	  Intent i = new Intent(Intent.ACTION_GET_CONTENT);
	  i.addCategory(Intent.CATEGORY_OPENABLE);
	  i.setType("*/*");
	  WebViewActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
	  return true;
	 }

	 // 网页请求选择文件时由 WebView 调用
	 public void openFileChooser(ValueCallback<Uri> uploadMsg) {  
	  mUploadMessage = uploadMsg; 
	  Intent i = new Intent(Intent.ACTION_GET_CONTENT);
	  i.addCategory(Intent.CATEGORY_OPENABLE);
	  i.setType("image/*"); 
	  WebViewActivity.this.startActivityForResult(Intent.createChooser(i,"File Chooser"), FILECHOOSER_RESULTCODE);  
	 }  
	     
	 public void openFileChooser(ValueCallback uploadMsg, String acceptType) {  
	  mUploadMessage = uploadMsg;  
	  Intent i = new Intent(Intent.ACTION_GET_CONTENT); 
	  i.addCategory(Intent.CATEGORY_OPENABLE); 
	  i.setType("*/*");
	  WebViewActivity.this.startActivityForResult( 
	    Intent.createChooser(i, "File Browser"),  
	  FILECHOOSER_RESULTCODE);  
	 }  
	  
	 public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {  
	  mUploadMessage = uploadMsg;  
	  Intent i = new Intent(Intent.ACTION_GET_CONTENT);
	  i.addCategory(Intent.CATEGORY_OPENABLE);
	  i.setType("image/*");
	  WebViewActivity.this.startActivityForResult( Intent.createChooser( i, "File Chooser" ), FILECHOOSER_RESULTCODE );

	 }

	public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {

    	// Grants twice the space requested; for example, a need of 4 MB grants 8 MB.
    	quotaUpdater.updateQuota(spaceNeeded * 2);

    	}
	 }


	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// The hardware back key follows the same rule as the title-bar back button.
		if (keyCode == KeyEvent.KEYCODE_BACK && mConfig.isGoBackEnable() && mWebView.canGoBack()) {
			showLoadingProgress();
			mWebView.goBack();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	private class myWebViewClient extends WebViewClient {
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			dismissLoadingProgress();
		}
		
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Any SSL error cancels the load, so the page is not shown.
			handler.cancel();
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean result = false; 
			ALLog.e("============================url>>>>>>>>>>>"+url);
			if (url.startsWith(SCHEME_WTAI)) {  
            if (url.startsWith(SCHEME_WTAI_MC)) {  
                 Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:"  
                           + url.substring(SCHEME_WTAI_MC.length())));  
                 WebViewActivity.this.startActivity(intent);  
                 return true;
            } else if (url.startsWith(SCHEME_WTAI_SD)) {  
                 //   暂时去不实现  
            } else if (url.startsWith(SCHEME_WTAI_AP)) { 
            	//   暂时去不实现 
            } else {
                 showLoadingProgress();
            }  
 		   } else if(url.startsWith("app")){
 			 // URLs starting with "app" go to InnerGotoManager with the jump handler and are never
 			 // loaded in the WebView.
 			 InnerGotoManager.getInstance().gotoInner(WebViewActivity.this, mJumpUtils.getJumpHandler(), url, "app",false);
 			 return true;
 		   } else if (url.startsWith("weixin://wap/pay?")) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse(url);
				intent.setData(content_url);
				try {
					// If no app handles the weixin pay URL, the exception is swallowed, and the
					// URL is still kept out of the WebView.
					WebViewActivity.this.startActivity(intent);
				} catch (ActivityNotFoundException e) {
				}
				return true;
			} else {
 			 showLoadingProgress();
 		   }
 			
			// Returning false lets the WebView load the URL. The spinner shown above is closed by
			// onPageFinished or onReceivedError.
			return result;
		}
		
		@Override
	    public void onReceivedError(WebView view, int errorCode, String description,
	            String failingUrl) {
	        super.onReceivedError(view, errorCode, description, failingUrl);
	        dismissLoadingProgress();
	    }


	}

	private void setWebViewDownloadListener() {
		mWebView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				// Downloads go to an external ACTION_VIEW intent, and then this activity finishes.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
		         finish();
			}
		});
	}
}
