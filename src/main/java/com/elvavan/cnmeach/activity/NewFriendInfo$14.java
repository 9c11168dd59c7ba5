/*
 * Handles clicks in a one-tier charge dialog: close only dismisses it, while the first tier stores
 * base plus extra in chargeAmount, passes that sum with tier number 1 to
 * NewFriendInfo.access$4000, then dismisses.
 */
package com.elvavan.cnmeach.activity;

import android.view.View;
import com.elvavan.xiaolianai.R;

class NewFriendInfo$14 implements View.OnClickListener {
   final NewFriendInfo this$0;

   NewFriendInfo$14(NewFriendInfo activity) {
      this.this$0 = activity;
   }

   @Override
   public void onClick(View view) {
      switch(view.getId()) {
      case R.id.charge_close:
         this.this$0.dismissChargeDialog();
         break;
      case R.id.charge_tier1:
         // For example, a base of 10 and an extra of 2 give 12.
         this.this$0.chargeAmount = this.this$0.chargeInfo.getBaseAmount() + this.this$0.chargeInfo.getExtraAmount();
         NewFriendInfo.access$4000(this.this$0, this.this$0.chargeInfo.getBaseAmount() + this.this$0.chargeInfo.getExtraAmount(), 1);
         this.this$0.dismissChargeDialog();
         break;
      default:
      }
   }
}
