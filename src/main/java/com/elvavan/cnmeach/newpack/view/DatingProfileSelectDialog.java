/*
 * Shows a caller-supplied view in a plain styled Dialog and tracks a global flag saying whether a
 * UI dialog is visible. showDialog builds the dialog, wraps the content in a padded LinearLayout,
 * shows it and then sets App.isUIDialogShowing. The back key clears the flag and notifies App
 * before normal back handling.
 */
package com.elvavan.cnmeach.newpack.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.util.AlertDialogUtil;
import com.elvavan.xiaolianai.R;

public class DatingProfileSelectDialog extends AlertDialogUtil {

	private static final long serialVersionUID = 5332103382294193357L;
	private View contentView;

	public DatingProfileSelectDialog(Activity ctx, View contentView) {
		super(ctx, false, false, null, null, null);
		this.contentView = contentView;
	}

	@Override
	public void showDialog() {
		dialog = new Dialog(mContext, R.style.mydialog);
		dialog.setOnKeyListener(new Dialog.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					App.isUIDialogShowing = false;
					App.notifyServiceUIdialogDismiss();
				}
				// Returning false lets the dialog handle back as usual, so it closes only if
				// isCancelable allows.
				return false;
			}
		});
		LinearLayout v = new LinearLayout(mContext);
		// Full width, height fitted to content.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		contentView.setLayoutParams(params);
		v.setPadding(10, 10, 10, 10);
		v.addView(contentView);
		dialog.setCancelable(isCancelable);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		dialog.addContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		App.isUIDialogShowing = true;
	}

}
