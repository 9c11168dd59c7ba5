/*
 * Static helpers that build or start view animations: slides, a fade, a pulsing scale, a chained
 * flip, and slide-plus-fade moves that show or hide a view. Several attach listeners that change a
 * view's visibility, or start the next animation, when one starts or ends. Durations set in code
 * run from 200 to 1000 ms; the flip takes its timings from animation resources.
 */
package com.elvavan.cnmeach.util;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.elvavan.cnmeach.App;
import com.elvavan.xiaolianai.R;

public class AnimationUtil {

	public static Animation getAnimationOut(View view) {

		// Slides down by the view's current height. Before layout that height is 0, so the view
		// does not move.
		Animation am = new TranslateAnimation(0, 0, 0, view.getHeight());
		am.setDuration(200);
		am.setRepeatCount(0);

		return am;
	}

	public static Animation getAnimationIn(View view) {
		// Rises into place from 30 px below its position; fill-after keeps it at the end position.
		Animation am = new TranslateAnimation(0, 0, 30, 0);
		am.setDuration(1000);
		am.setRepeatCount(0);
		am.setFillEnabled(true);
		am.setFillAfter(true);
		return am;
	}

	public static Animation getFadeOut() {
		AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f); // Change alpha from fully visible to invisible
		fadeOut.setDuration(500);
		return fadeOut;
	}

	public static void startNewsPaperAnimation(View view) {
		// Grows to 130% around the view's centre. REVERSE with 3 repeats gives 4 passes of 750 ms
		// (grow, shrink, grow, shrink), about 3 seconds, ending at normal size.
		Animation scaleAnimation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setInterpolator(new AccelerateInterpolator());
		scaleAnimation.setRepeatMode(Animation.REVERSE);
		scaleAnimation.setDuration(750);
		scaleAnimation.setRepeatCount(3);
		view.startAnimation(scaleAnimation);
	}

	public static void overturnHorizontal(final Context context, final View view) {
		if (view != null) {
			final Animation backanimation;
			// Plays overturn_back, then overturn_front when it ends. When front ends on an
			// untagged view, back replays and the tag "stop" is set, so the sequence is back,
			// front, back, front. A view already carrying any tag gets back and front only. The
			// isFirstShowUserSuperTop preference is written false after each front pass.
			backanimation = AnimationUtils.loadAnimation(context, R.anim.overturn_back);
			backanimation.setRepeatCount(0);
			backanimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.overturn_front);
					animation1.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							Object tag = view.getTag();
							if (tag == null) {
								view.startAnimation(backanimation);
								view.setTag("stop");
							}
							App.settings.edit().putBoolean("isFirstShowUserSuperTop", false).commit();

						}
					});
					view.startAnimation(animation1);

				}
			});
			view.startAnimation(backanimation);

		}
	}

	public static void startDownAnim(final View view, int down, final View showView) {
		// Moves down by down px and holds there; showView becomes visible only when the move
		// finishes.
		TranslateAnimation animation = new TranslateAnimation(0, 0, 0, down);
		animation.setDuration(1000);
		animation.setRepeatCount(0);
		animation.setFillAfter(true);
		animation.setFillEnabled(true);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				showView.setVisibility(View.VISIBLE);
			}
		});
		view.startAnimation(animation);

	}

	public static void startUpAnim(final View view, int up, final View showView) {
		// Rises from up px below to the original spot, and showView is hidden as soon as it
		// starts.
		TranslateAnimation animation = new TranslateAnimation(0, 0, up, 0);
		animation.setDuration(1000);
		animation.setRepeatCount(0);
		animation.setFillAfter(true);
		animation.setRepeatMode(Animation.REVERSE);
		animation.setFillEnabled(true);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				showView.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}

		});
		view.startAnimation(animation);

	}

	public static void downAnim(final View view, int height) {
		// Slides in from height px above while fading from half to full opacity. The view is made
		// visible when the animation starts.
		TranslateAnimation down = new TranslateAnimation(0, 0, -height, 0);
		down.setDuration(1000);
		AlphaAnimation fade_in = new AlphaAnimation(0.5f, 1.0f);
		fade_in.setDuration(1000);
		// true makes both parts share the set's interpolator; fill-after false leaves no transform
		// once the set ends.
		AnimationSet as = new AnimationSet(true);
		as.addAnimation(down);
		as.addAnimation(fade_in);
		as.setFillAfter(false);
		as.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				view.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
		view.startAnimation(as);

	}

	public static void upAnim(final View view, int heght) {
		// Mirror of downAnim: slides up by heght px while fading to half opacity, and the view is
		// set GONE when it ends.
		TranslateAnimation up = new TranslateAnimation(0, 0, 0, -heght);
		up.setDuration(1000);
		AlphaAnimation fade_out = new AlphaAnimation(1.0f, 0.5f);
		fade_out.setDuration(1000);
		AnimationSet as = new AnimationSet(true);
		as.addAnimation(up);
		as.addAnimation(fade_out);
		as.setFillAfter(false);
		as.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.GONE);

			}
		});
		view.startAnimation(as);

	}

}
