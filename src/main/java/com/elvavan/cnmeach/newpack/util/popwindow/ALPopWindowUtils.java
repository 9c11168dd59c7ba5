/*
 * Builds PopupWindow instances from layouts: three variants of a record window, and a framed popup
 * that wraps a caller-supplied view according to a BasePopWindowConfig. The record-window builders
 * return either the window or an ALAudioRecordTaskInfo holding its controls, and none of them
 * displays it. For the framed popup, call getPopWindow and then showPopWindow(parent, window), or
 * use the three-argument showPopWindow, which does both and centres the window over the parent's
 * window. The config is read during building, except for its callback, which is read only when the
 * window is dismissed.
 */
package com.elvavan.cnmeach.newpack.util.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.BaseActivity;
import com.elvavan.cnmeach.newpack.util.audio.record.ALAudioRecordTaskInfo;
import com.elvavan.cnmeach.newpack.view.CommonViewManager;
import com.elvavan.xiaolianai.R;

public class ALPopWindowUtils {

	/**
	 * Called by the dismiss listener that getPopWindow installs, each time that window is
	 * dismissed, including through pop.dismiss() from its close icon.
	 */
	public static interface NewPopWindowCallback {
		public void onPopWindowClosed();
	}
	
	private static final String TAG = ALPopWindowUtils.class.getSimpleName();

