package net.calnovan;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationListener;
import android.os.FileObserver;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.util.ACache;
import com.elvavan.cnmeach.rose.RoseGardenRequest;
import com.elvavan.cnmeach.util.ChatHistoryManager;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.SpConfig;
import com.elvavan.event.EventType;
import com.elvavan.event.EventUtil;
import com.elvavan.xiaolianai.R;
import com.talrera.lib.utils.ALLog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import net.jalvovia.get.parser.base.HttpUrlConnectionUtils;
import net.dalrira.DateRecords;
import net.dalrira.DialogParam;
import net.dalrira.Events;
import net.dalrira.Message;
import net.dalrira.QiniuInfo;
import net.dalrira.UserVip;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class TalreraService extends Service implements XmppEventsListener,LocationListener
{
	private UserVip mUserVip;
	private String theGol;
	@Subscribe
	public void onEventMainThread(ALXmppEvent event)
	{
		switch (event.getType())
		{
			case XMPP_FORBIDDEN_WORD:
			{
				if (event.getResponseCode() == 0)
				{
					// The version from an earlier update notice is committed only after a
					// successful word list reply, then cleared so a later reply without a new
					// notice does not reapply it.
					if (curForbiddentVersion != null)
					{
						App.settings.edit().putString("forbiddentVersio", "0").commit();
						App.forbiddentVersio = curForbiddentVersion;
						curForbiddentVersion = null;
					}

					ArrayList<String> arrs = (ArrayList<String>) event.getData();
					// An empty or null list keeps the current words; a non-empty one replaces the
					// in-memory list wholly and is saved.
					if (arrs != null && arrs.size() > 0)
					{
						App.forbiddentList.clear();
						App.forbiddentList.addAll(arrs);
						App.dbUtil.saveForbiddentWord(arrs);
					}
				}
			}
			break;
			case XMPP_FORBIDDEN_WORD_UPDATE:
			{
				if (event.getResponseCode() == 0)
				{
					String tmp = event.getStrData1();
					if (tmp != null)
					{
						// Held until the full list arrives; the request below asks for it on the
						// forbidden-word namespace.
						curForbiddentVersion = tmp;
						String xml = ALXmlCreator.createGetIqXml(null, XmppDomainConfigure.getALXmppDomainConfig().getDomainByNameSpace("jabber:iq:chat:forbiddenword"), "jabber:iq:chat:forbiddenword");
						ALXmlCreator.sendXmppRequest(xml);
					}
				}
			}
			break;
			case XMPP_IN_BLACKLIST_NOTICE:
			{
				if (event.getResponseCode() == 0)
				{
					String jid = event.getStrData1();
					boolean isAdd = event.getBoolean();
					jid = App.getBareJid(jid);

					if (jid != null)
					{
						DateRecords d = new DateRecords(jid);
						// Only chats already recorded are updated; the record is then taken from
						// the task list, so a null there would throw on the next line.
						if (App.dbUtil.getDateRecordByJid(d.getJid()) != null)
						{
							d = ChatHistoryManager.getDatingRecordFromTaskList(d.getJid());
							d.blackme = isAdd;
							App.dbUtil.updateChatHistoryItemBlackState(d.getJid(), isAdd, d.inblacklist);
						}
					}
				}
			}
			break;
            case MY_VIP:
                ALLog.e("===================="+"vipout");
                // Runs only once per "rose_send_message" marker: the cache entry is removed before
                // the power request, so a repeated MY_VIP event sends nothing.
                if (mAcache.getAsString(SpConfig.ROSE_SEND_GIFT)!=null&&mAcache.getAsString(SpConfig.ROSE_SEND_GIFT).equals("rose_send_message")){
                    mAcache.remove(SpConfig.ROSE_SEND_GIFT);
                    ALLog.e("===================="+"vipin");
                    mUserVip = (UserVip) event.getData();
                    if (!TextUtils.isEmpty(theGol)) {
                        if (mUserVip.getLevel() > 0) {
                            // With a VIP level above zero the amount is scaled up by dividing by
                            // 0.95 and truncating, e.g. "100" becomes 105; otherwise theGol is
                            // sent as is. parseInt throws on a non-numeric theGol.
                            int i = (int) (Integer.parseInt(theGol) / 0.95);
                            ALLog.e("===================="+"vipis");
                            RoseGardenRequest.sendAddPower("giveGift", String.valueOf(i));
                        } else {
                            ALLog.e("===================="+"vipnot");
                            RoseGardenRequest.sendAddPower("giveGift", theGol);
                        }
                    }
                }

                break;
			default:
				break;
		}
	}


	@Override
	public void onGetLimitGiftRemainderCount(String id,int count) {
		Intent i = new Intent(Events.NOTIFY_UI_GET_LIMIT_GIFT_COUNT);
		i.putExtra("id", id);
		i.putExtra("count", count);
		sendBroadcast(i);
	}

	private ArrayList<Message> msgList;
	private ArrayList<Message> pushMsgList;

	/**
	 * 取出第一条推送消息并以对话框显示
	 * @param msgList
	 */
	public void handleGetMyPushEvent(ArrayList<Message> msgList)
	{
		if (msgList != null && msgList.size() > 0)
		{
			pushMsgList = msgList;
			// Removes the shown message from the same list kept as pushMsgList, so pushMsgList
			// always holds only the messages not yet shown.
			Message msg = msgList.remove(0);

			DialogParam p = new DialogParam();
			p.setMessage(msg);
			p.setDialogStyle(26);
			showDialog(p);
		}
	}

// =============================================================================
	//七牛
	private void uploadToQiniu(final Message msg, QiniuInfo info) {
		UploadManager uploadManager = new UploadManager();
		String data = msg.getFilePath();
		ALLog.e("test file path="+data);
		String key = null; // 表示由七牛服务端自动生成

		String token = info.getToken();

		uploadManager.put(data, key, token, new UpCompletionHandler() {
					@Override
					public void complete(String key, ResponseInfo info, JSONObject res) {
						// A null response ends here with no callback, so neither success nor the
						// failure branch of uploadQiniuSuccess runs.
						if (res != null) {
							try {
								String filekey = res.getString("key");
								// Keeps only the last path segment of the returned key, e.g.
								// "a/b/c.jpg" gives "c.jpg"; a key without a slash is used whole.
								String[] splits = filekey.split("/");
								if (splits !=null && splits.length > 0) {
									filekey = splits[splits.length - 1];
								}
								ALLog.e("七牛url="+filekey);

								uploadQiniuSuccess(msg,filekey);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				},
				null);
	}

	private void uploadQiniuSuccess(Message msg,String fileKey){
		Intent intent = new Intent();
		if(fileKey != null){
			// Types 1 and 3 are chat attachments, 36 a picture upload, 37 a voice introduction;
			// other types do nothing.
			switch (msg.getType()){
				case 1:
				case 3:
					msg.setFileId(fileKey);
					adapter.xmppSendMessage(msg);


					// The body is replaced only after the send, so the stored record carries
					// chatBody while the message sent carries the original body.
					if(!TextUtils.isEmpty(msg.chatBody)){
						msg.setBody(msg.chatBody);
					}

					App.dbUtil.saveDateRecordMessage(msg);
					EventUtil eventUtil =new EventUtil<Message>();
					eventUtil.with(msg, 200, EventType.CHAT_HAND_CHANGE_MSG);

					intent.setAction(Events.NOTIFY_UI_ATTACHMENT_UPLOAD_SUCCESS);
					intent.putExtra("path", msg.getFilePath());
					intent.putExtra("fileid", fileKey);

					break;
				case 36:
					onHttpGetUploadPicEvent(true, fileKey, fileKey, msg.getFilePath());
					break;
				case 37:
					adapter.xmppUploadMyVoiceIntroduce(msg, fileKey);
					break;
				default:
					break;
			}
		}else{
			switch (msg.getType())
			{
				case 1:
				case 3:

					intent.setAction(Events.NOTIFY_UI_ATTACHMENT_UPLOAD_FAIL);
					intent.putExtra("path", msg.getFilePath());

					onSendMessageFailedEvents(msg.getMsgId());
					break;
				case 36:
					onHttpGetUploadPicEvent(true, null, null, null);
					break;
				default:
					break;
			}
		}

		// Sent even when no case set an action, so an intent with no action is broadcast for types
		// other than 1 and 3.
		sendBroadcast(intent);
	}

	class SDCardListener extends FileObserver{
		private String mAbsolutePath;
		public SDCardListener(String path, int mask){
			super(path, mask);
		}

		public SDCardListener(String path){
			super(path);
			mAbsolutePath = path;
		}

		@Override
		public void onEvent(int event, String path){
			// Masks out flag bits so only the event kind is compared.
			final int action = event & FileObserver.ALL_EVENTS;
			switch(action){
				case FileObserver.CREATE:
					// Warns on each file created while free space is below MIN_CACHE_COUNT.
					if(getAvailaleSize() < MIN_CACHE_COUNT){
						MyToastUtil.getInstance().showToastOnCenter(TalreraService.this.getString(R.string.string_storage_full));
					}
					break;
			}
		}
	}

	public static int MIN_CACHE_COUNT = 1;

    public static XmppAdapter adapter = null;
	private String curForbiddentVersion = null;

	private boolean isC2TreadRunning = false;

	private String lat = "";

	private String lng = "";

	private String wifiBssid = "";
	private ACache mAcache;
	private Handler mHandler;

	// 设置https默认的证书与主机名验证
	private class HttpsUtils {
		public HttpsUtils() {
			SSLContext sslContext = null;
			try {
				// On any setup failure the default socket factory is left as it was; the hostname
				// verifier is set either way.
				sslContext = SSLContext.getInstance("TLS");
				trustManager = platformTrustManager();
				X509TrustManager[] xtmArray = new X509TrustManager[]{trustManager};
				sslContext.init(null, xtmArray, new SecureRandom());
			} catch (GeneralSecurityException e) {
				sslContext = null;
			}
			if (sslContext != null) {
				HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
			}

			// Reinstalls the platform's own verifier, captured when this field was initialised.
			HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
		}

		// 证书管理类
		private X509TrustManager trustManager;

		// 主机名验证类
		private HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

		// 取得系统默认的证书管理类
		private X509TrustManager platformTrustManager() throws GeneralSecurityException {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the system's default trusted certificates.
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
			throw new GeneralSecurityException("No X509TrustManager");
		}
	}

    public interface ActivityCallBack {
        void versionUpdate();
    }

	private class c2sPingThread extends Thread {
		@Override
		public void run() {
			isC2TreadRunning = true;
			while (true) {
				try {
					// Runs every three minutes forever; an interrupt only shortens one wait and
					// the loop carries on.
					Thread.sleep(180000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				{
					Intent i = new Intent(Events.ACTION_START_GPS_SERVICE);
					sendBroadcast(i);
				}

				if (!App.isUserLogoff)
				{
					// Pings and uploads location only in login state 5; any other state asks for a
					// reconnect instead.
					if (adapter.xmppCheckLoginState() == 5) {
						adapter.xmppSendC2SPingRequest(getLac(), getCellid(), lat,
                                lng, wifiBssid);

						uploadLbsInfo(lat, lng, getLac(), getCellid(),
                                getCdmaLat(), getCdmaLng());

						android.os.Message msg = mHandler
								.obtainMessage(16);
						msg.arg1 = 30;
						// Message 16 with arg1 30 is posted one minute after each ping.
						mHandler.sendMessageDelayed(msg, 1 * 60 * 1000);
					} else {
						handleC2SThreadReconnectRequest();
					}
				}
			}
		}
	}


	private class GetQiniuTokenThread extends Thread{
		private Message msg;

		GetQiniuTokenThread(Message msg) {
			this.msg = msg;
		}
		@Override
		public void run() {
			String type = "";
			String ext = "";
			// Types 3 and 36 ask for a photo token with a jpg extension, 1 and 37 for an audio
			// token with aac; other types send empty type and ext.
			switch (msg.getType()){
				case 3:
					type = "photo";
					ext = "jpg";
					break;
				case 1:
					type = "audio";
					ext = "aac";
					break;
				case 36:
					type = "photo";
					ext = "jpg";
					break;
				case 37:
					type = "audio";
					ext = "aac";
					break;
			}

			String tokenUrl = "https://qiniu.upload-host.example/public/upload_key.php?bucket=img-bucket-example&type="+type+"&ext="+ext;
			String response = HttpUrlConnectionUtils.get(tokenUrl, "");
			ALLog.i("response="+response);

			QiniuInfo qiniuInfo = new QiniuInfo();
			try {
				// A response that is not JSON or lacks "code" ends the upload silently, with no
				// failure reported for the message.
				JSONObject jsonObj = new JSONObject(response);
				int code = jsonObj.getInt("code");
				String token = jsonObj.optString("token");
				// This local shadows the field; this.msg below is still the message to upload.
				String msg = jsonObj.optString("msg");
				qiniuInfo.setCode(code);
				qiniuInfo.setToken(token);
				qiniuInfo.setMsg(msg);
				Log.i("test.............",qiniuInfo.getToken());

				uploadToQiniu(this.msg,qiniuInfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}


	private class DatingMatchesBroadcastReceiver extends BroadcastReceiver {
		public IntentFilter createIntentFilter() {
			IntentFilter filter = new IntentFilter();
			filter.addAction("talrera_molove_cn_action_request_dating_profile");
			filter.addAction("talrera_molove_cn_action_request_save_dating_profile");
			return filter;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only the two actions in createIntentFilter are handled; others are ignored.
			if (action != null) {
				if (action.equals("talrera_molove_cn_action_request_dating_profile")) {
					handleRequestGetDatingProfile(intent);
				} else if (action.equals("talrera_molove_cn_action_request_save_dating_profile")) {
					handleRequestSaveDatingProfile(intent);
				}
			}
		}
	}

	public interface FastDatingTimerCallback {
		void onFastDatingTimerTimeout();
		void onFastDatingTimerChanged(int maxTime, int refreshTime);
	}

}
