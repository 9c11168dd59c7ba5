/*
 * Static helpers that set visibility, background, click listener, text and compound drawables on
 * Android views, passed directly or looked up by id in a BaseActivity. No state is kept.
 * Visibility, background and listener helpers do nothing when the view is missing. Text helpers
 * catch any exception and only print it. Drawable helpers have no guard.
 */
package com.elvavan.cnmeach.newpack.view;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.activity.base.BaseActivity;

public class CommonViewManager {

	public static void showView(View v) {
		if (v != null) {
			v.setVisibility(View.VISIBLE);
		}
	}

	public static void goneView(View v) {
		if (v != null) {
			v.setVisibility(View.GONE);
		}
	}

	/**
	 * The id is looked up twice. A missing id makes the call a no-op rather than an error.
	 */
	public static void showView(BaseActivity ctx, int viewId) {
		if (ctx.findViewById(viewId) != null) {
			ctx.findViewById(viewId).setVisibility(View.VISIBLE);
		}
	}

	public static void hideView(BaseActivity ctx, int viewId) {
		if (ctx.findViewById(viewId) != null) {
			ctx.findViewById(viewId).setVisibility(View.GONE);
		}
	}

	public static void inVisibleView(BaseActivity ctx, int viewId) {
		if (ctx.findViewById(viewId) != null) {
			ctx.findViewById(viewId).setVisibility(View.INVISIBLE);
		}
	}
	
	public static void inVisibleView(View v){
		if (v != null) {
			v.setVisibility(View.INVISIBLE);
		}
	}

	public static void setBackgroundRes(BaseActivity ctx, int viewId, int bgId) {
		if (ctx.findViewById(viewId) != null) {
			ctx.findViewById(viewId).setBackgroundResource(bgId);
		}
	}

	public static void setBackgroundRes(View view, int bgId) {
		if (view != null) {
			view.setBackgroundResource(bgId);
		}
	}

	public static void setViewOnclickListener(BaseActivity ctx, int viewId,
			View.OnClickListener listener) {
		if (ctx.findViewById(viewId) != null) {
			ctx.findViewById(viewId).setOnClickListener(listener);
		}
	}

	/**
	 * If the id is missing or the view is not a TextView, the exception thrown inside the try is
	 * only logged, and the screen is left unchanged.
	 */
	public static void showText(BaseActivity ctx, int viewId, String text) {
		try {
			TextView v = (TextView) ctx.findViewById(viewId);
			v.setText(text);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showText(BaseActivity ctx, int viewId, int textRes) {
		try {
			TextView v = (TextView) ctx.findViewById(viewId);
			v.setText(textRes);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike the id-based overloads, this also forces the view visible after setting the text.
	 */
	public static void showText(TextView view, String text) {
		try {
			view.setText(text);
			view.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showText(TextView view, int textRes) {
		try {
			view.setText(textRes);
			view.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * isHide is not read. Empty or null text hides the view and keeps its old text. Non-empty text
	 * is set without touching visibility, so a view hidden earlier stays gone.
	 */
	public static void showText(TextView view, String text, boolean isHide) {
		try {
			if (!TextUtils.isEmpty(text)) {
				view.setText(text);
			} else {
				view.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * setCompoundDrawables does not size the drawable, so bounds are set to its minimum width and
	 * height first. All four slots are replaced, leaving only the right one.
	 */
	public static void setDrawable(BaseActivity ctx, TextView tv, int res) {
		Drawable rightDrawable = ctx.getResources().getDrawable(res);
		rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable
				.getMinimumHeight());
		tv.setCompoundDrawables(null, null, rightDrawable, null);
	}

	/**
	 * Replaces all four compound drawables, so a right drawable set by setDrawable is cleared.
	 */
	public static void setLeftDrawable(BaseActivity ctx, TextView tv, int res) {
		Drawable leftDrawable = ctx.getResources().getDrawable(res);
		leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
		tv.setCompoundDrawables(leftDrawable, null, null, null);
	}

}
