/*
 * Builds and shows one dialog in one of two styles: a platform AlertDialog made through
 * AlertDialog.Builder, or a plain Dialog filled with the inflated my_dialog layout. Constructors
 * fix the style, title, message and optional content view, list items or single-choice items.
 * Setters then supply button names, listeners, background selectors and the icon, and must run
 * before showDialog, which reads them only while building. The global App.isUIDialogShowing flag
 * is set true when a dialog is shown, and set false with a service notification on dismissDialog
 * or a Back key press.
 */
package com.elvavan.cnmeach.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.xiaolianai.R;

import java.io.Serializable;

public class AlertDialogUtil implements Serializable {

	private static final long serialVersionUID = -7471331418217585598l;
	protected Activity mContext;
	public Dialog dialog;
	/**
	 * True takes the AlertDialog.Builder path in showDialog; false takes the custom-layout Dialog
	 * path.
	 */
	private boolean isSystemDialog = true;
	private boolean isNeedIcon = false;
	protected boolean isCancelable = true;
	/**
	 * Read only on the AlertDialog path: when false, neither a positive nor a negative button is
	 * added.
	 */
	private boolean is_has_default_button = true;
	/**
	 * When null, the AlertDialog path adds a default accept button that only dismisses. When set,
	 * postiveListener and an optional negative button are used instead.
	 */
	private String postiveButton = null;
	private String negativeButton = null;
	private String title = "";
	private String message = "";
	private String leftButtonName;
	private String rightButtonName;
	/**
	 * When set, replaces the message text: it is passed to the builder, or swapped into
	 * dialog_content_view in the custom layout.
	 */
	private View custoContentView = null;
	/**
	 * Right and left listeners, names and selectors are used only by the custom-layout path. A
	 * null rightKeyListener hides the right button.
	 */
	private View.OnClickListener rightKeyListener;
	private View.OnClickListener leftKeyListener;
	private android.content.DialogInterface.OnClickListener postiveListener;
	private android.content.DialogInterface.OnClickListener negativeListener;
	/**
	 * -1 keeps the layout's own button background; any other value is applied with
	 * setBackgroundResource.
	 */
	private int rightButtonSelector = -1;
	private int LeftButtonSelector = -1;
	private TextView tvmsg = null;
	private TextView tvtitle = null;
	private Bitmap mBitmap;
	private ImageView mIcon = null;
	/**
	 * Passed to setEnabled on the custom layout's left and right buttons.
	 */
	private boolean leftClickable = true;
	private boolean rightClickable = true;
	private CharSequence[] items;
	private android.content.DialogInterface.OnClickListener itemListener;
	private CharSequence[] singleChoiceItems;
	private android.content.DialogInterface.OnClickListener singleChoiceListener;
	/**
	 * Index pre-selected in singleChoiceItems when the builder path shows the list.
	 */
	private int checkedItem;

	public AlertDialogUtil(Activity ctx, boolean isSystemDialog,
			boolean isNeedIcon, String title, String message) {
		this.mContext = ctx;
		this.isSystemDialog = isSystemDialog;
		this.title = title;
		this.message = message;
		this.isNeedIcon = isNeedIcon;
	}

	public AlertDialogUtil(Activity ctx, boolean isSystemDialog,
			boolean isNeedIcon, String title, String message,
			View mContentView) {
		this.mContext = ctx;
		this.isSystemDialog = isSystemDialog;
		this.title = title;
		this.message = message;
		this.isNeedIcon = isNeedIcon;
		this.custoContentView = mContentView;
	}

	public AlertDialogUtil(Activity ctx, boolean isSystemDialog,
			boolean isNeedIcon, String title, String message,
			View mContentView, boolean is_has_default_button) {
		this.mContext = ctx;
		this.isSystemDialog = isSystemDialog;
		this.title = title;
		this.message = message;
		this.isNeedIcon = isNeedIcon;
		this.custoContentView = mContentView;
		this.is_has_default_button = is_has_default_button;
	}

