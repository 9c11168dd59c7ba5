/*
 * Relays XMPP callbacks to the default EventBus on the thread that built this handler. Each
 * callback either builds or receives an ALXmppEvent and hands it to postEvent. postEvent queues
 * the event as a Message, and handleMessage later unpacks it from msg.obj and posts it.
 */
package net.calnovan;

import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.App;

import java.util.ArrayList;

import net.dalrira.GiftCategory;
import net.dalrira.Gifts;

import org.greenrobot.eventbus.EventBus;

public class ALXmppEventHandler implements XmppEventListener2 {
	
	private final int NOTIFY_UI_XMPP_EVENT_OCCURED = 10086;

	private Handler mHandler;
	
	public ALXmppEventHandler()
	{
		// The no-argument Handler binds to the Looper of the constructing thread, so this object
		// must be created on a thread that has one, or construction throws.
		mHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case NOTIFY_UI_XMPP_EVENT_OCCURED:
					ALXmppEvent data=(ALXmppEvent)msg.obj;
					
					EventBus.getDefault().post(data);
					break;

				default:
					break;
				}
				
			}
		};
	}
	
	private synchronized void postEvent(Object data) {					
		Message msg=mHandler.obtainMessage(NOTIFY_UI_XMPP_EVENT_OCCURED);
		msg.obj=data;
		mHandler.sendMessage(msg);
	}


		
	@Override
	public void onUpdateLocalGiftsRequest(int code, ArrayList<Gifts> mGifts,
			ArrayList<GiftCategory> mGiftCategory) {
		ALXmppEvent data = new ALXmppEvent(
				ALXmppEventType.XMPP_UPDATE_LOCAL_GIFT_EVENT);
		data.setResponseCode(code);
		// The database is written only when code is 0 and the list is non-empty, while the event
		// carrying the code is posted in every case.
		if (code == 0 && mGifts != null && mGifts.size() > 0) {
			App.dbUtil.updateGifts(mGifts);
		}
		if (code == 0 && mGiftCategory != null && mGiftCategory.size() > 0) {
			App.dbUtil.updateGiftCategory(mGiftCategory);
		}
		postEvent(data);
	}

	@Override
	public void onNewXmppEventPostRequest(ALXmppEvent event) {
		postEvent(event);
	}

}
