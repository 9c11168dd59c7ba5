/*
 * Turns the response to an avatar upload into an UPLOAD_AVATAR event carrying the error code and
 * message. After posting it, onCallback checks LoveRequest's static change fields. If both are
 * set, it passes UPLOAD_AVATAR_TO_CARD to EventUtil, hands the change to
 * LoveRequest.notifyUserData with the current user's id and then clears the fields.
 */
package net.welvelix.parser.iq;

import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.love.LoveRequest;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.event.EventType;
import com.elvavan.event.EventUtil;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

public class UploadAvatarParser extends BaseIQParser2 implements
		IQParseEventHandler.IQXmlParseEventCallback {
	
	private final String CODE_TAG = "error";
	private final String TAG = "UploadAvatarParser";
	
	private boolean isTarget;
	
	private String errDes;
	
	@Override
	public void parseIQPackage(IQ packact, String stream,
			XmppEventListener2 listener) throws Exception {

		mListener = listener;
		errDes = "";
		code = 0;
		isTarget = false;
		startParse(packact, stream, this);
		
	}

	@Override
	public void processErrorStartTag(String tag) {
		if (tag.equals(CODE_TAG)) {
			code = NumericUtils.parseInt(getAttValue("code"), 0);
			// The error element's text becomes the description sent with the event. It stays empty
			// when no error element appears.
			errDes = readText();
		}
	}

	@Override
	public void processSetStartTag(String tag) {

	}

	@Override
	public void processGetStartTag(String tag) {
	}

	@Override
	public void processResultStartTag(String tag) {
	}

	@Override
	public void processEndTag(String tag) {
		
	}

	@Override
	public void processStartDocument() {
		
	}

	@Override
	public void processEndDocument() {
		onCallback();
	}
	
	@Override
	protected void onCallback() {
		if (null != mListener) {
			ALXmppEvent event = new ALXmppEvent(ALXmppEventType.UPLOAD_AVATAR);
			event.setResponseCode(code);
			event.setStrData1(errDes);
			mListener.onNewXmppEventPostRequest(event);
			
			// 商店道具--更新个人主页
			if(!TextUtils.isEmpty(LoveRequest.changeType)
					&&!TextUtils.isEmpty(LoveRequest.changeDetail)){
				EventUtil eventUtil = new EventUtil<>();
				eventUtil.with(true, 200, EventType.UPLOAD_AVATAR_TO_CARD);
				LoveRequest.notifyUserData(App.myVcard.getIdFromJid(), LoveRequest.changeType, LoveRequest.changeDetail);
				// Both fields are cleared after the notification so the same change is not sent
				// again on the next upload.
				LoveRequest.changeDetail = null;
				LoveRequest.changeType = null;
			}
			
		}
	}
}
