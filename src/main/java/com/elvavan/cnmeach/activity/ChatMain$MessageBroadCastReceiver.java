package com.elvavan.cnmeach.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.util.ChatHistoryManager;

import net.dalrira.ChatBroadCast;
import net.dalrira.Events;
import net.dalrira.Message;

/**
 * Receiver for an open chat screen. It passes received messages and page-load requests to the
 * owning ChatMain.
 */
final class ChatMain$MessageBroadCastReceiver extends ChatBroadCast
{
  final ChatMain chatMain;

  public ChatMain$MessageBroadCastReceiver(ChatMain chatMain, Activity activity)
  {
    super(activity);
    this.chatMain = chatMain;
    this.filter.addAction(Events.NOTIFY_UI_RECEIVE_NEW_MESSAGE);
    this.filter.addAction(Events.REQUEST_PAGE_LOAD);
    this.filter.addAction(Events.NOTIFY_UI_RECEIVE_MESSAGE_RECEIPT);
  }

  @Override
  public void sendInitBroadCast()
  {
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    // Intents without an action are ignored.
    if ((action == null) || (action.length() <= 0))
      return;
    if (action.equals(Events.NOTIFY_UI_RECEIVE_NEW_MESSAGE))
    {
      // Any failure while reading or adding a message is logged and dropped, so the receiver never
      // throws.
      try
      {
        Message message = (Message)intent.getSerializableExtra("msg");
        // Only messages for the conversation that is currently open are shown here
        if ((message != null) && (!message.getFrom().equals("waiter.mk")) && ((message != null)) && (this.chatMain.currentRecord != null) && (!this.chatMain.currentRecord.getJid().equals("")) && (this.chatMain.currentRecord.getJid().equals(message.getFrom())))
        {
          // The message takes the current record's status, and the record is marked read because
          // it is on screen. Type 24 (game) messages are flagged new so that they animate.
          message.setMsgState(this.chatMain.currentRecord.getStatus());
          ChatHistoryManager.setDatingTaskUnreadMsg(this.chatMain.currentRecord.getJid(), false);
          if (message.getType() == 24)
            message.setNewMessage(true);
          this.chatMain.addMessageToList(message);
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    else if (action.equals(Events.REQUEST_PAGE_LOAD))
      this.chatMain.requestPageLoad(true);
  }
}
