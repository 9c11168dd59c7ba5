/*
 * Reacts to a tap in a scene list. The DatingScene at the tapped position either goes to
 * selectDatingScene or is turned into a live Scene through SceneManager. In the second path the
 * new scene becomes SceneManager's current scene and is posted to ChatMain, and a dialog for it is
 * shown. Then every adapter in the shared list is refreshed and voice playback stops.
 */
package com.elvavan.cnmeach.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.elvavan.cnmeach.adapter.ChangeSceneAdapter;
import com.elvavan.cnmeach.scene.Scene;
import com.elvavan.cnmeach.scene.SceneManager;

import java.util.ArrayList;

import net.dalrira.DatingScene;

/**
 * Scene list click handler. Locked scenes go to the purchase path, and the rest become the current
 * scene.
 */
class ChatMain$SceneItemClick implements OnItemClickListener {
   final ChatMain chatMain;
   final ChangeSceneAdapter sceneAdapter;
   /**
    * This raw list must hold only ChangeSceneAdapter instances, because the loop below casts each
    * element.
    */
   final ArrayList sceneAdapters;

   ChatMain$SceneItemClick(ChatMain main, ChangeSceneAdapter sceneAdapter, ArrayList sceneAdapters) {
      this.chatMain = main;
      this.sceneAdapter = sceneAdapter;
      this.sceneAdapters = sceneAdapters;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // position is looked up in the adapter given to the constructor, not in parent's adapter.
      DatingScene scene = (DatingScene)this.sceneAdapter.getItem(position);
      // No scene object and not purchased means the scene cannot be used yet.
      if(scene.getScene() == null && scene.getPurchased() == 0) {
         this.chatMain.selectDatingScene(scene);
      } else {
         // Reached when a scene exists or the item is purchased. getScene() is dereferenced here
         // without a null check.
         Scene newScene = SceneManager.createScene(scene.getScene().getSceneIndex());
         // The current scene is set from the index of the freshly created Scene, so SceneManager
         // and the posted object refer to the same scene.
         SceneManager.setCurrentScene(newScene.getSceneIndex());
         this.chatMain.postSceneUpdate(newScene);
         this.chatMain.showSceneDialog(scene);

         // Every scene list shares the selection, so all their adapters are refreshed.
         for(ChangeSceneAdapter changeSceneAdapter : (ArrayList<ChangeSceneAdapter>)this.sceneAdapters) {
            changeSceneAdapter.notifyDataSetChanged();
         }

         if(this.chatMain.msgUtil != null) {
            // Any voice message still playing is stopped once the scene changes.
            this.chatMain.msgUtil.stopVoicePlayback();
         }
      }

   }
}
