/*
 * Base BroadcastReceiver tied to one Activity; it registers itself with an IntentFilter that the
 * constructor creates empty, so subclasses must add actions to filter before calling
 * registerReceiver.
 */
package net.dalrira;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;

public abstract class ChatBroadCast extends BroadcastReceiver implements ChatBroadCastInterface{
	public Activity activity;
	public boolean isregister = false;
	public IntentFilter filter;
	
	public ChatBroadCast(Activity activity) {
		filter = new IntentFilter();
		this.activity = activity;
	}
	
	public abstract void sendInitBroadCast();
	
	@Override
	public void registerReceiver() {
		if(activity != null){
			activity.registerReceiver(this, filter);
			isregister = true;
		}
	}
	@Override
	public void unregisterReceiver() {
		// Android throws when the receiver is not registered; the catch only prints that, and
		// isregister still ends false. A null activity skips both methods and leaves isregister
		// unchanged.
		if(activity!= null){
			try{
				activity.unregisterReceiver(this);
			}catch(Exception e){
				e.printStackTrace();
			}
			isregister = false;
		}
	}
}