	/**
	 * List dialog: the message stays "", so the builder sets no message. Set the click handler
	 * with setItemListener before showing.
	 */
	public AlertDialogUtil(Activity ctx, boolean isSystemDialog,
			boolean isNeedIcon, String title, CharSequence[] items) {
		this.mContext = ctx;
		this.isSystemDialog = isSystemDialog;
		this.title = title;
		this.isNeedIcon = isNeedIcon;
		this.items = items;
	}

	/**
	 * Single-choice list with checkedItem pre-checked; the listener goes straight to
	 * setSingleChoiceItems.
	 */
	public AlertDialogUtil(Activity ctx, boolean isSystemDialog,
			boolean isNeedIcon, String title, CharSequence[] singleChoiceItems,
			int checkedItem,
			android.content.DialogInterface.OnClickListener listener) {
		this.mContext = ctx;
		this.isSystemDialog = isSystemDialog;
		this.title = title;
		this.isNeedIcon = isNeedIcon;
		this.singleChoiceItems = singleChoiceItems;
		this.checkedItem = checkedItem;
		this.singleChoiceListener = listener;
	}

	public AlertDialogUtil(Activity ctx, boolean isSystemDialog,
			boolean isNeedIcon, String title, CharSequence[] items,
			boolean is_has_default_button) {
		this.mContext = ctx;
		this.isSystemDialog = isSystemDialog;
		this.title = title;
		this.isNeedIcon = isNeedIcon;
		this.items = items;
		this.is_has_default_button = is_has_default_button;
	}

