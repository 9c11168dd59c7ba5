/*
 * A lazily created singleton that sends broadcast intents asking for a Sina Weibo account to be
 * bound or unbound. The bind intent carries the uid and nickname as extras; the unbind intent
 * carries none.
 */
package sina;

import android.app.Activity;
import android.content.Intent;

import net.dalrira.Events;

public class WeiboUtils {
	private WeiboUtils() {}
	
	private static WeiboUtils weiboUtils = null;
	
	public static WeiboUtils getInstance() {
		// There is no locking, so two threads calling this for the first time together may each
		// create an instance.
		if(weiboUtils == null) {
			weiboUtils = new WeiboUtils();
		}
		return weiboUtils;
	}
	
	public void sendBindWeiboBrocast(Activity activity, String sinaUid, String sinaNick){
		Intent intent = new Intent(Events.ACTION_REQUEST_BIND_SINA_WEIBO);
		// Receivers must read the extras under these exact keys, "sinaUid" and "sinaNick".
		intent.putExtra("sinaUid", sinaUid);
		intent.putExtra("sinaNick", sinaNick);
		activity.sendBroadcast(intent);
	}
	
	public void sendUnBindWeiboBrocast(Activity activity){
		Intent intent = new Intent(Events.ACTION_REQUEST_UNBIND_SINA_WEIBO);
		activity.sendBroadcast(intent);
	}
}
