/*
 * An activity that, on creation, logs, posts a WEIBO_SHARE_CALLBACK event on the default EventBus
 * and finishes at once without showing any UI.
 */
package sina;

import android.app.Activity;
import android.os.Bundle;

import com.talrera.lib.utils.ALLog;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;

import org.greenrobot.eventbus.EventBus;

public class WeiboResponseActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ALLog.d("Weibo--沃擦 可以的！");
		ALXmppEvent alXmppEvent = new ALXmppEvent(ALXmppEventType.WEIBO_SHARE_CALLBACK);
		EventBus.getDefault().post(alXmppEvent);
		finish();
	}

	
}
