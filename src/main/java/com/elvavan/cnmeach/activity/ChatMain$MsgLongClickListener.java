/*
 * On a long press of a message view, records that message and a menu type on the chat screen, then
 * registers the anchor view for a context menu.
 */
package com.elvavan.cnmeach.activity;

import android.view.View;

import net.dalrira.Message;

public class ChatMain$MsgLongClickListener
  implements View.OnLongClickListener
{
  final ChatMain chatMain;
  private View anchorView;
  private Message message;

  public ChatMain$MsgLongClickListener(ChatMain chatMain, Message message, View anchorView)
  {
    this.chatMain = chatMain;
    this.message = message;
    this.anchorView = anchorView;
  }

  @Override
  public boolean onLongClick(View view)
  {
    // A type-0 message selects menu type 1 and any other type selects 0.
    if (this.message.getType() == 0)
      this.chatMain.contextMenuType = 1;
    else
      this.chatMain.contextMenuType = 0;
    this.chatMain.selectedMessage = this.message;
    this.chatMain.registerForContextMenu(this.anchorView);
    return false;
  }
}
