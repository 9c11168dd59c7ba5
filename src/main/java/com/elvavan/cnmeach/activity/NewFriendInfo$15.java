/*
 * Handles clicks in a three-tier charge options dialog. Each tier stores its amount in
 * chargeAmount, passes the same amount and its tier number (1, 2 or 3) to
 * NewFriendInfo.access$4000, then dismisses the dialog; close only dismisses.
 */
package com.elvavan.cnmeach.activity;

import android.view.View;
import com.elvavan.xiaolianai.R;

class NewFriendInfo$15 implements View.OnClickListener {
   final NewFriendInfo this$0;

   NewFriendInfo$15(NewFriendInfo activity) {
      this.this$0 = activity;
   }

   @Override
   public void onClick(View view) {
      switch(view.getId()) {
      case R.id.charge_close:
         this.this$0.dismissChargeOptionsDialog();
         break;
      case R.id.charge_tier1:
         this.this$0.chargeAmount = this.this$0.chargeInfo.getBaseAmount() + this.this$0.chargeInfo.getExtraAmount();
         NewFriendInfo.access$4000(this.this$0, this.this$0.chargeInfo.getBaseAmount() + this.this$0.chargeInfo.getExtraAmount(), 1);
         this.this$0.dismissChargeOptionsDialog();
         break;
      case R.id.charge_tier2:
         // Tiers 2 and 3 multiply the base by a rate instead of adding the extra; a base of 10
         // with a second rate of 5 gives 50.
         this.this$0.chargeAmount = this.this$0.chargeInfo.getBaseAmount() * this.this$0.chargeInfo.getSecondRate();
         NewFriendInfo.access$4000(this.this$0, this.this$0.chargeInfo.getBaseAmount() * this.this$0.chargeInfo.getSecondRate(), 2);
         this.this$0.dismissChargeOptionsDialog();
         break;
      case R.id.charge_tier3:
         this.this$0.chargeAmount = this.this$0.chargeInfo.getBaseAmount() * this.this$0.chargeInfo.getThirdRate();
         NewFriendInfo.access$4000(this.this$0, this.this$0.chargeInfo.getBaseAmount() * this.this$0.chargeInfo.getThirdRate(), 3);
         // There is no break here, but falling into the empty default has the same effect.
         this.this$0.dismissChargeOptionsDialog();
      default:
      }
   }
}
