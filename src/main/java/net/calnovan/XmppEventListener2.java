/*
 * Declares two requests a listener receives: post a new ALXmppEvent, or apply an int-coded
 * add-or-delete change to local gifts and their categories.
 */
package net.calnovan;

import java.util.ArrayList;

import net.dalrira.GiftCategory;
import net.dalrira.Gifts;

public interface XmppEventListener2 {
	void onNewXmppEventPostRequest(ALXmppEvent event);
	void onUpdateLocalGiftsRequest(int operation_add_or_delete,ArrayList<Gifts> gifts,
			ArrayList<GiftCategory> categories);
}