	public void showDialog() {
		// Nothing is shown while the activity is finishing, and the global flag is then left
		// unchanged.
		if (!mContext.isFinishing()) {
			if (isSystemDialog) {
				AlertDialog.Builder build = new AlertDialog.Builder(mContext);
				if (custoContentView != null) {
					build.setView(custoContentView);
				}
				if (items != null) {
					build.setItems(items, itemListener);
				}
				if (singleChoiceItems != null) {
					build.setSingleChoiceItems(singleChoiceItems, checkedItem,
							singleChoiceListener);
				}
				// Back clears the global flag and notifies the service. Returning false lets the
				// dialog still handle Back itself, closing it when cancelable.
				build.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							App.isUIDialogShowing = false;
							App.notifyServiceUIdialogDismiss();
						}
						return false;
					}
				});

				build.setCancelable(isCancelable);
				build.setTitle(title);
				// The default "" message leaves the builder without a message, so item-list
				// dialogs show just title and items.
				if (!message.equals(""))
					build.setMessage(message);

				if (is_has_default_button) {
					if (postiveButton == null) {
						build.setPositiveButton(App.ctx.getString(R.string.dialog_accp),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface d, int which) {
										dismissDialog();
									}
								});
					} else {
						build.setPositiveButton(postiveButton, postiveListener);
						if (negativeButton != null) {
							build.setNegativeButton(negativeButton,
									negativeListener);
						}
					}
				}
				dialog = build.create();
				// Touching outside never closes the dialog on either path. Only buttons, Back
				// (when cancelable) or dismissDialog close it.
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();

			} else {
				dialog = new Dialog(mContext, R.style.mydialog);
				dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							App.isUIDialogShowing = false;
							App.notifyServiceUIdialogDismiss();
						}
						return false;
					}
				});
				View v = View.inflate(mContext, R.layout.my_dialog, null);
				Button left = (Button) v.findViewById(R.id.bt_left);
				Button right = (Button) v.findViewById(R.id.bt_right);
				left.setEnabled(leftClickable);
				right.setEnabled(rightClickable);
				// Title and icon views use ids from cn.sh.R; the buttons, message and content
				// container use the app's R.
				tvtitle = (TextView) v.findViewById(cn.sh.R.id.title);
				tvtitle.setText(title);
				// Without a custom view, the message text and icon view are looked up. With one,
				// the icon is not looked up here, so it can be shown only if mIcon was already
				// set.
				if (custoContentView == null) {
					tvmsg = (TextView) v.findViewById(R.id.msg);
					mIcon = (ImageView) v.findViewById(cn.sh.R.id.icon);
					tvmsg.setText(message);
				} else {
					LinearLayout mLinearLayout = ((LinearLayout) v.findViewById(R.id.dialog_content_view));
					// Existing children are removed so the supplied view is the only content.
					mLinearLayout.removeAllViews();
					mLinearLayout.addView(custoContentView);
				}
				if (leftButtonName != null) {
					left.setText(leftButtonName);
				}
				if (rightButtonName != null) {
					right.setText(rightButtonName);
				}
				if (rightButtonSelector != -1) {
					right.setBackgroundResource(rightButtonSelector);
				}
				if (LeftButtonSelector != -1) {
					left.setBackgroundResource(LeftButtonSelector);
				}
				// The left button always receives leftKeyListener, which may be null, in which
				// case a click does nothing.
				left.setOnClickListener(leftKeyListener);
				if (isNeedIcon) {
					if (mIcon != null) {
						mIcon.setVisibility(View.VISIBLE);
						mIcon.setImageBitmap(mBitmap); // 设置图标
					}
				}
				// A null or empty title falls back to the home_dialog_title string, replacing the
				// text set a few lines above.
				if (TextUtils.isEmpty(title)) {
					tvtitle.setText(mContext.getText(R.string.home_dialog_title)); // 设置标题
				} else {
					tvtitle.setText(title);
				}
				// With no right listener the dialog has one button: right is hidden and left is
				// widened to 160dp, for example 320 px at density 2.0.
				if (rightKeyListener == null) {
					right.setVisibility(View.GONE);
					left.setLayoutParams(new LinearLayout.LayoutParams(dip2px(mContext, 160),
							LinearLayout.LayoutParams.WRAP_CONTENT));
				} else
					right.setOnClickListener(rightKeyListener);
				dialog.setCancelable(isCancelable);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
				// The inflated layout is attached after show(), with fill-parent width and
				// wrap-content height.
				dialog.addContentView(v, new ViewGroup.LayoutParams(
						android.view.ViewGroup.LayoutParams.FILL_PARENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
				dialog.getWindow().getAttributes().width = android.view.ViewGroup.LayoutParams.FILL_PARENT;
			}
			// Reached on both paths once a dialog has been shown.
			App.isUIDialogShowing = true;
		}
	}

	/**
	 * Requires showDialog to have run first, since dialog is assigned only there. The default
	 * accept button also ends here.
	 */
	public void dismissDialog() {
		dialog.dismiss();
		App.isUIDialogShowing = false;
		App.notifyServiceUIdialogDismiss();
	}

	public void setIcon(Bitmap b) {
		mBitmap = b;
	}

	public void setPostiveButtonName(String n) {
		this.postiveButton = n;
	}

	public void setNegativeButtonName(String n) {
		this.negativeButton = n;
	}

	public void setPostiveButtonListener(
			android.content.DialogInterface.OnClickListener listener) {
		this.postiveListener = listener;
	}

	public void setNegativeButtonListener(
			android.content.DialogInterface.OnClickListener listener) {
		this.negativeListener = listener;
	}

	public void setLeftKeyListener(View.OnClickListener listener) {
		this.leftKeyListener = listener;
	}

	public void setRightKeyListener(View.OnClickListener listener) {
		this.rightKeyListener = listener;
	}

	public void setRightKeySelector(int selector) {
		this.rightButtonSelector = selector;
	}

	public void setLeftKeySelector(int selector) {
		this.LeftButtonSelector = selector;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setLeftButtonName(String name) {
		this.leftButtonName = name;
	}

	public void setRightButtonName(String name) {
		this.rightButtonName = name;
	}

	public void setItemListener(
			android.content.DialogInterface.OnClickListener itemListener) {
		this.itemListener = itemListener;
	}

	public void setCancelable(boolean isCancelable) {
		this.isCancelable = isCancelable;
	}

	/**
	 * Converts dp to pixels using the display density, rounding by adding 0.5 before truncating.
	 * For example, 160dp at density 1.5 gives 240 + 0.5 = 240.5, which becomes 240. Zero returns
	 * at once without reading resources.
	 */
	private int dip2px(Context context, float dipValue) {
		float scale = 0;

		if (dipValue == 0)
			return 0;

		scale = context.getResources().getDisplayMetrics().density;

		return (int) (dipValue * scale + 0.5f);
	}
}
