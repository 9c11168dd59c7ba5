/*
 * Extracts task and honor notices from an IQ result and posts them together as one
 * TASK_AND_MEDAL_NOTICE event. Each notice element is parsed into a TaskAndMedalNewMsg and kept in
 * the slot matching its type, while an error element sets the response code.
 */
package net.welvelix.parser.iq;

import android.text.TextUtils;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import net.dalrira.TaskAndMedalNewMsg;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

public class TaskAndHonorNewMsgNotiParser extends BaseIQParser2 implements IQParseEventHandler.IQXmlParseEventCallback {
	private TaskAndMedalNewMsg mMedalNewMsg;
	private TaskAndMedalNewMsg mTaskNewMsg;
	private String mTaskId;

	@Override
	public void parseIQPackage(IQ packact, String stream, XmppEventListener2 listener) throws Exception {
		code = 0;
		mListener = listener;
		// Fresh empty messages mean the event never carries null data, even when the response
		// lacks a notice of one type.
		mTaskNewMsg = new TaskAndMedalNewMsg();
		mMedalNewMsg  = new TaskAndMedalNewMsg();
		startParse(packact, stream, this);

	}

	@Override
	public void processErrorStartTag(String tag) {
		if (tag.equals("error")) {
			code = NumericUtils.parseInt(getAttValue("code"), 0);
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
		if("notice".equals(tag)){
			TaskAndMedalNewMsg  msg = new TaskAndMedalNewMsg();
			msg.setType(getAttValue("type"));
			// Missing or non-numeric isNew and isGrant values become 0.
			msg.setIsNew(NumericUtils.parseInt(getAttValue("isNew"),0));
			msg.setIsGrant(NumericUtils.parseInt(getAttValue("isGrant"),0));
			// Notices of other types are built and discarded. A later notice of the same type
			// replaces the earlier one.
			if(!TextUtils.isEmpty(msg.getType()) && msg.getType().equals("task")){
				mTaskNewMsg = msg;
			}else if(!TextUtils.isEmpty(msg.getType()) && msg.getType().equals("honor")){
				mMedalNewMsg = msg;
			}
		}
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
		super.onCallback();
		if (null != mListener) {
			// data holds the task message and data1 the honor message. code stays 0 unless an
			// error element supplied one.
			ALXmppEvent event = new ALXmppEvent(ALXmppEventType.TASK_AND_MEDAL_NOTICE);
			event.setResponseCode(code);
			event.setData(mTaskNewMsg);
			event.setData1(mMedalNewMsg);
			mListener.onNewXmppEventPostRequest(event);
		}
	}
}
