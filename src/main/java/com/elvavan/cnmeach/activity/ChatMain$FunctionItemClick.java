/*
 * Item-click listener for the function panel grid. It reads the ChatAddItem at the tapped position
 * from the adapter given at construction and runs the ChatMain action that the item's type
 * selects. Gift, scene, appointment and protect actions are left to the activity, the two picture
 * cases go through MediaHelper after the storage check, and type 4 starts SettingMyDnd.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.adapter.ChatAddAdapter;
import com.elvavan.cnmeach.util.EventHandler;
import com.elvavan.cnmeach.util.MediaHelper;

import net.dalrira.ChatAddItem;
import com.elvavan.xiaolianai.R;

/**
 * Function panel item handler. It dispatches on the item's type code, from 0 to 6, and ignores
 * other values.
 */
class ChatMain$FunctionItemClick implements OnItemClickListener {
   final ChatMain chatMain;
   final ChatAddAdapter chatAddAdapter;

   ChatMain$FunctionItemClick(ChatMain main, ChatAddAdapter chatAddAdapter) {
      this.chatMain = main;
      this.chatAddAdapter = chatAddAdapter;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      Intent myDndIntent;
      // The action is chosen by the item's type, not by position, so reordering items in the
      // adapter does not change which action a given item runs.
      switch(((ChatAddItem)this.chatAddAdapter.getItem(position)).getType()) {
      case 0:
         this.chatMain.openGiftCategory();
         break;
      case 1:
         // Request codes match those used by the input bar buttons, so results are handled the
         // same way.
         if(MediaHelper.sdcardExist()) {
            MediaHelper.selectPicture(this.chatMain, 3);
         } else {
            EventHandler.showToast(App.ctx.getString(R.string.no_storage));
         }
         break;
      case 2:
         if(MediaHelper.sdcardExist()) {
            MediaHelper.takePhoto(this.chatMain, 2);
         } else {
            EventHandler.showToast(App.ctx.getString(R.string.no_storage));
         }
         break;
      case 3:
         this.chatMain.showScenePanel();
         break;
      case 4:
         // Started through startActivityWithTransition rather than startActivity, the same call
         // ProfileClick uses for the profile screen.
         myDndIntent = new Intent(this.chatMain, SettingMyDnd.class);
         this.chatMain.startActivityWithTransition(myDndIntent);
         break;
      case 5:
         this.chatMain.showAppointmentPanel();
         break;
      case 6:
         this.chatMain.openProtectPage();
      }

   }
}
