/*
 * Tracks image loads for NewFriendInfo, using each loaded view's tag to tell which of the user's
 * two image URLs has finished. Once both flags are set, it passes the user to
 * NewFriendInfo.access$4300 and clears the flags. The other three callbacks do nothing, so a
 * failed or cancelled load leaves its flag unset and that step does not run for the pair.
 */
package com.elvavan.cnmeach.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView$ALImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

class NewFriendInfo$1 implements NetworkedCacheableImageView$ALImageLoadingListener {
   final NewFriendInfo this$0;

   NewFriendInfo$1(NewFriendInfo activity) {
      this.this$0 = activity;
   }

   @Override
   public void onLoadingStarted(String imageUri, View view) {
   }

   @Override
   public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
   }

   @Override
   public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
      // Views are matched by their tag, which is expected to hold the URL of the loaded image.
      String tag = view.getTag().toString();
      String firstUrl = "";
      String secondUrl = "";
      // Without a user or image info, both URLs stay empty strings, so a non-empty tag can match
      // neither.
      if(this.this$0.user != null && this.this$0.user.getImageInfo() != null) {
         firstUrl = this.this$0.user.getImageInfo().getFirstImageUrl();
         secondUrl = this.this$0.user.getImageInfo().getSecondImageUrl();
      }

      if(!TextUtils.isEmpty(tag)) {
         // The two checks are independent, so if both URLs are the same string, one load sets both
         // flags.
         if(tag.equals(firstUrl)) {
            this.this$0.firstImageLoaded = true;
         }

         if(tag.equals(secondUrl)) {
            this.this$0.secondImageLoaded = true;
         }
      }

      // Only continue once both images have finished loading
      if(this.this$0.firstImageLoaded && this.this$0.secondImageLoaded) {
         NewFriendInfo.access$4300(this.this$0, this.this$0.user);
         // Clearing the flags after the call means only the next complete pair of loads triggers
         // it again, not each further single load.
         this.this$0.firstImageLoaded = false;
         this.this$0.secondImageLoaded = false;
      }

   }

   @Override
   public void onLoadingCancelled(String imageUri, View view) {
   }
}
