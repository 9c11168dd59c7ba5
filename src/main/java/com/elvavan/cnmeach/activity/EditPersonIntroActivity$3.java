package com.elvavan.cnmeach.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.util.AlertDialogUtil;
import com.elvavan.cnmeach.util.SmileLayoutInitUtil;
import com.elvavan.xiaolianai.R;

class EditPersonIntroActivity$3
  implements View.OnClickListener
{
  final EditPersonIntroActivity activity;

  EditPersonIntroActivity$3(EditPersonIntroActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    // Opens the panel only when both flags say it is closed. Otherwise the click closes it.
    if ((!this.activity.panelOpen) && (this.activity.panelClosed))
    {
      // An empty container means the panel is built afresh as a full-width dialog. Otherwise the
      // existing container is only made visible.
      if (this.activity.smileContainer.getChildCount() <= 0)
      {
        this.activity.smileLayout = new SmileLayoutInitUtil();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        LinearLayout linearLayout = new LinearLayout(this.activity);
        linearLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.edit_intro_panel_background));
        linearLayout.setOrientation(1);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.addView(this.activity.smileLayout.headerView);
        linearLayout.addView(this.activity.smileLayout.contentView);
        AlertDialogUtil dialogUtil = new AlertDialogUtil(this.activity, true, false, "", "", linearLayout, false);
        dialogUtil.showDialog();
        Window window = dialogUtil.dialog.getWindow();
        window.setLayout(-1, -2);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Zero offsets re-applied to the window keep the dialog at its default spot.
        attributes.x = 0;
        attributes.y = 0;
        dialogUtil.dialog.onWindowAttributesChanged(attributes);
        dialogUtil.dialog.setCanceledOnTouchOutside(true);
        dialogUtil.dialog.setCancelable(true);
        // Without this listener the flags would stay "open" after a dismissal by back or an
        // outside touch.
        dialogUtil.dialog.setOnDismissListener(new EditPersonIntroActivity$3$1(this));
        this.activity.smileLayout.setCallBack(new EditPersonIntroActivity$3$2(this));
      }
      else
      {
        this.activity.smileContainer.setVisibility(0);
      }
      this.activity.panelOpen = true;
      this.activity.panelClosed = false;
      App.imm.showSoftInput(this.activity.introEdit, 2);
    }
    else
    {
      this.activity.panelOpen = false;
      this.activity.panelClosed = true;
      // Clearing the container makes the next open rebuild the panel.
      if (this.activity.smileContainer.getChildCount() > 0)
      {
        this.activity.smileContainer.removeAllViewsInLayout();
        this.activity.smileButton.setBackgroundResource(R.drawable.intro_smile_button_bg);
        App.imm.showSoftInput(this.activity.introEdit, 0);
      }
    }
  }
}
