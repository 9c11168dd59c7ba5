/*
 * Lets other code hand a Scene to ChatMain. Posting a message with the Scene in obj and arg1 set
 * to 1 runs applyScene on the thread this handler is bound to.
 */
package com.elvavan.cnmeach.activity;

import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.scene.Scene;

/**
 * Handler that applies scene updates. It switches on arg1, not what, and ignores other values.
 */
class ChatMain$SceneHandler extends Handler {
   final ChatMain chatMain;

   ChatMain$SceneHandler(ChatMain main) {
      this.chatMain = main;
   }

   @Override
   public void handleMessage(Message msg) {
      switch(msg.arg1) {
      case 1:
         // obj must be a Scene or null; any other type throws ClassCastException.
         Scene scene = (Scene)msg.obj;
         // A null scene is ignored.
         if(scene != null) {
            this.chatMain.applyScene(scene);
         }
      // Case 1 falls through to here, and this does nothing more.
      default:
      }
   }
}
