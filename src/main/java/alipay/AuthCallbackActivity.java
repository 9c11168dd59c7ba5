/*
 * Handles a callback intent by reading the authCode query parameter from its data URI and, when it
 * is non-empty, posting it on the default EventBus as a recharge auth-code event before finishing.
 */
package alipay;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.talrera.lib.utils.ALLog;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;

import org.greenrobot.eventbus.EventBus;

public class AuthCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent() != null && getIntent().getData() != null) {
			getIntent().getData()
					.getQueryParameter("resultCode");
			String authCode = getIntent().getData().getQueryParameter(
					"authCode");
			ALLog.d("拿到认证号了咩" + authCode);
			if (!TextUtils.isEmpty(authCode)) {
				postAuthCode(authCode);
			}
		}

	}

	private void postAuthCode(String code) {
		ALXmppEvent data = new ALXmppEvent();
		data.setType(ALXmppEventType.RECHARGE_ALIPAY_AUTHCODE);
		data.setStrData1(code);
		EventBus.getDefault().post(data);
		// The activity finishes only here, so when the intent has no data or no authCode it stays
		// open.
		AuthCallbackActivity.this.finish();
	}

}
