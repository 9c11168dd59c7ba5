/*
 * Runs HTTP GET requests for task, gift and push data on background threads and sends each XML
 * reply to a parser chosen by the reply's namespace. Each request method starts a new Thread that
 * reads the whole body into one string. It then hands the string to startParse or startParse2,
 * which first pull the xmlns of the query element and then ask mConfig for the matching parser
 * from its first or second table. Results and failures reach mCallback on that worker thread.
 * mCallback is read only when the reply arrives, so a callback set after the request was made
 * still receives it.
 */
package net.jalvovia.get.parser.base;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.util.android.AndroidNetUtils;
import com.talrera.lib.utils.ALLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.HashMap;

public class BaseHttpManager {
	private final String TAG = "BaseHttpManager";
	/**
	 * May be null; the IOException paths then skip onConnectFail, and the same reference is handed
	 * on to the matching parser as its listener.
	 */
	private BaseHttpInfoCallback mCallback = null;
	/**
	 * Built with each manager, so its parser tables and the parser objects in them are shared by
	 * all requests of this manager.
	 */
	private BaseHttpParserConfig mConfig = new BaseHttpParserConfig();



	public void setHttpCallback(BaseHttpInfoCallback callback) {
		this.mCallback = callback;
	}

	public BaseHttpManager(BaseHttpInfoCallback callback) {
		this();
		this.mCallback = callback;
	}

	public BaseHttpManager() {
		
	}
	
	/**
	 * 访问push
	 * @param url
	 * @param headers
	 */
	public void doGetPushMethod(final String url,final HashMap<String, String> headers){
		// Sends the caller's headers, unlike doGetMethod and doGetHotPoitGiftMethod, which always
		// send App.getTaskDefaultHeads().
		new Thread(){
			@Override
			public void run() {
				HttpURLConnection httpURLConn = null;
				BufferedReader in = null;
				System.out.println("请求连接为: " + url);
				try {
					httpURLConn = AndroidNetUtils.buildHttpUrlConnectionUsingGetMethod(url, headers);
					in = new BufferedReader(new InputStreamReader(httpURLConn.getInputStream()));
					String line = "";
					String responseString = "";
					// Lines are joined without separators, so "<a>\n<b/>" becomes "<a><b/>", and
					// text that spans lines loses its line breaks.
					while ((line = in.readLine()) != null) {
						responseString += line;
					}
					if (App.isLogEnable())
						ALLog.e("哼哈" + responseString);
					httpURLConn.disconnect();
					in.close();
					// A parse error is caught inside startParse, which reports it as onConnectFail.
					startParse(responseString);
				} catch (IOException e) {
					e.printStackTrace();
					if(BaseHttpManager.this.mCallback!=null){
						BaseHttpManager.this.mCallback.onConnectFail();
					}
				} finally {
					try {
						httpURLConn.disconnect();
						in.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}
	
	public void doGetMethod(final String url) {
		new Thread(){
			@Override
			public void run() {
				HttpURLConnection httpURLConn = null;
				BufferedReader in = null;
				System.out.println("请求连接为 " + url);
				try {
					httpURLConn = AndroidNetUtils.buildHttpUrlConnectionUsingGetMethod(url, App.getTaskDefaultHeads());
					in = new BufferedReader(new InputStreamReader(httpURLConn.getInputStream()));
					String line = "";
					String responseString = "";
					while ((line = in.readLine()) != null) {
						responseString += line;
					}
					if (App.isLogEnable())
						ALLog.e("哼哈" + responseString);
					httpURLConn.disconnect();
					in.close();
					// Goes through the first table, so a gift-list reply fetched here is read by
					// the new-goods parser.
					startParse(responseString);
				} catch (IOException e) {
					e.printStackTrace();
					if(BaseHttpManager.this.mCallback!=null){
						BaseHttpManager.this.mCallback.onConnectFail();
					}
				} finally {
					try {
						httpURLConn.disconnect();
						in.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}.start();;
		
	}

	public void doGetHotPoitGiftMethod(final String url) {
		new Thread(){
			@Override
			public void run() {
				HttpURLConnection httpURLConn = null;
				BufferedReader in = null;
				try {
					httpURLConn = AndroidNetUtils.buildHttpUrlConnectionUsingGetMethod(url, App.getTaskDefaultHeads());
					in = new BufferedReader(new InputStreamReader(httpURLConn.getInputStream()));
					String line = "";
					String responseString = "";
					while ((line = in.readLine()) != null) {
						responseString += line;
					}
					if (App.isLogEnable())
						ALLog.e("哼哈" + responseString);
					httpURLConn.disconnect();
					in.close();
					// startParse2 uses the second table, where the gift-list namespace maps to the
					// hot-goods parser instead of the new-goods one.
					startParse2(responseString);
				} catch (IOException e) {
					e.printStackTrace();
					if(BaseHttpManager.this.mCallback!=null){
						BaseHttpManager.this.mCallback.onConnectFail();
					}
				} finally {
					try {
						httpURLConn.disconnect();
						in.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}.start();;
		
	
	}

	private void startParse(final String data) {
		/**
		 * 先解析出该XML包的namespace，
		 * 再交给该namespace对应的解析器解析该XML包。
		 */
		BaseHttpNameSpaceParser parser = new BaseHttpNameSpaceParser(
				new BaseHttpNameSpaceParser.HttpNameSpaceCallback() {

					@Override
					public void onGetNameSpace(String ns) {
						// Runs inside the namespace parse, once per query start tag, so the full
						// second parse finishes before parseXmlPackage returns.
						mConfig.getXmlParser(data, ns, mCallback);
					}

				});

		try {
			parser.parseXmlPackage(data, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void startParse2(final String data) {
		/**
		 * 先解析出该XML包的namespace，
		 * 再交给该namespace对应的解析器解析该XML包。
		 */
		BaseHttpNameSpaceParser parser = new BaseHttpNameSpaceParser(
				new BaseHttpNameSpaceParser.HttpNameSpaceCallback() {

					@Override
					public void onGetNameSpace(String ns) {
						mConfig.getXmlParser2(data, ns, mCallback);
					}

				});

		try {
			parser.parseXmlPackage(data, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	
}
