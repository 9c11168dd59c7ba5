/*
 * Confirm action of a share dialog. When ChatMain has a current partner with a non-empty jid, it
 * copies that record into lastRecord and the scene's item id into lastText, then calls
 * shareToWeibo. It dismisses its dialog on both paths.
 */
package com.elvavan.cnmeach.activity;

import com.elvavan.cnmeach.listener.AlOnClickListener;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.util.StringUtil;

import net.dalrira.DatingScene;

/**
 * Dialog confirm handler that shares a scene. It saves the partner and item id before sharing.
 */
class ChatMain$ShareSceneClick implements AlOnClickListener {
   final ChatMain chatMain;
   final DatingScene scene;
   final AlertDialogCreator dialogCreator;

   ChatMain$ShareSceneClick(ChatMain main, DatingScene scene, AlertDialogCreator dialogCreator) {
      this.chatMain = main;
      this.scene = scene;
      this.dialogCreator = dialogCreator;
   }

   @Override
   public void onClick() {
      // With no partner, nothing is shared, and lastRecord and lastText keep their earlier values.
      if(this.chatMain.currentRecord != null && !StringUtil.isNullOrEmpty(this.chatMain.currentRecord.getJid())) {
         // lastRecord and lastText must be set before shareToWeibo, which runs after them.
         this.chatMain.lastRecord = this.chatMain.currentRecord;
         // Here lastText holds the scene's item id, not typed text.
         this.chatMain.lastText = this.scene.getItemId();
         this.chatMain.shareToWeibo();
      }

      // The dialog closes whether or not a share happened.
      this.dialogCreator.dismissDialog();
   }
}
