/*
 * Builds and configures PopupWindow instances for several screens, either from a layout it
 * inflates through App.layoutinflater or from a view the caller passes in. Every window gets the
 * same setup: focusable, dismissed by touches outside it, and given an empty BitmapDrawable
 * background, which PopupWindow needs before outside touches and the back key will dismiss it.
 * Most factory methods only return the window, and the caller decides where to show it.
 * showCustomPopWindow is the exception and shows its window at once. Callers that pass a Handler
 * get integer message codes: one code per option chosen and 16 whenever the window closes.
 */
package com.elvavan.cnmeach.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caltenor.view.library.PagedView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.view.PageIndicator;
import com.elvavan.xiaolianai.R;

public class PopUtil {
	public static GridView to_chat_grid = null ;
	public static HorizontalScrollView to_chat_layout = null ;
	private static String[] strInfo;
	private static String str;
	private static int loasItemIndex;
	public static final int SHOWHALL = 10101;
	public static final int SHOWNEARBY = 10102;
	private static boolean isMusic = false;
	private static boolean isSilent = false;
	private static PagedView mPagedView = null;
	private static PageIndicator mPageIndicatorOther = null;

	/**
	 * Inflates the plaza filter menu. Each option sends its code to mHandler and then dismisses
	 * the window: 0 all, 1 system, 2 user, 3 my, 4 audio. Because dismiss() runs the dismiss
	 * listener, a tap sends two messages in order, for example 2 and then 16. Closing the window
	 * by an outside touch or the back key sends only 16.
	 */
	public static PopupWindow getPlazaSelectPopupWindow(final Handler mHandler,
			Context ctx) {
		View view = App.layoutinflater.inflate(R.layout.plaza_select_popup,
				null);
		final PopupWindow pop = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Focus lets the window take key events such as back, and outside-touchable lets a tap
		// beside the window close it.
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		// The drawable is empty but must be non-null, or outside touches and back presses do not
		// dismiss the window.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Code 16 tells the handler the menu has closed, whatever the cause; the option
				// codes 0–4 arrive before it.
				mHandler.sendEmptyMessage(16);
			}
		});

		TextView select_all = (TextView) view.findViewById(R.id.select_all);
		TextView select_system = (TextView) view
				.findViewById(R.id.select_system);
		TextView select_user = (TextView) view.findViewById(R.id.select_user);
		TextView select_my = (TextView) view.findViewById(R.id.select_my);
		View select_audio_fl = view.findViewById(R.id.select_audio_fl);
		// Prefixes the localized "my" label with " @ " when the menu is built, so the text does
		// not come from the layout resource.
		select_my.setText(" @ "+ctx.getString(R.string.string_plaza_select_my));
		select_all.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				/* 0 all , 1 system , 2 user , 3 my ， 4 audio*/
				mHandler.sendEmptyMessage(0);
				pop.dismiss();
			}
		});
		select_system.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mHandler.sendEmptyMessage(1);
				pop.dismiss();
			}
		});
		select_user.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mHandler.sendEmptyMessage(2);
				pop.dismiss();
			}
		});
		select_my.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mHandler.sendEmptyMessage(3);
				pop.dismiss();
			}
		});
		select_audio_fl.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mHandler.sendEmptyMessage(4);
				pop.dismiss();
			}
		});
		// The window is returned without being shown; the caller anchors and displays it.
		return pop;
	}

	/**
	 * 使用自己定义的view 来进行操作
	 * @param mHandler
	 * @param ctx
	 * @param view
	 * @return
	 */
	public static PopupWindow getPlazaSelectPopupWindowWithView(final Handler mHandler,
			Context ctx, View view) {
		// Same window setup and the same close message 16 as the inflated plaza menu, but the
		// caller owns the view and wires its own option listeners.
		final PopupWindow pop = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mHandler.sendEmptyMessage(16);
			}
		});
		
		
		
		return pop;
	}
	/**
	 * 使用自己定义的view 来进行操作 （消费记录弹框）
	 * @param ctx
	 * @param view
	 * @return
	 */
	public static PopupWindow getConsumptionRecordsSelectPopupWindowWithView(
			Context ctx, View view) {
		// Same setup as the handler-based variant but with no handler: the dismiss listener does
		// nothing, so the caller is not notified when the window closes.
		final PopupWindow pop = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
		
		
		
		return pop;
	}

	/**
	 * Shows the given tip text in a wrap-content window; a tap anywhere on its content view
	 * dismisses it.
	 */
	public static PopupWindow getPlazaSuperTrips(Context ctx, String tip) {
		View view = App.layoutinflater.inflate(R.layout.plaza_super_tip_popup,
				null);
		final PopupWindow pop = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});

		TextView tip_tv = (TextView) view.findViewById(R.id.tip);
		tip_tv.setText(tip);
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
		return pop;
	}

	/**
	 * 送礼物的弹框
	 * @param ctx
	 * @param view
	 * @return
	 */
	public static PopupWindow getPlazaGiftShowPopupWindow(Context ctx,View view) {

		// Uses MATCH_PARENT for both sides, so the caller's view covers the whole window area
		// rather than wrapping its content.
		final PopupWindow pop = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
		
		return pop;
	}

	/**
	 * Applies only the shared focus, outside-touch and background setup; no dismiss listener is
	 * attached.
	 */
	private static PopupWindow initPopup(View view) {
		PopupWindow pop = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		return pop;
	}

	/**
	 * Creates and immediately shows a message popup over parent. No reference is returned, so the
	 * window can only be closed by an outside touch or the back key.
	 */
	public static void showCustomPopWindow(String msg, View parent) {
		View view = App.layoutinflater.inflate(
				R.layout.custom_pop_window_layout, null);
		TextView tv = (TextView) view.findViewById(cn.sh.R.id.text);
		tv.setText(msg);
		PopupWindow pop = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		pop.setFocusable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		// CENTER_VERTICAL with zero offsets places the window vertically centred in the parent's
		// window; no horizontal gravity is given.
		pop.showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);
	}

	
	public static PopupWindow showMagicCropViewWindow(Context ctx,View view) {

		// Full-screen window like the gift popup: the caller supplies the view and the empty
		// dismiss listener gives no notification.
		final PopupWindow pop = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
		
		return pop;
	}
}