	/**
	 * Inflates the record layout and wires only the close icon to dismiss the window. The window
	 * is returned unshown, so the caller must display it.
	 */
	public static PopupWindow showRecordWindow(Context ctx) {
		final View view = App.layoutinflater.inflate(R.layout.new_record_window, null);
		final PopupWindow pop = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		// PopupWindow needs a non-null background drawable for outside-touch dismissal to work on
		// older Android versions.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {

			}

		});
		view.findViewById(R.id.icon_close).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
			}

		});

		view.findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}

		});

		view.findViewById(R.id.press_to_recall).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}

		});

		view.findViewById(R.id.press_to_save).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}

		});

		view.findViewById(R.id.press_to_talk).setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}

		});

		return pop;
	}

	
	/**
	 * Inflates the same record layout, but registers no listeners. Instead it hands each control
	 * and the window to an ALAudioRecordTaskInfo, so the code that receives it can drive the
	 * window. Nothing is shown here.
	 */
	public static ALAudioRecordTaskInfo showRecordWindow(BaseActivity ctx) {
		final View view = App.layoutinflater.inflate(R.layout.new_record_window, null);
		final PopupWindow pop = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		ALAudioRecordTaskInfo info = new ALAudioRecordTaskInfo();
		// These casts require recording_beat to be a ProgressBar and record_time, negative_button,
		// postive_button and price to be TextViews in the layout; otherwise a ClassCastException
		// is thrown.
		info.setRecordingBeatView((ProgressBar) view.findViewById(R.id.recording_beat));
		info.setRecordTimeView((TextView) view.findViewById(R.id.record_time));
		info.setCloseIconView(view.findViewById(R.id.icon_close));
		info.setSaveButtonLayout(view.findViewById(R.id.rec_layout));
		info.setPlayView(view.findViewById(R.id.play));
		info.setPressToRecallView(view.findViewById(R.id.press_to_recall));
		info.setPressToSaveView(view.findViewById(R.id.press_to_save));
		info.setPressToTalkView(view.findViewById(R.id.press_to_talk));
		info.setNegative_button((TextView) view.findViewById(R.id.negative_button));
		info.setPostive_button((TextView) view.findViewById(R.id.postive_button));
		info.setPrice((TextView) view.findViewById(R.id.price));
		// Callers reach the window through this holder to show and dismiss it.
		info.setWindow(pop);
		pop.setAnimationStyle(com.keyboard.view.R.style.PopupAnimation);
		pop.update();
		return info;
		
	}
	
	/**
	 * Same as the two-argument form, except that touchAble false leaves the window focusable but
	 * without outside touchability or a background drawable.
	 */
	public static ALAudioRecordTaskInfo showRecordWindow(BaseActivity ctx,boolean touchAble) {
		final View view = App.layoutinflater.inflate(R.layout.new_record_window, null);
		final PopupWindow pop = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		if (touchAble) {
			pop.setFocusable(true);
			pop.setOutsideTouchable(true);
			pop.setBackgroundDrawable(new BitmapDrawable());
		} else {
			pop.setFocusable(true);
		}
		ALAudioRecordTaskInfo info = new ALAudioRecordTaskInfo();
		info.setRecordingBeatView((ProgressBar) view.findViewById(R.id.recording_beat));
		info.setRecordTimeView((TextView) view.findViewById(R.id.record_time));
		info.setCloseIconView(view.findViewById(R.id.icon_close));
		info.setSaveButtonLayout(view.findViewById(R.id.rec_layout));
		info.setPlayView(view.findViewById(R.id.play));
		info.setPressToRecallView(view.findViewById(R.id.press_to_recall));
		info.setPressToSaveView(view.findViewById(R.id.press_to_save));
		info.setPressToTalkView(view.findViewById(R.id.press_to_talk));
		info.setNegative_button((TextView) view.findViewById(R.id.negative_button));
		info.setPostive_button((TextView) view.findViewById(R.id.postive_button));
		info.setPrice((TextView) view.findViewById(R.id.price));
		info.setWindow(pop);
		pop.setAnimationStyle(com.keyboard.view.R.style.PopupAnimation);
		pop.update();
		return info;
		
	}
	
	/**
	 * Builds the window with getPopWindow and shows it centred with zero offset; parent only
	 * supplies the window to attach to.
	 */
	public static PopupWindow showPopWindow(View parent, View v, BasePopWindowConfig config) {
		PopupWindow window = getPopWindow(v, config);
		window.showAtLocation(parent, Gravity.CENTER, 0, 0);
		return window;
	}

	public static void showPopWindow(View parent, PopupWindow window) {
		window.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	/**
	 * Wraps v in the shared frame layout, using config's context for inflation, so
	 * config.getContext() must be non-null. The close icon, background, corner label and dismiss
	 * callback are all applied from the config before the window is returned unshown.
	 */
	public static PopupWindow getPopWindow(View v, final BasePopWindowConfig config) {
		
		LayoutInflater inflater = (LayoutInflater) config.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final View view = inflater.inflate(R.layout.new_base_pop_window, null);

		final PopupWindow pop = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		pop.setFocusable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());

		// Clearing happens first, so a background resource set in the config is still applied
		// below. For example, showBackground false with background set ends with that resource
		// shown.
		if(!config.isShowBackground()){
			view.findViewById(R.id.background).setBackgroundDrawable(null);
		}
		
		View close = view.findViewById(R.id.icon_close);

		// The click always dismisses the window; the config only decides whether the icon is
		// visible.
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
		
		if (config.isShowClose()) {
			CommonViewManager.showView(close);
		} else {
			CommonViewManager.goneView(close);
		}
		
		// The callback is looked up at dismiss time through the captured config, so a setCallback
		// made after building still takes effect.
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				if (config.getCallback() != null) {
					config.getCallback().onPopWindowClosed();
				}
				
			}

		});
		LinearLayout container = (LinearLayout) view.findViewById(R.id.container);
		View left_top_label = view.findViewById(R.id.left_top_label);
		View background = view.findViewById(R.id.background);
		// This replaces any layout params v already had. v must not already have a parent, or
		// addView throws IllegalStateException.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		v.setLayoutParams(params);
		if (container != null)
			container.addView(v);
		
		if(config.getBackground()!=-1){
			background.setBackgroundResource(config.getBackground());
		}
		
		// -1 is the "unset" value from BasePopWindowConfig; it hides the label instead of leaving
		// it in the layout's default state.
		if(config.getLeftLabel()!=-1){
			left_top_label.setBackgroundResource(config.getLeftLabel());
			left_top_label.setVisibility(View.VISIBLE);
		}else{
			left_top_label.setVisibility(View.GONE);
		}
		
		pop.setAnimationStyle(com.keyboard.view.R.style.PopupAnimation);
		pop.update();
		return pop;
	}

}
