/*
 * Callback contract that hands a sent Message to its implementer.
 */
package com.elvavan.cnmeach.msg.chat;

import net.dalrira.Message;

public interface IGetMsg {
	public void onEventSendMsg(Message path);

}
