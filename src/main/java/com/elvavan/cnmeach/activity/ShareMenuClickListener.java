/*
 * Turns a tap on a share menu into a share. The tapped index selects a WeiboShareMenuItem from
 * items, and that item's shareTo value is passed to activity.shareTo along with the stored
 * parameters.
 */
package com.elvavan.cnmeach.activity;

import com.elvavan.cnmeach.listener.AlItemOnClickListener;
import com.elvavan.cnmeach.weiboshare.ShareContentParam;
import com.elvavan.cnmeach.weiboshare.WeiboShareUtil.WeiboShareMenuItem;

import java.util.ArrayList;

class ShareMenuClickListener implements AlItemOnClickListener {

   final BaseActivity activity;
   /**
    * A raw list whose entries are cast to WeiboShareMenuItem on click; any other element type
    * throws ClassCastException.
    */
   final ArrayList items;
   final ShareContentParam shareParam;
   final boolean flag1;
   final boolean flag2;
   final String text1;
   final String text2;

   ShareMenuClickListener(BaseActivity activity, ArrayList items,
         ShareContentParam shareParam, boolean flag1, boolean flag2,
         String text1, String text2) {
      this.activity = activity;
      this.items = items;
      this.shareParam = shareParam;
      this.flag1 = flag1;
      this.flag2 = flag2;
      this.text1 = text1;
      this.text2 = text2;
   }

   /**
    * @see com.elvavan.cnmeach.listener.AlItemOnClickListener#OnClick(int)
    */
   @Override
   public void OnClick(int id) {
      // An id outside items, such as -1 or items.size(), skips the share but still closes the
      // dialogs. For example, with three items only ids 0 to 2 share.
      if (id >= 0 && id < items.size()) {
         int shareType = ((WeiboShareMenuItem) items.get(id)).shareTo;
         activity.shareTo(shareType, shareParam, flag1, flag2, text1, text2);
      }
      activity.dismissDialogs();
   }
}
