/*
 * Builds full-screen decorative overlays on top of an Activity's content: drifting leaves and
 * snow, rising bubbles, bats with fire and ghosts, meteors, butterflies, lightning, Christmas and
 * New Year scenes, and a one-off gold-zone reveal. Each show method inflates a layout, adds it
 * with addContentView, places its ImageViews with random FrameLayout params, and gives each one a
 * view Animation whose onAnimationEnd listener repositions the view and starts it again.
 * Frame-by-frame backgrounds and timed effects are driven by Handler runnables: a 50 ms refresh
 * loop, a cracker start/stop cycle and lightning flashes. Looping sound plays through
 * ALMusicPlayer only when BgmUtils.isPersonalInfoBgmOn() is true. All state is static single slots
 * (animationView, mlist, fView, musicPlayer, meteorLightAnimationTask), so a second show call
 * overwrites them, and stopAnimation tears down what the last calls left.
 */
package com.elvavan.cnmeach.newpack.util.animation;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.util.BgmUtils;
import com.elvavan.cnmeach.newpack.util.android.media.audio.player.ALMusicPlayer;
import com.elvavan.cnmeach.newpack.util.android.media.audio.player.ALMusicPlayerCallback;
import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.newpack.view.flake.FlakeView;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageLoaderUtil;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * Every field and method here is static; the only instance state lives in the nested
 * AnimationTask.
 */
public class AnimationUtils {
	/**
	 * showAnimationBackground sends TYPE_BAT, TYPE_HOMEPAGE_CHRISTMAS, TYPE_HOMEPAGE_NEWYEAR,
	 * TYPE_METEOR and TYPE_BUTTERFLY to their own builders; every other constant goes to the
	 * shared colorful_leaves_layout path, where the switch picks backgrounds and direction. A
	 * constant with no case there animates the ten views with the backgrounds they were inflated
	 * with.
	 */
	public enum AnimationType {
		TYPE_NULL, TYPE_ROSE, TYPE_MAPLE, TYPE_SAKURA, TYPE_SNOW, TYPE_FIREFLY, TYPE_BUBBLE, TYPE_PUGONGYING, TYPE_TIANSHI, TYPE_LANSEYAOJI, TYPE_FLASH, TYPE_BAT, TYPE_METEOR, TYPE_STAR, TYPE_BUTTERFLY, TYPE_HOMEPAGE_CHRISTMAS, TYPE_HOMEPAGE_NEWYEAR, TYPE_THROW_BALL_ZHI;
	}

	/**
	 * Root of the most recently added overlay. Each show method assigns it as its last step, the
	 * lightning task and the two close runnables read it, and stopAnimation hides it and sets it
	 * to null.
	 */
	private static View animationView;
	/**
	 * Overlay handled by stopAnimationForGift and generalGiftRunnable; it is kept apart from
	 * animationView, so stopAnimation leaves it alone.
	 */
	private static View animationViewForGift;
	/**
	 * The lighting view currently flashing, remembered so the 600 ms runnable posted by
	 * mLigthingTask can hide the same view it showed.
	 */
	private static View lightingView;
	private static View starView;

	/**
	 * Non-null only while a gift overlay waits to be hidden; generalGiftRunnable sets it back to
	 * null after hiding the view.
	 */
	private static Handler animationViewForGitfHandler;

	/**
	 * Gates the sound in the bat, Christmas and New Year builders, which start music only while it
	 * is false; the public showAnimationBackground clears it before dispatching.
	 */
	private static boolean isShowTime = false;

	/**
	 * Last AnimationDrawable started by animationRunnable; it is overwritten on every pass over
	 * mlist.
	 */
	private static AnimationDrawable loading = null;

	/**
	 * Views driven by the Handler runnables. It is shared by animationRunnable (set through the
	 * three-argument prepareAnimation) and by the cracker runnables (set by showCrackerAnimation),
	 * so whichever call ran last decides which views both loops touch.
	 */
	private static ArrayList<ImageView> mlist = null;

	/**
	 * Background resource animationRunnable re-applies to each view in mlist every 50 ms.
	 */
	private static int mImageRes = 0;
	/**
	 * When true, animationRunnable also starts each view's background as an AnimationDrawable, so
	 * mImageRes must then be a frame-animation resource.
	 */
	private static boolean mStart = false;
	/**
	 * Shared generator for the lightning pick and getSoundRandom; the other helpers each create
	 * their own Random.
	 */
	private static Random random = new Random();
	/**
	 * Created when the class is initialised, so, like mHandler and crackerHandler, it binds to
	 * that thread's Looper; the class must first be touched on a thread that has one, normally the
	 * main thread.
	 */
	private static Handler animationHandler = new Handler();
	/**
	 * Carries the lightning flashes, the sound tick, the 450 ms butterfly frame starts and the 600
	 * ms bolt hides; stopAnimation removes the named runnables from it, not the anonymous ones.
	 */
	private static Handler mHandler = new Handler();
	/**
	 * Current looping effect player; initMusicPlayer replaces it and stopMusic stops it and sets
	 * it to null.
	 */
	private static ALMusicPlayer musicPlayer;

	/**
	 * Does nothing but repost itself every 3000 or 4000 ms on mHandler. addLighting, addBatSound
	 * and addHappySound start it, and stopAnimation removes it.
	 */
	private static Runnable mLigthingSoundTask = new Runnable() {

		@Override
		public void run() {
			mHandler.postDelayed(this, getSoundRandom());
		}

	};

	/**
	 * One lightning flash: shows one of three bolt views, starts its frame animation, hides it 600
	 * ms later and reschedules itself 3000 or 4000 ms on. It reads animationView, which
	 * addLighting sets to the lighting layout before the first delayed run.
	 */
	private static Runnable mLigthingTask = new Runnable() {

		@Override
		public void run() {
			AnimationDrawable an = null;
			// nextInt(3) gives 0 to 2, so ran is 1, 2 or 3.
			final int ran = random.nextInt(3) + 1;
			switch (ran) {
			case 1:
				// Cases 1, 2 and 3 show lighting2, lighting3 and lighting1 respectively and set
				// the other two to GONE, so only one bolt is visible at a time.
				lightingView = animationView.findViewById(R.id.lighting2);
				animationView.findViewById(R.id.lighting2).setVisibility(View.VISIBLE);
				animationView.findViewById(R.id.lighting1).setVisibility(View.GONE);
				animationView.findViewById(R.id.lighting3).setVisibility(View.GONE);
				an = (AnimationDrawable) animationView.findViewById(R.id.lighting2).getBackground();
				break;
			case 2:
				lightingView = animationView.findViewById(R.id.lighting3);
				animationView.findViewById(R.id.lighting3).setVisibility(View.VISIBLE);
				animationView.findViewById(R.id.lighting1).setVisibility(View.GONE);
				animationView.findViewById(R.id.lighting2).setVisibility(View.GONE);
				an = (AnimationDrawable) animationView.findViewById(R.id.lighting3).getBackground();
				break;
			case 3:
				lightingView = animationView.findViewById(R.id.lighting1);
				animationView.findViewById(R.id.lighting1).setVisibility(View.VISIBLE);
				animationView.findViewById(R.id.lighting2).setVisibility(View.GONE);
				animationView.findViewById(R.id.lighting3).setVisibility(View.GONE);
				an = (AnimationDrawable) animationView.findViewById(R.id.lighting1).getBackground();
				break;
			case 4:
				lightingView = animationView.findViewById(R.id.lighting1);
				animationView.findViewById(R.id.lighting1).setVisibility(View.VISIBLE);
				animationView.findViewById(R.id.lighting2).setVisibility(View.GONE);
				animationView.findViewById(R.id.lighting3).setVisibility(View.GONE);
				an = (AnimationDrawable) animationView.findViewById(R.id.lighting1).getBackground();
				break;
			}

			// Each lighting view's background must be an AnimationDrawable, or the casts above
			// throw ClassCastException.
			an.start();
			// Hides the bolt 600 ms after it starts; lightingView is read when this runs, and the
			// next flash cannot replace it sooner because the reschedule below waits at least 3000
			// ms.
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					lightingView.setVisibility(View.GONE);
				}
			}, 600);
			// The delay is drawn again on each run, so flashes come at irregular 3 to 4 second
			// gaps.
			mHandler.postDelayed(this, getSoundRandom());
		}
	};
	
	/**
	 * Tears down what the show methods left running: the overlay root, the FlakeView, the
	 * lightning and sound ticks, the music, the 50 ms frame loop, the cracker cycle and the meteor
	 * light task. The gift overlay is handled separately by stopAnimationForGift.
	 */
	public static void stopAnimation() {
		// The close runnables are removed before animationView is set to null, so neither can run
		// later against a newer overlay.
		mHandler.removeCallbacks(mCloseChristmaxManAnimation);
		mHandler.removeCallbacks(mCloseChristmaxAnimation);
		// Only the last assigned root is hidden; overlays added by earlier calls stay in the
		// Activity's content.
		if (animationView != null) {
			animationView.clearAnimation();
			animationView.setVisibility(View.GONE);
			animationView = null;
		}
		// fView is set to null after destroy, so the next flash or Christmas effect builds a new
		// FlakeView with its own drawable instead of reusing this one.
		if (fView != null) {
			fView.pause();
			fView.destroy();
			fView.setVisibility(View.GONE);
			fView = null;
		}
		// Handler.removeCallbacks drops every pending post of a Runnable, so one call also clears
		// all four staggered crackRunnable posts made by showCrackerAnimation.
		mHandler.removeCallbacks(mLigthingSoundTask);
		mHandler.removeCallbacks(mLigthingTask);
		// stopMusic also sets musicPlayer to null, so a later playMusic does nothing until
		// initMusicPlayer runs again.
		stopMusic();
		animationHandler.removeCallbacks(animationRunnable);
		crackerHandler.removeCallbacks(crackRunnable);
		crackerHandler.removeCallbacks(crackRunnableDelay);
		// The task clears its own view list on stop; the field is set to null so a second
		// stopAnimation skips it.
		if (meteorLightAnimationTask!=null){
			meteorLightAnimationTask.stop();
			meteorLightAnimationTask = null;
		}
	}

	/**
	 * 50 ms refresh loop for views prepared with prepareAnimation(list, res, start): it re-applies
	 * mImageRes to each view in mlist and, when mStart is true, starts the background frame
	 * animation. It keeps reposting until stopAnimation removes it.
	 */
	private static Runnable animationRunnable = new Runnable() {

		@Override
		public void run() {
			// mlist must be non-null here; prepareAnimation sets it before posting this runnable.
			for (ImageView im : mlist) {

				im.setBackgroundResource(mImageRes);

				// The cast happens only in this branch, so mImageRes needs to be an animation-list
				// only when mStart is true.
				if (mStart) {
					loading = (AnimationDrawable) im.getBackground();
					if (loading != null) {
						loading.start();
					}
				}
			}
			// Reposts itself, so one post keeps it running indefinitely.
			animationHandler.postDelayed(this, 50);
		}
	};

	/**
	 * The handler check comes first because generalGiftRunnable sets that handler to null once it
	 * has run.
	 */
	public static void stopAnimationForGift() {
		if (animationViewForGitfHandler != null) {
			animationViewForGitfHandler.removeCallbacks(generalGiftRunnable);
		}
		if (animationViewForGift != null) {
			animationViewForGift.clearAnimation();
			animationViewForGift.setVisibility(View.GONE);
			animationViewForGift = null;
		}
	}

	/**
	 * Public entry point: clears isShowTime so the sound branches can run, then routes five types
	 * to their own builders and sends every other type to the shared ten-view path with
	 * colorful_leaves_layout. The context must be an Activity, because every builder casts it.
	 */
	public static void showAnimationBackground(Context context, AnimationType type) {
		isShowTime = false;
		if (type == AnimationType.TYPE_BAT) {
			showAnimationBackgroundForBat(context);
		} else if (type == AnimationType.TYPE_HOMEPAGE_CHRISTMAS) {
			showAnimationBackgroundForHappyChristmas(context);
		} else if (type == AnimationType.TYPE_HOMEPAGE_NEWYEAR) {
			showAnimationBackgroundForHappyNewYear(context);
		} else if (type == AnimationType.TYPE_METEOR) {
			showAnimationBackgroundForMeteor(context);
		} else if (type == AnimationType.TYPE_BUTTERFLY) {
			showAnimationBackgroundForButterfly(context, false);
		} else {
			showAnimationBackground(context, R.layout.colorful_leaves_layout, type);
		}

	}

	/**
	 * Adds a butterfly overlay: four groups of five views, up, right, down and left, each placed
	 * by getLayoutParamsForMeterLight and flown by a self-restarting set whose rotation (0, 90,
	 * 180 or 270 degrees) matches its group.
	 */
	public static void showAnimationBackgroundForButterfly(Context context, boolean isWedding) {
		// The cast to Activity throws ClassCastException for any other Context.
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		boolean isUp = false;
		View v = inflater.inflate(R.layout.butterfly_layout, null);
		// MATCH_PARENT on both axes makes the overlay cover the whole content area, above the
		// views already there.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		((Activity) context).addContentView(v, params);
		ArrayList<ImageView> upList = new ArrayList<ImageView>();
		ArrayList<ImageView> rightList = new ArrayList<ImageView>();
		ArrayList<ImageView> downtList = new ArrayList<ImageView>();
		ArrayList<ImageView> leftList = new ArrayList<ImageView>();

		ImageView butterfly1 = (ImageView) v.findViewById(R.id.butterfly_up1);
		ImageView butterfly2 = (ImageView) v.findViewById(R.id.butterfly_up2);
		ImageView butterfly3 = (ImageView) v.findViewById(R.id.butterfly_up3);
		ImageView butterfly4 = (ImageView) v.findViewById(R.id.butterfly_up4);
		ImageView butterfly5 = (ImageView) v.findViewById(R.id.butterfly_up5);

		upList.add(butterfly1);
		upList.add(butterfly2);
		upList.add(butterfly3);
		upList.add(butterfly4);
		upList.add(butterfly5);

		// Each call builds a fresh params object, so every butterfly gets its own random gravity
		// and margins.
		butterfly1.setLayoutParams(getLayoutParamsForMeterLight());
		butterfly2.setLayoutParams(getLayoutParamsForMeterLight());
		butterfly3.setLayoutParams(getLayoutParamsForMeterLight());
		butterfly4.setLayoutParams(getLayoutParamsForMeterLight());
		butterfly5.setLayoutParams(getLayoutParamsForMeterLight());

		// Each call gets its own freshly randomised set, so the five butterflies in a group start
		// at different times and fly at different speeds; the start methods also pick a random
		// butterfly frame background.
		startButterflyUpAnimation(butterfly1, getButterflyUpAnimationSet(), true, isUp);
		startButterflyUpAnimation(butterfly2, getButterflyUpAnimationSet(), true, isUp);
		startButterflyUpAnimation(butterfly3, getButterflyUpAnimationSet(), true, isUp);
		startButterflyUpAnimation(butterfly4, getButterflyUpAnimationSet(), true, isUp);
		startButterflyUpAnimation(butterfly5, getButterflyUpAnimationSet(), true, isUp);

		ImageView butterfly11 = (ImageView) v.findViewById(R.id.butterfly_right1);
		ImageView butterfly21 = (ImageView) v.findViewById(R.id.butterfly_right2);
		ImageView butterfly31 = (ImageView) v.findViewById(R.id.butterfly_right3);
		ImageView butterfly41 = (ImageView) v.findViewById(R.id.butterfly_right4);
		ImageView butterfly51 = (ImageView) v.findViewById(R.id.butterfly_right5);

		rightList.add(butterfly11);
		rightList.add(butterfly21);
		rightList.add(butterfly31);
		rightList.add(butterfly41);
		rightList.add(butterfly51);

		butterfly11.setLayoutParams(getLayoutParamsForMeterLight());
		butterfly21.setLayoutParams(getLayoutParamsForMeterLight());
		butterfly31.setLayoutParams(getLayoutParamsForMeterLight());
		butterfly41.setLayoutParams(getLayoutParamsForMeterLight());
		butterfly51.setLayoutParams(getLayoutParamsForMeterLight());

		startButterflyRightAnimation(butterfly11, getButterflyRightAnimationSet(), true, isUp);
		startButterflyRightAnimation(butterfly21, getButterflyRightAnimationSet(), true, isUp);
		startButterflyRightAnimation(butterfly31, getButterflyRightAnimationSet(), true, isUp);
		startButterflyRightAnimation(butterfly41, getButterflyRightAnimationSet(), true, isUp);
		startButterflyRightAnimation(butterfly51, getButterflyRightAnimationSet(), true, isUp);

		ImageView butterfly12 = (ImageView) v.findViewById(R.id.butterfly_down1);
		ImageView butterfly22 = (ImageView) v.findViewById(R.id.butterfly_down2);
		ImageView butterfly32 = (ImageView) v.findViewById(R.id.butterfly_down3);
		ImageView butterfly42 = (ImageView) v.findViewById(R.id.butterfly_down4);
		ImageView butterfly52 = (ImageView) v.findViewById(R.id.butterfly_down5);

		downtList.add(butterfly12);
		downtList.add(butterfly22);
		downtList.add(butterfly32);
		downtList.add(butterfly42);
		downtList.add(butterfly52);

		butterfly12.setLayoutParams(getLayoutParamsForMeterLight());
		butterfly22.setLayoutParams(getLayoutParamsForMeterLight());
		butterfly32.setLayoutParams(getLayoutParamsForMeterLight());
		butterfly42.setLayoutParams(getLayoutParamsForMeterLight());
		butterfly52.setLayoutParams(getLayoutParamsForMeterLight());

		startButterflyDownAnimation(butterfly12, getButterflyDowntAnimationSet(), true, isUp);
		startButterflyDownAnimation(butterfly22, getButterflyDowntAnimationSet(), true, isUp);
		startButterflyDownAnimation(butterfly32, getButterflyDowntAnimationSet(), true, isUp);
		startButterflyDownAnimation(butterfly42, getButterflyDowntAnimationSet(), true, isUp);
		startButterflyDownAnimation(butterfly52, getButterflyDowntAnimationSet(), true, isUp);

		ImageView butterfly13 = (ImageView) v.findViewById(R.id.butterfly_left1);
		ImageView butterfly23 = (ImageView) v.findViewById(R.id.butterfly_left2);
		ImageView butterfly33 = (ImageView) v.findViewById(R.id.butterfly_left3);
		ImageView butterfly43 = (ImageView) v.findViewById(R.id.butterfly_left4);
		ImageView butterfly53 = (ImageView) v.findViewById(R.id.butterfly_left5);

		leftList.add(butterfly13);
		leftList.add(butterfly23);
		leftList.add(butterfly33);
		leftList.add(butterfly43);
		leftList.add(butterfly53);

		butterfly13.setLayoutParams(getLayoutParamsForMeterLight());
		butterfly23.setLayoutParams(getLayoutParamsForMeterLight());
		butterfly33.setLayoutParams(getLayoutParamsForMeterLight());
		butterfly43.setLayoutParams(getLayoutParamsForMeterLight());
		butterfly53.setLayoutParams(getLayoutParamsForMeterLight());

		startButterflyLeftAnimation(butterfly13, getButterflyLeftAnimationSet(), true, isUp);
		startButterflyLeftAnimation(butterfly23, getButterflyLeftAnimationSet(), true, isUp);
		startButterflyLeftAnimation(butterfly33, getButterflyLeftAnimationSet(), true, isUp);
		startButterflyLeftAnimation(butterfly43, getButterflyLeftAnimationSet(), true, isUp);
		startButterflyLeftAnimation(butterfly53, getButterflyLeftAnimationSet(), true, isUp);
		// Assigned only after every view is started, so stopAnimation hides the whole butterfly
		// layout.
		animationView = v;
	}

	/**
	 * Holds the frame-refresh task for the meteor light views so stopAnimation can stop its 50 ms
	 * loop.
	 */
	private static AnimationTask meteorLightAnimationTask;
	/**
	 * Adds a meteor overlay: ten streak views fall and slide sideways with randomised sets and
	 * alternating meteor backgrounds, and ten light views fade out repeatedly while an
	 * AnimationTask keeps restarting their frame animation.
	 */
	public static void showAnimationBackgroundForMeteor(Context context) {
		ArrayList<ImageView> flyStarList = new ArrayList<ImageView>();
		ArrayList<ImageView> lightStarList = new ArrayList<ImageView>();
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		boolean isUp = false;
		View v = inflater.inflate(R.layout.meteor_layout, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		((Activity) context).addContentView(v, params);
		ImageView fly1 = (ImageView) v.findViewById(R.id.fly1);
		ImageView fly2 = (ImageView) v.findViewById(R.id.fly2);
		ImageView fly3 = (ImageView) v.findViewById(R.id.fly3);
		ImageView fly4 = (ImageView) v.findViewById(R.id.fly4);
		ImageView fly5 = (ImageView) v.findViewById(R.id.fly5);
		ImageView fly6 = (ImageView) v.findViewById(R.id.fly6);
		ImageView fly7 = (ImageView) v.findViewById(R.id.fly7);
		ImageView fly8 = (ImageView) v.findViewById(R.id.fly8);
		ImageView fly9 = (ImageView) v.findViewById(R.id.fly9);
		ImageView fly10 = (ImageView) v.findViewById(R.id.fly10);

		flyStarList.add(fly1);
		flyStarList.add(fly2);
		flyStarList.add(fly3);
		flyStarList.add(fly4);
		flyStarList.add(fly5);
		flyStarList.add(fly6);
		flyStarList.add(fly7);
		flyStarList.add(fly8);
		flyStarList.add(fly9);
		flyStarList.add(fly10);

		// Backgrounds alternate by list position: even positions get meteor_01, odd positions
		// meteor_02.
		prepareMeteorFly(flyStarList);

		// getLayoutParams puts each streak at LEFT or CENTER_HORIZONTAL gravity with a random left
		// margin and no vertical margin.
		fly1.setLayoutParams(getLayoutParams());
		fly2.setLayoutParams(getLayoutParams());
		fly3.setLayoutParams(getLayoutParams());
		fly4.setLayoutParams(getLayoutParams());
		fly5.setLayoutParams(getLayoutParams());
		fly6.setLayoutParams(getLayoutParams());
		fly7.setLayoutParams(getLayoutParams());
		fly8.setLayoutParams(getLayoutParams());
		fly9.setLayoutParams(getLayoutParams());
		fly10.setLayoutParams(getLayoutParams());

		// isUp is false here, so the set's vertical parameters make the streaks move downward.
		startMeteorFlyAnimation(fly1, getMeteorFlyAnimationSet(true, isUp), true, isUp);
		startMeteorFlyAnimation(fly2, getMeteorFlyAnimationSet(true, isUp), true, isUp);
		startMeteorFlyAnimation(fly3, getMeteorFlyAnimationSet(true, isUp), true, isUp);
		startMeteorFlyAnimation(fly4, getMeteorFlyAnimationSet(true, isUp), true, isUp);
		startMeteorFlyAnimation(fly5, getMeteorFlyAnimationSet(true, isUp), true, isUp);
		startMeteorFlyAnimation(fly6, getMeteorFlyAnimationSet(true, isUp), true, isUp);
		startMeteorFlyAnimation(fly7, getMeteorFlyAnimationSet(true, isUp), true, isUp);
		startMeteorFlyAnimation(fly8, getMeteorFlyAnimationSet(true, isUp), true, isUp);
		startMeteorFlyAnimation(fly9, getMeteorFlyAnimationSet(true, isUp), true, isUp);
		startMeteorFlyAnimation(fly10, getMeteorFlyAnimationSet(true, isUp), true, isUp);

		ImageView fly11 = (ImageView) v.findViewById(R.id.light1);
		ImageView fly21 = (ImageView) v.findViewById(R.id.light2);
		ImageView fly31 = (ImageView) v.findViewById(R.id.light3);
		ImageView fly41 = (ImageView) v.findViewById(R.id.light4);
		ImageView fly51 = (ImageView) v.findViewById(R.id.light5);
		ImageView fly61 = (ImageView) v.findViewById(R.id.light6);
		ImageView fly71 = (ImageView) v.findViewById(R.id.light7);
		ImageView fly81 = (ImageView) v.findViewById(R.id.light8);
		ImageView fly91 = (ImageView) v.findViewById(R.id.light9);
		ImageView fly101 = (ImageView) v.findViewById(R.id.light10);

		lightStarList.add(fly11);
		lightStarList.add(fly21);
		lightStarList.add(fly31);
		lightStarList.add(fly41);
		lightStarList.add(fly51);
		lightStarList.add(fly61);
		lightStarList.add(fly71);
		lightStarList.add(fly81);
		lightStarList.add(fly91);
		lightStarList.add(fly101);

		// The task re-applies R.anim.effect_meteor_light to all ten light views every 50 ms and
		// starts their frame animation; it is stored in the static field so stopAnimation can stop
		// it.
		meteorLightAnimationTask = new AnimationTask(lightStarList, R.anim.effect_meteor_light);
		meteorLightAnimationTask.start();

		// The light views also get random top margins, spreading them over the upper part of the
		// screen as well as across it.
		fly11.setLayoutParams(getLayoutParamsForMeterLight());
		fly21.setLayoutParams(getLayoutParamsForMeterLight());
		fly31.setLayoutParams(getLayoutParamsForMeterLight());
		fly41.setLayoutParams(getLayoutParamsForMeterLight());
		fly51.setLayoutParams(getLayoutParamsForMeterLight());

		fly61.setLayoutParams(getLayoutParamsForMeterLight());
		fly71.setLayoutParams(getLayoutParamsForMeterLight());
		fly81.setLayoutParams(getLayoutParamsForMeterLight());
		fly91.setLayoutParams(getLayoutParamsForMeterLight());
		fly101.setLayoutParams(getLayoutParamsForMeterLight());

		// The light sets only fade alpha from 1 to 0; the listener moves each view to a new random
		// spot when its fade ends.
		startMeteorLightAnimation(fly11, getMeteorLightAnimationSet(), true, false);
		startMeteorLightAnimation(fly21, getMeteorLightAnimationSet(), true, false);
		startMeteorLightAnimation(fly31, getMeteorLightAnimationSet(), true, false);
		startMeteorLightAnimation(fly41, getMeteorLightAnimationSet(), true, false);
		startMeteorLightAnimation(fly51, getMeteorLightAnimationSet(), true, false);

		startMeteorLightAnimation(fly61, getMeteorLightAnimationSet(), true, false);
		startMeteorLightAnimation(fly71, getMeteorLightAnimationSet(), true, false);
		startMeteorLightAnimation(fly81, getMeteorLightAnimationSet(), true, false);
		startMeteorLightAnimation(fly91, getMeteorLightAnimationSet(), true, false);
		startMeteorLightAnimation(fly101, getMeteorLightAnimationSet(), true, false);

		animationView = v;
	}

	/**
	 * Adds a bat overlay: ten bats rise with the effect_bianfu frame animation driven by
	 * animationRunnable, and ten fire and ghost views drift and fade in random directions.
	 */
	public static void showAnimationBackgroundForBat(Context context) {
		ArrayList<ImageView> batList = new ArrayList<ImageView>();
		ArrayList<ImageView> ghostList = new ArrayList<ImageView>();
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		// true makes getAnimationSet translate from one view height below the start to one above,
		// so the bats rise.
		boolean isUp = true;
		View v = inflater.inflate(R.layout.ghost_layout, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		((Activity) context).addContentView(v, params);
		ImageView bat1 = (ImageView) v.findViewById(R.id.bat1);
		ImageView bat2 = (ImageView) v.findViewById(R.id.bat2);
		ImageView bat3 = (ImageView) v.findViewById(R.id.bat3);
		ImageView bat4 = (ImageView) v.findViewById(R.id.bat4);
		ImageView bat5 = (ImageView) v.findViewById(R.id.bat5);
		ImageView bat6 = (ImageView) v.findViewById(R.id.bat6);
		ImageView bat7 = (ImageView) v.findViewById(R.id.bat7);
		ImageView bat8 = (ImageView) v.findViewById(R.id.bat8);
		ImageView bat9 = (ImageView) v.findViewById(R.id.bat9);
		ImageView bat10 = (ImageView) v.findViewById(R.id.bat10);

		batList.add(bat1);
		batList.add(bat2);
		batList.add(bat3);
		batList.add(bat4);
		batList.add(bat5);
		batList.add(bat6);
		batList.add(bat7);
		batList.add(bat8);
		batList.add(bat9);
		batList.add(bat10);

		// start true routes the bats through animationRunnable, which also makes batList the
		// shared mlist.
		prepareAnimation(batList, R.drawable.effect_bianfu, true);

		bat1.setLayoutParams(getLayoutParams());
		bat2.setLayoutParams(getLayoutParams());
		bat3.setLayoutParams(getLayoutParams());
		bat4.setLayoutParams(getLayoutParams());
		bat5.setLayoutParams(getLayoutParams());
		bat6.setLayoutParams(getLayoutParams());
		bat7.setLayoutParams(getLayoutParams());
		bat8.setLayoutParams(getLayoutParams());
		bat9.setLayoutParams(getLayoutParams());
		bat10.setLayoutParams(getLayoutParams());

		// Each bat gets its own random set; on end, startAnimation moves it and starts a new
		// random set.
		startAnimation(bat1, getAnimationSet(true, isUp), true, isUp);
		startAnimation(bat2, getAnimationSet(true, isUp), true, isUp);
		startAnimation(bat3, getAnimationSet(true, isUp), true, isUp);
		startAnimation(bat4, getAnimationSet(true, isUp), true, isUp);
		startAnimation(bat5, getAnimationSet(true, isUp), true, isUp);
		startAnimation(bat6, getAnimationSet(true, isUp), true, isUp);
		startAnimation(bat7, getAnimationSet(true, isUp), true, isUp);
		startAnimation(bat8, getAnimationSet(true, isUp), true, isUp);
		startAnimation(bat9, getAnimationSet(true, isUp), true, isUp);
		startAnimation(bat10, getAnimationSet(true, isUp), true, isUp);

		ImageView bat11 = (ImageView) v.findViewById(R.id.fire1);
		ImageView bat21 = (ImageView) v.findViewById(R.id.fire2);
		ImageView bat31 = (ImageView) v.findViewById(R.id.fire3);
		ImageView bat41 = (ImageView) v.findViewById(R.id.fire4);
		ImageView bat51 = (ImageView) v.findViewById(R.id.fire5);
		ImageView bat61 = (ImageView) v.findViewById(R.id.ghost1);
		ImageView bat71 = (ImageView) v.findViewById(R.id.ghost2);
		ImageView bat81 = (ImageView) v.findViewById(R.id.ghost3);
		ImageView bat91 = (ImageView) v.findViewById(R.id.ghost4);
		ImageView bat101 = (ImageView) v.findViewById(R.id.ghost5);

		ghostList.add(bat11);
		ghostList.add(bat21);
		ghostList.add(bat31);
		ghostList.add(bat41);
		ghostList.add(bat51);
		ghostList.add(bat61);
		ghostList.add(bat71);
		ghostList.add(bat81);
		ghostList.add(bat91);
		ghostList.add(bat101);

		// The image depends on list position, not on the view id: positions 0, 2, 4, 6, 8 (fire1,
		// fire3, fire5, ghost2, ghost4) get fire, and positions 1, 3, 5, 7, 9 (fire2, fire4,
		// ghost1, ghost3, ghost5) get ghost_01.
		prepareGhostAndFireImg(ghostList);

		bat11.setLayoutParams(getLayoutParams());
		bat21.setLayoutParams(getLayoutParams());
		bat31.setLayoutParams(getLayoutParams());
		bat41.setLayoutParams(getLayoutParams());
		bat51.setLayoutParams(getLayoutParams());
		bat61.setLayoutParams(getLayoutParams());
		bat71.setLayoutParams(getLayoutParams());
		bat81.setLayoutParams(getLayoutParams());
		bat91.setLayoutParams(getLayoutParams());
		bat101.setLayoutParams(getLayoutParams());

		// The isNeedTrans and isUp values passed here only travel through the listener;
		// getGhostAndFireAnimationSet takes no parameters.
		startGhostAndFireAnimation(bat11, getGhostAndFireAnimationSet(), true, false);
		startGhostAndFireAnimation(bat21, getGhostAndFireAnimationSet(), true, false);
		startGhostAndFireAnimation(bat31, getGhostAndFireAnimationSet(), true, false);
		startGhostAndFireAnimation(bat41, getGhostAndFireAnimationSet(), true, false);
		startGhostAndFireAnimation(bat51, getGhostAndFireAnimationSet(), true, false);
		startGhostAndFireAnimation(bat61, getGhostAndFireAnimationSet(), true, false);
		startGhostAndFireAnimation(bat71, getGhostAndFireAnimationSet(), true, false);
		startGhostAndFireAnimation(bat81, getGhostAndFireAnimationSet(), true, false);
		startGhostAndFireAnimation(bat91, getGhostAndFireAnimationSet(), true, false);
		startGhostAndFireAnimation(bat101, getGhostAndFireAnimationSet(), true, false);

		// Sound starts only when isShowTime is false and BgmUtils reports background music on.
		if (!isShowTime) {
			addBatSound(context);
		}
		animationView = v;
	}

	/**
	 * Plays a one-off gold-zone reveal: the cloud bobs, the home and avatar fade and slide in, the
	 * light fades in and then switches to R.anim.voicenim, twenty flowers fall repeatedly and
	 * forty stars blink. The tag parameter is declared final but the shown body does not read it.
	 */
	public static void showAnimationForPagerGoldZone(Context context, String sendAvatarUrl, final String tag) {
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		View v = inflater.inflate(R.layout.gold_zone_pager_animation_view, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		((Activity) context).addContentView(v, params);
		ImageView gold_cloud = (ImageView) v.findViewById(R.id.gold_cloud);
		ImageView gold_home = (ImageView) v.findViewById(R.id.gold_home);
		RelativeLayout avatar_img_layout = (RelativeLayout) v.findViewById(R.id.avatar_img_layout);
		NetworkedCacheableImageView avatar_img = (NetworkedCacheableImageView) v.findViewById(R.id.avatar_img);

		// The avatar URL is built from ImageDirUtil.getPicDownloadUrl(false) followed by
		// App.getBareFileId(sendAvatarUrl); loading is handed to ImageLoaderUtil.
		ImageLoaderUtil.getInstance().loadImage(ImageDirUtil.getPicDownloadUrl(false) + App.getBareFileId(sendAvatarUrl), avatar_img);
		ImageView gold_light = (ImageView) v.findViewById(R.id.gold_light);
		ImageView gold_zone_flower1 = (ImageView) v.findViewById(R.id.gold_zone_flower1);
		ImageView gold_zone_flower2 = (ImageView) v.findViewById(R.id.gold_zone_flower2);
		ImageView gold_zone_flower3 = (ImageView) v.findViewById(R.id.gold_zone_flower3);
		ImageView gold_zone_flower4 = (ImageView) v.findViewById(R.id.gold_zone_flower4);
		ImageView gold_zone_flower5 = (ImageView) v.findViewById(R.id.gold_zone_flower5);
		ImageView gold_zone_flower6 = (ImageView) v.findViewById(R.id.gold_zone_flower6);
		ImageView gold_zone_flower7 = (ImageView) v.findViewById(R.id.gold_zone_flower7);
		ImageView gold_zone_flower8 = (ImageView) v.findViewById(R.id.gold_zone_flower8);
		ImageView gold_zone_flower9 = (ImageView) v.findViewById(R.id.gold_zone_flower9);
		ImageView gold_zone_flower10 = (ImageView) v.findViewById(R.id.gold_zone_flower10);
		ImageView gold_zone_flower11 = (ImageView) v.findViewById(R.id.gold_zone_flower11);
		ImageView gold_zone_flower12 = (ImageView) v.findViewById(R.id.gold_zone_flower12);
		ImageView gold_zone_flower13 = (ImageView) v.findViewById(R.id.gold_zone_flower13);
		ImageView gold_zone_flower14 = (ImageView) v.findViewById(R.id.gold_zone_flower14);
		ImageView gold_zone_flower15 = (ImageView) v.findViewById(R.id.gold_zone_flower15);
		ImageView gold_zone_flower16 = (ImageView) v.findViewById(R.id.gold_zone_flower16);
		ImageView gold_zone_flower17 = (ImageView) v.findViewById(R.id.gold_zone_flower17);
		ImageView gold_zone_flower18 = (ImageView) v.findViewById(R.id.gold_zone_flower18);
		ImageView gold_zone_flower19 = (ImageView) v.findViewById(R.id.gold_zone_flower19);
		ImageView gold_zone_flower20 = (ImageView) v.findViewById(R.id.gold_zone_flower20);

		// Flower backgrounds alternate by position: even positions get gold_zone_hongse, odd
		// positions gold_zone_huangse.
		ArrayList<ImageView> list1 = new ArrayList<ImageView>();
		list1.add(gold_zone_flower1);
		list1.add(gold_zone_flower2);
		list1.add(gold_zone_flower3);
		list1.add(gold_zone_flower4);
		list1.add(gold_zone_flower5);
		list1.add(gold_zone_flower6);
		list1.add(gold_zone_flower7);
		list1.add(gold_zone_flower8);
		list1.add(gold_zone_flower9);
		list1.add(gold_zone_flower10);
		list1.add(gold_zone_flower11);
		list1.add(gold_zone_flower12);
		list1.add(gold_zone_flower13);
		list1.add(gold_zone_flower14);
		list1.add(gold_zone_flower15);
		list1.add(gold_zone_flower16);
		list1.add(gold_zone_flower17);
		list1.add(gold_zone_flower18);
		list1.add(gold_zone_flower19);
		list1.add(gold_zone_flower20);
		preparePlazaGoldzoneFlowerAnimation(list1);

		// setMyViewLayoutParams gives one params object to all twenty flowers, so they share one
		// gravity and margin until each flower's first fall ends and the listener assigns it a
		// fresh one.
		setMyViewLayoutParams(list1, getPlazaGoldZoneLayoutParams());

		ImageView gold_zone_star1 = (ImageView) v.findViewById(R.id.gold_zone_star1);
		ImageView gold_zone_star2 = (ImageView) v.findViewById(R.id.gold_zone_star2);
		ImageView gold_zone_star3 = (ImageView) v.findViewById(R.id.gold_zone_star3);
		ImageView gold_zone_star4 = (ImageView) v.findViewById(R.id.gold_zone_star4);
		ImageView gold_zone_star5 = (ImageView) v.findViewById(R.id.gold_zone_star5);
		ImageView gold_zone_star6 = (ImageView) v.findViewById(R.id.gold_zone_star6);
		ImageView gold_zone_star7 = (ImageView) v.findViewById(R.id.gold_zone_star7);
		ImageView gold_zone_star8 = (ImageView) v.findViewById(R.id.gold_zone_star8);
		ImageView gold_zone_star9 = (ImageView) v.findViewById(R.id.gold_zone_star9);
		ImageView gold_zone_star10 = (ImageView) v.findViewById(R.id.gold_zone_star10);
		ImageView gold_zone_star11 = (ImageView) v.findViewById(R.id.gold_zone_star11);
		ImageView gold_zone_star12 = (ImageView) v.findViewById(R.id.gold_zone_star12);
		ImageView gold_zone_star13 = (ImageView) v.findViewById(R.id.gold_zone_star13);
		ImageView gold_zone_star14 = (ImageView) v.findViewById(R.id.gold_zone_star14);
		ImageView gold_zone_star15 = (ImageView) v.findViewById(R.id.gold_zone_star15);
		ImageView gold_zone_star16 = (ImageView) v.findViewById(R.id.gold_zone_star16);
		ImageView gold_zone_star17 = (ImageView) v.findViewById(R.id.gold_zone_star17);
		ImageView gold_zone_star18 = (ImageView) v.findViewById(R.id.gold_zone_star18);
		ImageView gold_zone_star19 = (ImageView) v.findViewById(R.id.gold_zone_star19);
		ImageView gold_zone_star20 = (ImageView) v.findViewById(R.id.gold_zone_star20);
		ImageView gold_zone_star21 = (ImageView) v.findViewById(R.id.gold_zone_star21);
		ImageView gold_zone_star22 = (ImageView) v.findViewById(R.id.gold_zone_star22);
		ImageView gold_zone_star23 = (ImageView) v.findViewById(R.id.gold_zone_star23);
		ImageView gold_zone_star24 = (ImageView) v.findViewById(R.id.gold_zone_star24);
		ImageView gold_zone_star25 = (ImageView) v.findViewById(R.id.gold_zone_star25);
		ImageView gold_zone_star26 = (ImageView) v.findViewById(R.id.gold_zone_star26);
		ImageView gold_zone_star27 = (ImageView) v.findViewById(R.id.gold_zone_star27);
		ImageView gold_zone_star28 = (ImageView) v.findViewById(R.id.gold_zone_star28);
		ImageView gold_zone_star29 = (ImageView) v.findViewById(R.id.gold_zone_star29);
		ImageView gold_zone_star30 = (ImageView) v.findViewById(R.id.gold_zone_star30);
		ImageView gold_zone_star31 = (ImageView) v.findViewById(R.id.gold_zone_star31);
		ImageView gold_zone_star32 = (ImageView) v.findViewById(R.id.gold_zone_star32);
		ImageView gold_zone_star33 = (ImageView) v.findViewById(R.id.gold_zone_star33);
		ImageView gold_zone_star34 = (ImageView) v.findViewById(R.id.gold_zone_star34);
		ImageView gold_zone_star35 = (ImageView) v.findViewById(R.id.gold_zone_star35);
		ImageView gold_zone_star36 = (ImageView) v.findViewById(R.id.gold_zone_star36);
		ImageView gold_zone_star37 = (ImageView) v.findViewById(R.id.gold_zone_star37);
		ImageView gold_zone_star38 = (ImageView) v.findViewById(R.id.gold_zone_star38);
		ImageView gold_zone_star39 = (ImageView) v.findViewById(R.id.gold_zone_star39);
		ImageView gold_zone_star40 = (ImageView) v.findViewById(R.id.gold_zone_star40);
		
		// Start offsets set the reveal order: cloud bob from 100 ms, home fade from 700 ms, avatar
		// fade from 900 ms, light fade from 1000 ms.
		startOneTimesAnimation(gold_cloud, getGoldZoneCloudPagerAnimtionSet());
		startOneTimesAnimation(gold_home, getGoldZoneHomePagerAnimtionSet());
		startOneTimesAnimation(avatar_img_layout, getGoldZoneAvatarPagerAnimtionSet());
		// The context is kept so the light's end listener can load R.anim.voicenim.
		startGoldZoneLightPlazaAnimation(gold_light, getGoldZoneLightPagerAnimtionSet(), context);
		
		// Each flower gets its own set lasting 1500 to 2700 ms; the listener reuses that same set
		// on every repeat, so a flower keeps its speed while its position changes.
		startGoldZoneFlowerPlazaAnimation(gold_zone_flower1, getPlazaMerrySnowAnimationSet());
		startGoldZoneFlowerPlazaAnimation(gold_zone_flower2, getPlazaMerrySnowAnimationSet());
		startGoldZoneFlowerPlazaAnimation(gold_zone_flower3, getPlazaMerrySnowAnimationSet());
		startGoldZoneFlowerPlazaAnimation(gold_zone_flower4, getPlazaMerrySnowAnimationSet());
		startGoldZoneFlowerPlazaAnimation(gold_zone_flower5, getPlazaMerrySnowAnimationSet());
		startGoldZoneFlowerPlazaAnimation(gold_zone_flower6, getPlazaMerrySnowAnimationSet());
		startGoldZoneFlowerPlazaAnimation(gold_zone_flower7, getPlazaMerrySnowAnimationSet());
		startGoldZoneFlowerPlazaAnimation(gold_zone_flower8, getPlazaMerrySnowAnimationSet());
		startGoldZoneFlowerPlazaAnimation(gold_zone_flower9, getPlazaMerrySnowAnimationSet());
		startGoldZoneFlowerPlazaAnimation(gold_zone_flower10, getPlazaMerrySnowAnimationSet());
		startGoldZoneFlowerPlazaAnimation(gold_zone_flower11, getPlazaMerrySnowAnimationSet());
		startGoldZoneFlowerPlazaAnimation(gold_zone_flower12, getPlazaMerrySnowAnimationSet());
		startGoldZoneFlowerPlazaAnimation(gold_zone_flower13, getPlazaMerrySnowAnimationSet());
		startGoldZoneFlowerPlazaAnimation(gold_zone_flower14, getPlazaMerrySnowAnimationSet());
		startGoldZoneFlowerPlazaAnimation(gold_zone_flower15, getPlazaMerrySnowAnimationSet());
		startGoldZoneFlowerPlazaAnimation(gold_zone_flower16, getPlazaMerrySnowAnimationSet());
		startGoldZoneFlowerPlazaAnimation(gold_zone_flower17, getPlazaMerrySnowAnimationSet());
		startGoldZoneFlowerPlazaAnimation(gold_zone_flower18, getPlazaMerrySnowAnimationSet());
		startGoldZoneFlowerPlazaAnimation(gold_zone_flower19, getPlazaMerrySnowAnimationSet());
		startGoldZoneFlowerPlazaAnimation(gold_zone_flower20, getPlazaMerrySnowAnimationSet());
		
		// Each star blinks at a random offset from 1700 to 3500 ms and repeats that same set
		// without being moved.
		startGoldZoneStarPagerAnimation(gold_zone_star1, getGoldZoneStarPlazaAnimationSet());
		startGoldZoneStarPagerAnimation(gold_zone_star2, getGoldZoneStarPlazaAnimationSet());
		startGoldZoneStarPagerAnimation(gold_zone_star3, getGoldZoneStarPlazaAnimationSet());
		startGoldZoneStarPagerAnimation(gold_zone_star4, getGoldZoneStarPlazaAnimationSet());
		startGoldZoneStarPagerAnimation(gold_zone_star5, getGoldZoneStarPlazaAnimationSet());
		startGoldZoneStarPagerAnimation(gold_zone_star6, getGoldZoneStarPlazaAnimationSet());
		startGoldZoneStarPagerAnimation(gold_zone_star7, getGoldZoneStarPlazaAnimationSet());
		startGoldZoneStarPagerAnimation(gold_zone_star8, getGoldZoneStarPlazaAnimationSet());
		startGoldZoneStarPagerAnimation(gold_zone_star9, getGoldZoneStarPlazaAnimationSet());
		startGoldZoneStarPagerAnimation(gold_zone_star10, getGoldZoneStarPlazaAnimationSet());
		startGoldZoneStarPagerAnimation(gold_zone_star11, getGoldZoneStarPlazaAnimationSet());
		startGoldZoneStarPagerAnimation(gold_zone_star12, getGoldZoneStarPlazaAnimationSet());
		startGoldZoneStarPagerAnimation(gold_zone_star13, getGoldZoneStarPlazaAnimationSet());
		startGoldZoneStarPagerAnimation(gold_zone_star14, getGoldZoneStarPlazaAnimationSet());
		startGoldZoneStarPagerAnimation(gold_zone_star15, getGoldZoneStarPlazaAnimationSet());
		startGoldZoneStarPagerAnimation(gold_zone_star16, getGoldZoneStarPlazaAnimationSet());
		startGoldZoneStarPagerAnimation(gold_zone_star17, getGoldZoneStarPlazaAnimationSet());
		startGoldZoneStarPagerAnimation(gold_zone_star18, getGoldZoneStarPlazaAnimationSet());
		startGoldZoneStarPagerAnimation(gold_zone_star19, getGoldZoneStarPlazaAnimationSet());
		startGoldZoneStarPagerAnimation(gold_zone_star20, getGoldZoneStarPlazaAnimationSet());
		startGoldZoneStarPagerAnimation(gold_zone_star21, getGoldZoneStarPlazaAnimationSet());
		startGoldZoneStarPagerAnimation(gold_zone_star22, getGoldZoneStarPlazaAnimationSet());
		startGoldZoneStarPagerAnimation(gold_zone_star23, getGoldZoneStarPlazaAnimationSet());
		startGoldZoneStarPagerAnimation(gold_zone_star24, getGoldZoneStarPlazaAnimationSet());
		startGoldZoneStarPagerAnimation(gold_zone_star25, getGoldZoneStarPlazaAnimationSet());
		startGoldZoneStarPagerAnimation(gold_zone_star26, getGoldZoneStarPlazaAnimationSet());
		startGoldZoneStarPagerAnimation(gold_zone_star27, getGoldZoneStarPlazaAnimationSet());
		startGoldZoneStarPagerAnimation(gold_zone_star28, getGoldZoneStarPlazaAnimationSet());
		startGoldZoneStarPagerAnimation(gold_zone_star29, getGoldZoneStarPlazaAnimationSet());
		startGoldZoneStarPagerAnimation(gold_zone_star30, getGoldZoneStarPlazaAnimationSet());

		startGoldZoneStarPagerAnimation(gold_zone_star31, getGoldZoneStarPlazaAnimationSet());
		startGoldZoneStarPagerAnimation(gold_zone_star32, getGoldZoneStarPlazaAnimationSet());
		startGoldZoneStarPagerAnimation(gold_zone_star33, getGoldZoneStarPlazaAnimationSet());
		startGoldZoneStarPagerAnimation(gold_zone_star34, getGoldZoneStarPlazaAnimationSet());
		startGoldZoneStarPagerAnimation(gold_zone_star35, getGoldZoneStarPlazaAnimationSet());
		startGoldZoneStarPagerAnimation(gold_zone_star36, getGoldZoneStarPlazaAnimationSet());
		startGoldZoneStarPagerAnimation(gold_zone_star37, getGoldZoneStarPlazaAnimationSet());
		startGoldZoneStarPagerAnimation(gold_zone_star38, getGoldZoneStarPlazaAnimationSet());
		startGoldZoneStarPagerAnimation(gold_zone_star39, getGoldZoneStarPlazaAnimationSet());
		startGoldZoneStarPagerAnimation(gold_zone_star40, getGoldZoneStarPlazaAnimationSet());
		
		// Only this root is remembered; the reveal runs until stopAnimation hides it.
		animationView = v;
	}
	
	/**
	 * Shared ten-view path for the remaining AnimationType values: it picks backgrounds and
	 * direction per type, attaches the overlay, then gives each view random params and a
	 * self-restarting random set. TYPE_FLASH leaves this layout unused and builds a FlakeView plus
	 * lighting instead.
	 */
	private static void showAnimationBackground(Context context, int res, AnimationType type) {
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		boolean isUp = false;
		View v = inflater.inflate(res, null);
		// The layout must contain all ten ids; a missing one returns null and the later
		// setLayoutParams call throws NullPointerException.
		ImageView snow1 = (ImageView) v.findViewById(R.id.snow1);
		ImageView snow2 = (ImageView) v.findViewById(R.id.snow2);
		ImageView rose1 = (ImageView) v.findViewById(R.id.rose1);
		ImageView rose2 = (ImageView) v.findViewById(R.id.rose2);
		ImageView rose3 = (ImageView) v.findViewById(R.id.rose3);
		ImageView rose4 = (ImageView) v.findViewById(R.id.rose4);
		ImageView maple1 = (ImageView) v.findViewById(R.id.maple1);
		ImageView maple2 = (ImageView) v.findViewById(R.id.maple2);
		ImageView maple3 = (ImageView) v.findViewById(R.id.maple3);
		ImageView maple4 = (ImageView) v.findViewById(R.id.maple4);

		ArrayList<ImageView> list = new ArrayList<ImageView>();
		list.add(snow1);
		list.add(snow2);
		list.add(rose1);
		list.add(rose2);
		list.add(rose3);
		list.add(rose4);
		list.add(maple1);
		list.add(maple2);
		list.add(maple3);
		list.add(maple4);

		// Only views left in list get the new background; the others keep the background they were
		// inflated with, but all ten are animated below.
		switch (type) {
		case TYPE_MAPLE:
			// List.remove(Object) matches by equality, so the four maple views are dropped and
			// keep their inflated backgrounds while the rest get maple1; TYPE_ROSE does the same
			// with the rose views.
			list.remove(maple1);
			list.remove(maple2);
			list.remove(maple3);
			list.remove(maple4);
			prepareAnimation(list, R.drawable.maple1);
			break;
		case TYPE_ROSE:
			list.remove(rose1);
			list.remove(rose2);
			list.remove(rose3);
			list.remove(rose4);
			prepareAnimation(list, R.drawable.rose);
			break;
		case TYPE_SAKURA:
			prepareAnimation(list, R.drawable.sakura);
			break;
		case TYPE_SNOW:
			prepareAnimation(list, R.drawable.snow);
			break;
		case TYPE_FIREFLY:
			// Firefly, bubble, tianshi, dandelion (effect_dandelion) and star effects set isUp so
			// their views rise instead of falling.
			isUp = true;
			prepareFireflyAnimation(list);
			break;
		case TYPE_BUBBLE:
			isUp = true;
			prepareAnimation(list, R.drawable.paopao);
			break;
		case TYPE_TIANSHI:
			isUp = true;
			// These two pass start true, so their resources go through animationRunnable and are
			// started as frame animations every 50 ms.
			prepareAnimation(list, R.anim.mingren_effect_angle, true);
			break;
		case TYPE_LANSEYAOJI:
			prepareAnimation(list, R.drawable.effect_bluelover);
			break;
		case TYPE_PUGONGYING:
			isUp = true;
			prepareAnimation(list, R.drawable.effect_dandelion);
			break;
		case TYPE_STAR:
			isUp = true;
			prepareAnimation(list, R.anim.effect_star, true);
			break;
		case TYPE_FLASH:
			// The FlakeView is created only when the slot is empty; one built earlier for the
			// Christmas effect would be reused here with its snow drawable until stopAnimation
			// clears the slot.
			if (fView == null) {
				fView = new FlakeView(context, R.drawable.effect_lightning_rain);
			}
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			((Activity) context).addContentView(fView, params1);
			addLighting(context);
			// The early return skips attaching v; addLighting sets animationView to the lighting
			// layout instead.
			return;
		}

		// The overlay is attached after backgrounds are set and before layout params are replaced,
		// so the new params apply to children already inside the FrameLayout overlay.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		((Activity) context).addContentView(v, params);

		// Star views are fixed at 60 by 60 pixels through getStarLayoutParams, except snow1, which
		// keeps WRAP_CONTENT from getLayoutParams; their listener also re-places them with star
		// params.
		switch (type) {
			case TYPE_STAR:
				snow1.setLayoutParams(getLayoutParams());
				snow2.setLayoutParams(getStarLayoutParams());
				rose1.setLayoutParams(getStarLayoutParams());
				rose2.setLayoutParams(getStarLayoutParams());
				rose3.setLayoutParams(getStarLayoutParams());
				rose4.setLayoutParams(getStarLayoutParams());
				maple1.setLayoutParams(getStarLayoutParams());
				maple2.setLayoutParams(getStarLayoutParams());
				maple3.setLayoutParams(getStarLayoutParams());
				maple4.setLayoutParams(getStarLayoutParams());
				startStarAnimation(snow1, getAnimationSet(true, isUp), true, isUp);
				startStarAnimation(snow2, getAnimationSet(true, isUp), true, isUp);
				startStarAnimation(rose1, getAnimationSet(true, isUp), true, isUp);
				startStarAnimation(rose2, getAnimationSet(true, isUp), true, isUp);
				startStarAnimation(rose3, getAnimationSet(true, isUp), true, isUp);
				startStarAnimation(rose4, getAnimationSet(true, isUp), true, isUp);
				startStarAnimation(maple1, getAnimationSet(true, isUp), true, isUp);
				startStarAnimation(maple2, getAnimationSet(true, isUp), true, isUp);
				startStarAnimation(maple3, getAnimationSet(true, isUp), true, isUp);
				startStarAnimation(maple4, getAnimationSet(true, isUp), true, isUp);
				break;
			// Every other type uses WRAP_CONTENT views, a random LEFT or CENTER_HORIZONTAL gravity
			// and a random left margin below half the screen width.
			default:
				snow1.setLayoutParams(getLayoutParams());
				snow2.setLayoutParams(getLayoutParams());
				rose1.setLayoutParams(getLayoutParams());
				rose2.setLayoutParams(getLayoutParams());
				rose3.setLayoutParams(getLayoutParams());
				rose4.setLayoutParams(getLayoutParams());
				maple1.setLayoutParams(getLayoutParams());
				maple2.setLayoutParams(getLayoutParams());
				maple3.setLayoutParams(getLayoutParams());
				maple4.setLayoutParams(getLayoutParams());
				startAnimation(snow1, getAnimationSet(true, isUp), true, isUp);
				startAnimation(snow2, getAnimationSet(true, isUp), true, isUp);
				startAnimation(rose1, getAnimationSet(true, isUp), true, isUp);
				startAnimation(rose2, getAnimationSet(true, isUp), true, isUp);
				startAnimation(rose3, getAnimationSet(true, isUp), true, isUp);
				startAnimation(rose4, getAnimationSet(true, isUp), true, isUp);
				startAnimation(maple1, getAnimationSet(true, isUp), true, isUp);
				startAnimation(maple2, getAnimationSet(true, isUp), true, isUp);
				startAnimation(maple3, getAnimationSet(true, isUp), true, isUp);
				startAnimation(maple4, getAnimationSet(true, isUp), true, isUp);
				break;
		}

		// Set last, so a TYPE_FLASH call, which returned earlier, leaves the root chosen by
		// addLighting.
		animationView = v;

	}

	/**
	 * Same ten-view overlay as the leaves path but with a caller-supplied Drawable and direction;
	 * isUp true makes the views rise, false makes them fall.
	 */
	public static void showActivityAnimationBackground(Context context, boolean isUp, Drawable drawable) {
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		View v = inflater.inflate(R.layout.colorful_leaves_layout, null);
		ImageView snow1 = (ImageView) v.findViewById(R.id.snow1);
		ImageView snow2 = (ImageView) v.findViewById(R.id.snow2);
		ImageView rose1 = (ImageView) v.findViewById(R.id.rose1);
		ImageView rose2 = (ImageView) v.findViewById(R.id.rose2);
		ImageView rose3 = (ImageView) v.findViewById(R.id.rose3);
		ImageView rose4 = (ImageView) v.findViewById(R.id.rose4);
		ImageView maple1 = (ImageView) v.findViewById(R.id.maple1);
		ImageView maple2 = (ImageView) v.findViewById(R.id.maple2);
		ImageView maple3 = (ImageView) v.findViewById(R.id.maple3);
		ImageView maple4 = (ImageView) v.findViewById(R.id.maple4);

		ArrayList<ImageView> list = new ArrayList<ImageView>();
		list.add(snow1);
		list.add(snow2);
		list.add(rose1);
		list.add(rose2);
		list.add(rose3);
		list.add(rose4);
		list.add(maple1);
		list.add(maple2);
		list.add(maple3);
		list.add(maple4);

		// One Drawable instance becomes the background of all ten views.
		prepareAnimation(list, drawable);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		((Activity) context).addContentView(v, params);

		snow1.setLayoutParams(getLayoutParams());
		snow2.setLayoutParams(getLayoutParams());
		rose1.setLayoutParams(getLayoutParams());
		rose2.setLayoutParams(getLayoutParams());
		rose3.setLayoutParams(getLayoutParams());
		rose4.setLayoutParams(getLayoutParams());
		maple1.setLayoutParams(getLayoutParams());
		maple2.setLayoutParams(getLayoutParams());
		maple3.setLayoutParams(getLayoutParams());
		maple4.setLayoutParams(getLayoutParams());

		// Each view gets its own random set, and the listener keeps re-randomising it with the
		// same isUp.
		startAnimation(snow1, getAnimationSet(true, isUp), true, isUp);
		startAnimation(snow2, getAnimationSet(true, isUp), true, isUp);
		startAnimation(rose1, getAnimationSet(true, isUp), true, isUp);
		startAnimation(rose2, getAnimationSet(true, isUp), true, isUp);
		startAnimation(rose3, getAnimationSet(true, isUp), true, isUp);
		startAnimation(rose4, getAnimationSet(true, isUp), true, isUp);
		startAnimation(maple1, getAnimationSet(true, isUp), true, isUp);
		startAnimation(maple2, getAnimationSet(true, isUp), true, isUp);
		startAnimation(maple3, getAnimationSet(true, isUp), true, isUp);
		startAnimation(maple4, getAnimationSet(true, isUp), true, isUp);

		animationView = v;

	}

	/**
	 * Upward butterfly flight: a vertical move from one own-height below to one above the laid-out
	 * spot, linear, after a 1000 to 3000 ms delay.
	 */
	private static AnimationSet getButterflyUpAnimationSet() {
		AnimationSet set = new AnimationSet(true);
		Random random = new Random();
		TranslateAnimation mTranslateAnimation;
		// nextInt(8) gives 0 to 7, so the duration is 12 to 19 times 2000, that is 24000 to 38000
		// ms; a draw of 3 gives 30000 ms.
		long duration = (random.nextInt(8) + 12) * 2000;
		// RELATIVE_TO_SELF values are multiples of the view's own size: Y goes from +1.0 to -1.0
		// of its height while X stays at 0.
		mTranslateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
		mTranslateAnimation.setDuration(duration);
		mTranslateAnimation.setStartOffset((random.nextInt(3) + 1) * 1000);
		set.addAnimation(mTranslateAnimation);
		LinearInterpolator lir = new LinearInterpolator();
		set.setInterpolator(lir);
		return set;
	}

	/**
	 * Same rising translation as the up set, plus a 90 degree rotation.
	 */
	private static AnimationSet getButterflyRightAnimationSet() {
		AnimationSet set = new AnimationSet(true);
		Random random = new Random();
		TranslateAnimation mTranslateAnimation;
		long duration = (random.nextInt(8) + 12) * 2000;
		// The two-argument RotateAnimation pivots at the view's top-left corner; no duration or
		// offset is set on it here.
		RotateAnimation mRotateAnimation = new RotateAnimation(0, 90);
		mTranslateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
		mTranslateAnimation.setDuration(duration);
		mTranslateAnimation.setStartOffset((random.nextInt(3) + 1) * 1000);
		set.addAnimation(mTranslateAnimation);
		set.addAnimation(mRotateAnimation);
		LinearInterpolator lir = new LinearInterpolator();
		set.setInterpolator(lir);
		return set;
	}

	/**
	 * Same rising translation as the up set, plus a 180 degree rotation about the top-left corner.
	 */
	private static AnimationSet getButterflyDowntAnimationSet() {
		AnimationSet set = new AnimationSet(true);
		Random random = new Random();
		TranslateAnimation mTranslateAnimation;
		long duration = (random.nextInt(8) + 12) * 2000;

		mTranslateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
		RotateAnimation mRotateAnimation = new RotateAnimation(0, 180.0f);

		mTranslateAnimation.setDuration(duration);
		mTranslateAnimation.setStartOffset((random.nextInt(3) + 1) * 1000);

		set.addAnimation(mTranslateAnimation);
		set.addAnimation(mRotateAnimation);
		LinearInterpolator lir = new LinearInterpolator();
		set.setInterpolator(lir);
		return set;
	}

	/**
	 * Diagonal flight with a 270 degree rotation: X goes from 0 to -1 own width while Y goes from
	 * +1 to 0 own height.
	 */
	private static AnimationSet getButterflyLeftAnimationSet() {
		AnimationSet set = new AnimationSet(true);
		Random random = new Random();
		TranslateAnimation mTranslateAnimation;
		long duration = (random.nextInt(8) + 12) * 2000;
		RotateAnimation mRotateAnimation = new RotateAnimation(0, 270.0f);
		mTranslateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
		mTranslateAnimation.setDuration(duration);
		mTranslateAnimation.setStartOffset((random.nextInt(3) + 1) * 1000);
		set.addAnimation(mTranslateAnimation);
		set.addAnimation(mRotateAnimation);
		LinearInterpolator lir = new LinearInterpolator();
		set.setInterpolator(lir);
		return set;
	}

	/**
	 * Meteor streak: a fall from a tenth of the view's height above its spot to one height below,
	 * and after a delay a slide from one width right to one and a half widths left. The two flags
	 * are accepted but the shown body does not read them.
	 */
	private static AnimationSet getMeteorFlyAnimationSet(boolean isNeedTrans, boolean isUp) {
		AnimationSet set = new AnimationSet(true);
		TranslateAnimation down, turn;
		// 12 to 19 times 500 gives 6000 to 9500 ms, a quarter of the leaf and butterfly durations.
		long duration = (new Random().nextInt(8) + 12) * 500;

		down = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -0.1f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
		down.setDuration(duration);
		// The slide moves X from +1.0 to -1.5 own widths while Y stays put, giving the streak its
		// sideways travel.
		turn = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.5f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);

		set.addAnimation(down);
		down.setStartOffset((new Random().nextInt(3) + 1) * 500);
		// The slide offset is 3 to 6 times 500, that is 1500 to 3000 ms, and its duration is the
		// remainder: with duration 8000 and offset 2000 it runs 6000 ms and ends at 8000 ms.
		turn.setStartOffset(Math.abs((new Random().nextInt(4) + 3) * 500));
		turn.setDuration(Math.abs(duration - turn.getStartOffset()));

		set.addAnimation(turn);
		LinearInterpolator lir = new LinearInterpolator();
		set.setInterpolator(lir);
		return set;
	}

	/**
	 * Main drift set for leaves, bats and stars: a linear vertical move up or down over 24000 to
	 * 38000 ms, plus, in one case out of three, a leftward slide that starts later.
	 */
	private static AnimationSet getAnimationSet(boolean isNeedTrans, boolean isUp) {
		AnimationSet set = new AnimationSet(true);
		Random random = new Random();
		boolean left = false;
		// leftOrRight is 1, 2 or 3; only 2 is even, so left is true for one draw in three.
		int leftOrRight = random.nextInt(3) + 1;
		if (leftOrRight % 2 == 0) {
			left = true;
		}
		TranslateAnimation down, turn;
		// 12 to 19 times 2000 gives 24000 to 38000 ms.
		long duration = (random.nextInt(8) + 12) * 2000;
		// Rising views go from +1.0 to -1.0 own heights; falling views go from -0.1 to +1.0,
		// starting slightly above their laid-out spot.
		if (isUp) {
			down = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
			down.setDuration(duration);
		} else {
			down = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -0.1f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
			down.setDuration(duration);
		}
		// The sideways distance is a random fraction in [0, 1) of the view's width, negated when
		// left is true.
		if (left) {
			turn = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -random.nextFloat(), TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		} else {
			turn = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, random.nextFloat(), TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		}

		set.addAnimation(down);
		Random random1 = new Random();
		// Only the left case adds the slide and gives the vertical move its 1000 to 3000 ms delay;
		// otherwise the set holds just the vertical move with no offset.
		if (left) {
			down.setStartOffset((random1.nextInt(3) + 1) * 1000);
			random = new Random();
			// The slide starts 3000 to 6000 ms in and lasts the remainder: duration 30000 with
			// offset 4000 gives a 26000 ms slide.
			turn.setStartOffset(Math.abs((random.nextInt(4) + 3) * 1000));
			turn.setDuration(Math.abs(duration - turn.getStartOffset()));
			set.addAnimation(turn);
		}
		LinearInterpolator lir = new LinearInterpolator();
		set.setInterpolator(lir);
		return set;
	}

	/**
	 * Fade for meteor light views: alpha goes from 1 to 0 after a delay, and fill-after is off, so
	 * when the set ends the view's normal alpha shows again.
	 */
	private static AnimationSet getMeteorLightAnimationSet() {
		AnimationSet set = new AnimationSet(true);
		Random random = new Random();
		long duration;
		// 12 to 19 times 1000 gives 12000 to 19000 ms.
		duration = (random.nextInt(8) + 12) * 1000;

		AlphaAnimation mAlphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		// The offset is 3000 to 6000 ms and the fade lasts duration minus offset: 15000 with
		// offset 4000 fades over 11000 ms, so results range from 6000 to 16000 ms.
		mAlphaAnimation.setStartOffset(Math.abs((random.nextInt(4) + 3) * 1000));
		mAlphaAnimation.setDuration(Math.abs(duration - mAlphaAnimation.getStartOffset()));

		set.addAnimation(mAlphaAnimation);
		set.setFillAfter(false);
		return set;
	}

	/**
	 * Fire and ghost drift: a delayed fade from 1 to 0 together with a delayed move from one width
	 * off to the left or right toward a random point, over a 24000 to 38000 ms base duration.
	 */
	private static AnimationSet getGhostAndFireAnimationSet() {
		AnimationSet set = new AnimationSet(true);
		Random random = new Random();
		TranslateAnimation turn;
		long duration = (random.nextInt(8) + 12) * 2000;

		// nextInt() can be negative, so the remainder is -1, 0 or 1: 0 starts the move one width
		// to the left (-1.0), and 1 or -1 takes the default branch and starts one width to the
		// right (+1.0).
		switch (random.nextInt() % 2) {
			case 0:
				// The end X and both Y values are separate random fractions in [0, 1) of the
				// view's size, so every pass follows a different diagonal.
				turn = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, -1.0f, TranslateAnimation.RELATIVE_TO_SELF, random.nextFloat(), TranslateAnimation.RELATIVE_TO_SELF, random.nextFloat(), TranslateAnimation.RELATIVE_TO_SELF, random.nextFloat());
				break;

			default:
				turn = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, random.nextFloat(), TranslateAnimation.RELATIVE_TO_SELF, random.nextFloat(), TranslateAnimation.RELATIVE_TO_SELF, random.nextFloat());
				break;
		}
		AlphaAnimation mAlphaAnimation = new AlphaAnimation(1.0f, 0f);
		// The move starts 3000 to 6000 ms in and runs for the rest of the base duration: 30000
		// with offset 4000 gives 26000 ms.
		turn.setStartOffset(Math.abs((random.nextInt(4) + 3) * 1000));
		turn.setDuration(Math.abs(duration - turn.getStartOffset()));

		// The fade draws its own 3000 to 6000 ms offset, but its duration is computed from the
		// move's offset: with base 30000, move offset 4000 and fade offset 6000, the fade runs
		// from 6000 to 32000 ms.
		mAlphaAnimation.setStartOffset(Math.abs((random.nextInt(4) + 3) * 1000));
		mAlphaAnimation.setDuration(Math.abs(duration - turn.getStartOffset()));

		set.addAnimation(mAlphaAnimation);
		set.addAnimation(turn);

		LinearInterpolator lir = new LinearInterpolator();
		set.setInterpolator(lir);
		set.setFillAfter(false);
		return set;
	}

	/**
	 * Random placement with vertical spread: gravity LEFT or CENTER_HORIZONTAL, a top margin below
	 * screen_height divided by 1 to 5, and a left margin below half the screen width. With
	 * App.screen_height 1920 and a divisor of 4 the top margin is under 480 px.
	 */
	private static FrameLayout.LayoutParams getLayoutParamsForMeterLight() {
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		Random random = new Random();
		int marginTop = 0;
		int marginBottom = 0;

		// The divisor is 1 to 5, and Random.nextInt rejects a bound of zero, so App.screen_height
		// must be at least 5 and App.screen_width at least 2 or an IllegalArgumentException is
		// thrown.
		int divisor = random.nextInt(5) + 1;
		// nextInt(2) gives 0 or 1, so gravity is LEFT or CENTER_HORIZONTAL with a top margin and
		// marginBottom stays 0.
		int leftOrRight = random.nextInt(2);
		switch (leftOrRight) {
			case 0:
				p.gravity = Gravity.LEFT;
				marginTop = random.nextInt(App.screen_height / divisor);
				break;
			case 1:
				p.gravity = Gravity.CENTER_HORIZONTAL;
				marginTop = random.nextInt(App.screen_height / divisor);
				break;
			case 2:
				p.gravity = Gravity.RIGHT;
				marginTop = random.nextInt(App.screen_height / divisor);
				break;
			case 3:
				p.gravity = Gravity.BOTTOM;
				marginBottom = random.nextInt(App.screen_height / divisor);
				break;
		}
		// The variable is reused for the left margin, drawn from 0 to half the screen width minus
		// one.
		leftOrRight = random.nextInt(App.screen_width / 2);
		p.setMargins(leftOrRight, marginTop, 0, marginBottom);
		return p;
	}

	/**
	 * Basic random placement for falling and rising views: WRAP_CONTENT, gravity LEFT or
	 * CENTER_HORIZONTAL, and a left margin below half of App.screen_width, with no vertical
	 * margin, so vertical travel comes only from the animation.
	 */
	public static FrameLayout.LayoutParams getLayoutParams() {
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		Random random = new Random();
		// nextInt(2) yields 0 or 1, choosing LEFT or CENTER_HORIZONTAL.
		int leftOrRight = random.nextInt(2);
		switch (leftOrRight) {
		case 0:
			p.gravity = Gravity.LEFT;
			break;
		case 1:
			p.gravity = Gravity.CENTER_HORIZONTAL;
			break;
		case 2:
			p.gravity = Gravity.RIGHT;
			break;
		}
		// App.screen_width must be at least 2, since nextInt(0) throws IllegalArgumentException;
		// with a width of 1080 the margin is 0 to 539 px.
		leftOrRight = random.nextInt(App.screen_width / 2);
		p.setMargins(leftOrRight, 0, 0, 0);
		return p;
	}
	
	/**
	 * Same placement rule as getLayoutParams, but with a fixed 60 by 60 pixel size so star frames
	 * render at one size whatever their drawable.
	 */
	private static FrameLayout.LayoutParams getStarLayoutParams() {
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(60, 60);
		Random random = new Random();
		int leftOrRight = random.nextInt(2);
		switch (leftOrRight) {
			case 0:
				p.gravity = Gravity.LEFT;
				break;
			case 1:
				p.gravity = Gravity.CENTER_HORIZONTAL;
				break;
			case 2:
				p.gravity = Gravity.RIGHT;
				break;
		}
		leftOrRight = random.nextInt(App.screen_width / 2);
		p.setMargins(leftOrRight, 0, 0, 0);
		return p;
	}

    /**
     * Each loop pass overwrites both m and offset, so only the pass with i = 9 decides the result:
     * nextInt(100) plus nextInt(59), giving 0 to 157.
     */
    private static int getFestevalRandom() {
        Random rm = new Random();
        int m, offset = 0;
        m = rm.nextInt(100) + 100;
        offset = rm.nextInt(50) + m;
        for (int i = 0; i < 10; ++i) {
            m = rm.nextInt(100);
            offset = rm.nextInt(i + 50) + m;
        }
        return offset;
    }

	/**
	 * Placement for gold-zone flowers: nextInt(10) gives 0 to 9, where 0, 1 and 2 set LEFT,
	 * CENTER_HORIZONTAL or RIGHT gravity and 3 to 9 keep the default gravity.
	 */
	public static FrameLayout.LayoutParams getPlazaGoldZoneLayoutParams() {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		Random random = new Random();
		int leftOrRight = random.nextInt(10);
		switch (leftOrRight) {
			case 0:
				params.gravity = Gravity.LEFT;
				break;
			case 1:
				params.gravity = Gravity.CENTER_HORIZONTAL;
				break;
			case 2:
				params.gravity = Gravity.RIGHT;
				break;
		}
		leftOrRight = random.nextInt(App.screen_width / 2);
		// The same random value is used for the left and right margins, and the -40 px top margin
		// starts each flower above the top edge of its container.
		params.setMargins(leftOrRight, -40, leftOrRight, 0);
		return params;
	}

	/**
	 * Runs set on v and, when it ends, moves v to a new random spot and starts a freshly
	 * randomised getAnimationSet with the same flags. The restart happens from the end callback,
	 * not a loop, so it continues as long as end events keep arriving.
	 */
	private static void startAnimation(final View v, final AnimationSet set, final boolean isNeedTrans, final boolean isUp) {
		set.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Re-placing before the next set makes each pass start from a different horizontal
				// position.
				v.setLayoutParams(getLayoutParams());
				startAnimation(v, getAnimationSet(isNeedTrans, isUp), isNeedTrans, isUp);
			}
		});
		v.startAnimation(set);
	}

	/**
	 * Forces v to VISIBLE and runs set once; the listener has no restart, so the view ends in its
	 * own layout state.
	 */
	public static void startOneTimesAnimation(final View v, final AnimationSet set) {
		v.setVisibility(View.VISIBLE);
		set.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		v.startAnimation(set);
	}
	
	/**
	 * Keeps v animating by starting a new getHappyChristmasBackGroundAnimationSet on each end,
	 * whatever set v was first given; unlike the leaf path, it does not move v between passes.
	 */
	public static void startRepeatModeReStartAnimation(final View v, final AnimationSet set) {
		set.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				startRepeatModeReStartAnimation(v, getHappyChristmasBackGroundAnimationSet());
			}
		});
		v.startAnimation(set);
	}

	/**
	 * Restarts the same set object on each end after moving v with getPlazaGoldZoneLayoutParams,
	 * so a flower keeps its fall speed and changes only its position.
	 */
	public static void startGoldZoneFlowerPlazaAnimation(final View v, final AnimationSet set) {
		set.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				v.setLayoutParams(getPlazaGoldZoneLayoutParams());
				startGoldZoneFlowerPlazaAnimation(v, set);
			}
		});
		v.startAnimation(set);
	}
	
	/**
	 * Runs the fade-in set once, then on its end loads R.anim.voicenim with a linear interpolator
	 * and starts it; that second animation gets no listener, so nothing follows it.
	 */
	public static void startGoldZoneLightPlazaAnimation(final View v, final AnimationSet set, final Context context) {
		set.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Loaded through the framework AnimationUtils by full name, because this class has
				// the same simple name.
				final Animation lightAnimation = android.view.animation.AnimationUtils.loadAnimation(context, R.anim.voicenim);
				LinearInterpolator lir = new LinearInterpolator();
				lightAnimation.setInterpolator(lir);
				v.startAnimation(lightAnimation);
			}
		});
		v.startAnimation(set);
	}

	/**
	 * Restarts the same blink set on every end without moving the star, so each star keeps its own
	 * fixed offset.
	 */
	public static void startGoldZoneStarPagerAnimation(final View v, final AnimationSet set) {
		set.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				startGoldZoneStarPagerAnimation(v, set);
			}
		});
		v.startAnimation(set);
	}

	/**
	 * Same restart loop as startAnimation, but re-placed with the 60 px star params each time.
	 */
	private static void startStarAnimation(final View v, final AnimationSet set, final boolean isNeedTrans, final boolean isUp) {
		set.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				v.setLayoutParams(getStarLayoutParams());
				startStarAnimation(v, getAnimationSet(isNeedTrans, isUp), isNeedTrans, isUp);
			}
		});
		v.startAnimation(set);
	}

	/**
	 * Restarts a new meteor set on each end after moving v with getLayoutParams, so each pass
	 * falls from a new horizontal spot.
	 */
	private static void startMeteorFlyAnimation(final View v, final AnimationSet set, final boolean isNeedTrans, final boolean isUp) {
		set.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				v.setLayoutParams(getLayoutParams());

				startMeteorFlyAnimation(v, getMeteorFlyAnimationSet(isNeedTrans, isUp), isNeedTrans, isUp);

			}
		});
		v.startAnimation(set);
	}
	/**
	 * Each pass first picks a new random butterfly frame background, then runs set; on end it
	 * re-places v with getLayoutParamsForMeterLight and repeats with a fresh up set.
	 */
	private static void startButterflyUpAnimation(final View v, final AnimationSet set, final boolean isNeedTrans, final boolean isUp) {
		// Runs before the set starts, so the background is chosen and its frame animation is
		// queued 450 ms ahead of every flight.
		startButterFly(v);
		set.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				v.setLayoutParams(getLayoutParamsForMeterLight());

				startButterflyUpAnimation(v, getButterflyUpAnimationSet(), isNeedTrans, isUp);

			}
		});
		v.startAnimation(set);
	}

	/**
	 * Right-group loop: same steps as the up group, using getButterflyRightAnimationSet for each
	 * pass.
	 */
	private static void startButterflyRightAnimation(final View v, final AnimationSet set, final boolean isNeedTrans, final boolean isUp) {
		startButterFly(v);
		set.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				v.setLayoutParams(getLayoutParamsForMeterLight());

				startButterflyRightAnimation(v, getButterflyRightAnimationSet(), isNeedTrans, isUp);

			}
		});
		v.startAnimation(set);
	}

	/**
	 * Assigns one of the butterfly frame backgrounds and starts it 450 ms later on mHandler.
	 */
	private static void startButterFly(final View im) {
		Random random = new Random();
		// nextInt() can be negative, so flag is -1, 0 or 1: 0 picks effect_butterfly1, 1 picks
		// effect_butterfly2, and -1 falls to the default effect_butterfly4.
		int flag = random.nextInt() % 2;
		switch (flag) {
			case 0:
				im.setBackgroundResource(R.drawable.effect_butterfly1);
				break;
			case 1:
				im.setBackgroundResource(R.drawable.effect_butterfly2);
				break;
			case 2:
				im.setBackgroundResource(R.drawable.effect_butterfly3);
				break;
			default:
				im.setBackgroundResource(R.drawable.effect_butterfly4);
				break;
		}
		// The delayed runnable reads the background when it runs, so the cast needs an
		// AnimationDrawable there, or it throws ClassCastException; a null background is skipped.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				AnimationDrawable loading2;
				loading2 = (AnimationDrawable) im.getBackground();
				if (loading2 != null)
					loading2.start();
			}

		}, 450);
	}

	/**
	 * Down-group loop: same steps as the up group, using getButterflyDowntAnimationSet for each
	 * pass.
	 */
	private static void startButterflyDownAnimation(final View v, final AnimationSet set, final boolean isNeedTrans, final boolean isUp) {
		startButterFly(v);
		set.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				v.setLayoutParams(getLayoutParamsForMeterLight());

				startButterflyDownAnimation(v, getButterflyDowntAnimationSet(), isNeedTrans, isUp);

			}
		});
		v.startAnimation(set);
	}

	/**
	 * Left-group loop: same steps as the up group, using getButterflyLeftAnimationSet for each
	 * pass.
	 */
	private static void startButterflyLeftAnimation(final View v, final AnimationSet set, final boolean isNeedTrans, final boolean isUp) {
		startButterFly(v);
		set.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				v.setLayoutParams(getLayoutParamsForMeterLight());

				startButterflyLeftAnimation(v, getButterflyLeftAnimationSet(), isNeedTrans, isUp);

			}
		});
		v.startAnimation(set);
	}

	/**
	 * Restarts a fresh fade on each end after moving the light to a new spot with vertical spread,
	 * so lights reappear at different heights.
	 */
	private static void startMeteorLightAnimation(final View v, final AnimationSet set, final boolean isNeedTrans, final boolean isUp) {
		set.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				v.setLayoutParams(getLayoutParamsForMeterLight());

				startMeteorLightAnimation(v, getMeteorLightAnimationSet(), isNeedTrans, isUp);

			}
		});
		v.startAnimation(set);
	}

	/**
	 * Restarts a fresh random drift on each end after moving the view with getLayoutParams.
	 */
	private static void startGhostAndFireAnimation(final View v, final AnimationSet set, final boolean isNeedTrans, final boolean isUp) {
		set.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				v.setLayoutParams(getLayoutParams());

				startGhostAndFireAnimation(v, getGhostAndFireAnimationSet(), isNeedTrans, isUp);

			}
		});
		v.startAnimation(set);
	}

	/**
	 * Backgrounds alternate by position: 0, 2, 4 and so on get gold_zone_hongse, 1, 3, 5 and so on
	 * get gold_zone_huangse; with twenty flowers that is ten of each.
	 */
	private static void preparePlazaGoldzoneFlowerAnimation(ArrayList<ImageView> list) {
		for (int i = 0; i < list.size(); ++i) {
			switch (i % 2) {
				case 0:
					list.get(i).setBackgroundResource(R.drawable.gold_zone_hongse);
					break;
				case 1:
					list.get(i).setBackgroundResource(R.drawable.gold_zone_huangse);
					break;
			}
		}
	}
	
	/**
	 * Sets one static background on every view; nothing starts a frame animation, so this suits
	 * plain drawables.
	 */
	private static void prepareAnimation(ArrayList<ImageView> list, int imageRes) {
		for (ImageView im : list) {
			im.setBackgroundResource(imageRes);
		}
	}

	/**
	 * Cycles three firefly drawables by position: with ten views, positions 0, 3, 6 and 9 get
	 * effect_firefly, 1, 4 and 7 get effect_firefly_2, and 2, 5 and 8 get effect_firefly_3.
	 */
	private static void prepareFireflyAnimation(ArrayList<ImageView> list) {
		for (int i = 0; i < list.size(); ++i) {
			switch (i % 3) {
			case 0:
				list.get(i).setBackgroundResource(R.drawable.effect_firefly);
				break;
			case 1:
				list.get(i).setBackgroundResource(R.drawable.effect_firefly_2);
				break;
			case 2:
				list.get(i).setBackgroundResource(R.drawable.effect_firefly_3);
				break;
			}
		}
	}

	/**
	 * Even positions get fire and odd positions get ghost_01.
	 */
	private static void prepareGhostAndFireImg(ArrayList<ImageView> list) {
		for (int i = 0; i < list.size(); ++i) {
			switch (i % 2) {

			case 0:
				list.get(i).setBackgroundResource(R.drawable.fire);
				break;

			default:

				list.get(i).setBackgroundResource(R.drawable.ghost_01);
				break;
			}
		}
	}

	/**
	 * i % 2 is always 0 or 1 for the non-negative index, so the list alternates meteor_01 and
	 * meteor_02.
	 */
	private static void prepareMeteorFly(ArrayList<ImageView> list) {
		for (int i = 0; i < list.size(); ++i) {
			switch (i % 2) {
				case 0:
					list.get(i).setBackgroundResource(R.drawable.meteor_01);
					break;
				case 1:
					list.get(i).setBackgroundResource(R.drawable.meteor_02);
					break;
				case 2:
					list.get(i).setBackgroundResource(R.drawable.meteor_03);
					break;
				default:
					list.get(i).setBackgroundResource(R.drawable.meteor_04);
					break;
			}
		}
	}

	/**
	 * Uses the deprecated setBackgroundDrawable, which has the same effect as setBackground and
	 * also works on older API levels.
	 */
	private static void prepareAnimation(ArrayList<ImageView> list, Drawable drawable) {
		for (ImageView im : list) {
			im.setBackgroundDrawable(drawable);
		}
	}

	/**
	 * Hands the views to animationRunnable instead of setting backgrounds now: it stores list, res
	 * and the start flag in the shared statics and posts the 50 ms loop. A later call replaces
	 * mlist for the loop already running.
	 */
	private static void prepareAnimation(ArrayList<ImageView> list, int imageRes, boolean start) {
		mlist = list;

		mImageRes = imageRes;
		mStart = start;

		// Each call posts the runnable once more; stopAnimation's removeCallbacks clears every
		// such post.
		animationHandler.postDelayed(animationRunnable, 50);
	}

	/**
	 * Hides the gift overlay and clears its handler slot; stopAnimationForGift removes it if it is
	 * still pending.
	 */
	private static Runnable generalGiftRunnable = new Runnable() {

		@Override
		public void run() {
			animationViewForGift.setVisibility(View.GONE);
			animationViewForGitfHandler = null;
		}
	};

	private static ArrayList<Integer> list = new ArrayList<Integer>();

	/**
	 * Separate Handler for the cracker cycle, so stopAnimation can cancel it without touching
	 * mHandler's tasks; like the others it binds to the Looper of the thread that loads the class.
	 */
	private static Handler crackerHandler = new Handler();

	/**
	 * Start half of the cracker cycle: lights the first untagged cracker in mlist, marks it with a
	 * tag, and always schedules the stop half 700 ms later.
	 */
	private static Runnable crackRunnable = new Runnable() {

		@Override
		public void run() {
			for (ImageView im : mlist) {
				if (im == null) {
					continue;
				}
				// A non-empty tag marks a cracker that is already playing; the cast needs the tag
				// to be a String or null.
				if (!TextUtils.isEmpty((String) im.getTag())) {
					continue;
				}
				AnimationDrawable loading = (AnimationDrawable) im.getBackground();
				if (loading != null) {
					loading.start();
					// The tag's text only has to be non-empty; crackRunnableDelay checks for any
					// non-empty tag and clears it.
					im.setTag("hsh");
					// Stops at the first match, so each run starts at most one cracker; if all
					// four are tagged, nothing starts but the stop half is still scheduled.
					break;
				}

			}

			crackerHandler.postDelayed(crackRunnableDelay, 700);
		}
	};

	/**
	 * Stop half: stops the first tagged cracker in list order, moves it to a new random spot and
	 * clears its tag, then schedules the next start after 350, 450, 550 or 650 ms.
	 */
	private static Runnable crackRunnableDelay = new Runnable() {

		@Override
		public void run() {
			Random random = new Random();
			for (ImageView im : mlist) {
				if (TextUtils.isEmpty((String) im.getTag())) {
					continue;
				}
				AnimationDrawable loading = (AnimationDrawable) im.getBackground();
				if (loading != null) {
					loading.stop();
					// Moving the cracker while it is stopped makes the next burst appear somewhere
					// else.
					im.setLayoutParams(getLayoutParamsForNewYear());
					im.setTag(null);
					break;
				}

			}
			// nextInt(4) gives 0 to 3, each mapping to one delay; 3 falls into the default branch
			// with 650 ms.
			int index = random.nextInt(4);
			switch (index) {
			case 0:
				crackerHandler.postDelayed(crackRunnable, 350);
				break;

			case 1:
				crackerHandler.postDelayed(crackRunnable, 450);
				break;

			case 2:
				crackerHandler.postDelayed(crackRunnable, 550);
				break;
			default:
				crackerHandler.postDelayed(crackRunnable, 650);
				break;
			}

		}
	};

	/**
	 * Attaches the lighting layout and, only when background music is on, starts the looping
	 * thunder sound and the flash task; with music off the bolts stay as inflated and never flash.
	 */
	private static void addLighting(Context context) {
		View v = App.layoutinflater.inflate(R.layout.lighting_effect_layout, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		((Activity) context).addContentView(v, params);
		// Flashes and sound share the same gate, so both run together or not at all.
		if (BgmUtils.isPersonalInfoBgmOn()) {
			initMusicPlayer(context, R.raw.lighting);
			playMusic();
			mHandler.postDelayed(mLigthingSoundTask, getSoundRandom());
			mHandler.postDelayed(mLigthingTask, getSoundRandom());
		}
		// The flash task reads animationView, and because its first run is delayed at least 3000
		// ms it always sees this layout.
		animationView = v;
	}

	/**
	 * Starts the looping bat sound and the sound tick when background music is on; no flash task
	 * is scheduled.
	 */
	private static void addBatSound(Context context) {
		if (BgmUtils.isPersonalInfoBgmOn()) {
			initMusicPlayer(context, R.raw.bat);
			playMusic();
			mHandler.postDelayed(mLigthingSoundTask, getSoundRandom());
		}
	}

	/**
	 * nextInt(2) gives 0 or 1, so the result is 3000 or 4000 ms.
	 */
	private static int getSoundRandom() {
		return ((random.nextInt(2)) + 3) * 1000;
	}

	/**
	 * Replaces musicPlayer with a looping player for the given raw resource; the callbacks are all
	 * empty, so no player event changes this class's state.
	 */
	private static void initMusicPlayer(Context ctx, int r_sound_id) {
		musicPlayer = new ALMusicPlayer(ctx, r_sound_id, new ALMusicPlayerCallback() {

			@Override
			public void onMusicStop() {

			}

			@Override
			public void onMusicProgressChanged(int second) {

			}

			@Override
			public void onMusicPlay() {

			}

			@Override
			public void onMusicPause() {

			}

			@Override
			public void onMusicError() {

			}
		});
		musicPlayer.setLooping(true);
	}

	/**
	 * Does nothing when no player was created, for example when background music was off.
	 */
	private static void playMusic() {

		if (musicPlayer != null) {
			musicPlayer.play(true);
		}

	}

	/**
	 * Stops and discards the player, so restartEffectMusic cannot resume it afterwards.
	 */
	public static void stopMusic() {
		if (musicPlayer != null) {
			musicPlayer.stop();
		}
		musicPlayer = null;
	}

	/**
	 * Particle view shared by the flash and Christmas effects; created lazily and destroyed by
	 * stopAnimation.
	 */
	private static FlakeView fView;

	/**
	 * Short fall used by gold-zone flowers: Y goes from -0.2 to +1.0 own heights over 5 to 9 times
	 * 300, that is 1500 to 2700 ms, linear.
	 */
	public static AnimationSet getPlazaMerrySnowAnimationSet() {
		AnimationSet set = new AnimationSet(true);
		long duration = (new Random().nextInt(5) + 5) * 300;
		TranslateAnimation down = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -0.2f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
		down.setDuration(duration);
		set.addAnimation(down);
		LinearInterpolator lir = new LinearInterpolator();
		set.setInterpolator(lir);
		return set;
	}

	/**
	 * Hides and clears animationView if one is set; stopAnimation removes any pending post of it
	 * together with mCloseChristmaxAnimation.
	 */
	private static Runnable mCloseChristmaxManAnimation = new Runnable() {

		@Override
		public void run() {
			if (animationView != null) {
				if (animationView == null) {
					return;
				}
				animationView.setVisibility(View.GONE);
				animationView.clearAnimation();
			}
		}
	};
	private static Runnable mCloseChristmaxAnimation = new Runnable() {

		@Override
		public void run() {
			if (animationView != null) {
				if (animationView == null) {
					return;
				}
				animationView.setVisibility(View.GONE);
				animationView.clearAnimation();
			}
		}
	};

	/**
	 * Adds the Christmas scene: twenty-one snow views falling on an endless loop, a fading sleigh
	 * image, a FlakeView of snow1 particles and, when allowed, the Christmas sound.
	 */
	public static void showAnimationBackgroundForHappyChristmas(Context context) {
		View v = App.layoutinflater.inflate(R.layout.happy_christmas_background_layout, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		((Activity) context).addContentView(v, params);
		
		ImageView elkCar = (ImageView)v.findViewById(R.id.elkcar);
		ImageView smallBell = (ImageView)v.findViewById(R.id.small_bell);
		ImageView snow1 = (ImageView)v.findViewById(R.id.snow_1);
		ImageView snow2 = (ImageView)v.findViewById(R.id.snow_2);
		ImageView snow3 = (ImageView)v.findViewById(R.id.snow_3);
		ImageView snow4 = (ImageView)v.findViewById(R.id.snow_4);
		ImageView snow5 = (ImageView)v.findViewById(R.id.snow_5);
		ImageView snow6 = (ImageView)v.findViewById(R.id.snow_6);
		ImageView snow7 = (ImageView)v.findViewById(R.id.snow_7);
		ImageView snow8 = (ImageView)v.findViewById(R.id.snow_8);
		ImageView snow9 = (ImageView)v.findViewById(R.id.snow_9);
		ImageView snow10 = (ImageView)v.findViewById(R.id.snow_10);
		ImageView snow11 = (ImageView)v.findViewById(R.id.snow_11);
		ImageView snow12 = (ImageView)v.findViewById(R.id.snow_12);
		ImageView snow13 = (ImageView)v.findViewById(R.id.snow_13);
		ImageView snow14 = (ImageView)v.findViewById(R.id.snow_14);
		ImageView snow15 = (ImageView)v.findViewById(R.id.snow_15);
		ImageView snow16 = (ImageView)v.findViewById(R.id.snow_16);
		ImageView snow17 = (ImageView)v.findViewById(R.id.snow_17);
		ImageView snow18 = (ImageView)v.findViewById(R.id.snow_18);
		ImageView snow19 = (ImageView)v.findViewById(R.id.snow_19);
		ImageView snow20 = (ImageView)v.findViewById(R.id.snow_20);
		ImageView snow21 = (ImageView)v.findViewById(R.id.snow_21);
		
		ArrayList<ImageView> snowList = new ArrayList<ImageView>();
		snowList.add(snow1);
		snowList.add(snow2);
		snowList.add(snow3);
		snowList.add(snow4);
		snowList.add(snow5);
		snowList.add(snow6);
		snowList.add(snow7);
		snowList.add(snow8);
		snowList.add(snow9);
		snowList.add(snow10);
		snowList.add(snow11);
		snowList.add(snow12);
		snowList.add(snow13);
		snowList.add(snow14);
		snowList.add(snow15);
		snowList.add(snow16);
		snowList.add(snow17);
		snowList.add(snow18);
		snowList.add(snow19);
		snowList.add(snow20);
		snowList.add(snow21);
		// Snow images are assigned by position before any animation starts.
		prepareHappyChristmasSnowAnimation(snowList);
		// Each flake gets its own 3600 to 5700 ms fall, so the flakes drift out of step.
		startRepeatModeReStartAnimation(snow1, getHappyChristmasBackGroundAnimationSet());
		startRepeatModeReStartAnimation(snow2, getHappyChristmasBackGroundAnimationSet());
		startRepeatModeReStartAnimation(snow3, getHappyChristmasBackGroundAnimationSet());
		startRepeatModeReStartAnimation(snow4, getHappyChristmasBackGroundAnimationSet());
		startRepeatModeReStartAnimation(snow5, getHappyChristmasBackGroundAnimationSet());
		startRepeatModeReStartAnimation(snow6, getHappyChristmasBackGroundAnimationSet());
		startRepeatModeReStartAnimation(snow7, getHappyChristmasBackGroundAnimationSet());
		startRepeatModeReStartAnimation(snow8, getHappyChristmasBackGroundAnimationSet());
		startRepeatModeReStartAnimation(snow9, getHappyChristmasBackGroundAnimationSet());
		startRepeatModeReStartAnimation(snow10, getHappyChristmasBackGroundAnimationSet());
		startRepeatModeReStartAnimation(snow11, getHappyChristmasBackGroundAnimationSet());
		startRepeatModeReStartAnimation(snow12, getHappyChristmasBackGroundAnimationSet());
		startRepeatModeReStartAnimation(snow13, getHappyChristmasBackGroundAnimationSet());
		startRepeatModeReStartAnimation(snow14, getHappyChristmasBackGroundAnimationSet());
		startRepeatModeReStartAnimation(snow15, getHappyChristmasBackGroundAnimationSet());
		startRepeatModeReStartAnimation(snow16, getHappyChristmasBackGroundAnimationSet());
		startRepeatModeReStartAnimation(snow17, getHappyChristmasBackGroundAnimationSet());
		startRepeatModeReStartAnimation(snow18, getHappyChristmasBackGroundAnimationSet());
		startRepeatModeReStartAnimation(snow19, getHappyChristmasBackGroundAnimationSet());
		startRepeatModeReStartAnimation(snow20, getHappyChristmasBackGroundAnimationSet());
		startRepeatModeReStartAnimation(snow21, getHappyChristmasBackGroundAnimationSet());
		
		// The elk car set repeats its fade and slide indefinitely; if it ever ends, the listener
		// switches it to the snow fall set.
		startRepeatModeReStartAnimation(elkCar, getElkCarAnimationSet());
		
		// Reuses an existing FlakeView, so a lightning FlakeView left from TYPE_FLASH would keep
		// its own drawable; stopAnimation must run first for a fresh snow FlakeView.
		if (fView == null) {
			fView = new FlakeView(context, R.drawable.snow1);
		}
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		((Activity) context).addContentView(fView, params1);
		// isShowTime false plus background music on starts the looping homepage_christmas sound.
		if (!isShowTime) {
			addHappySound(context, R.raw.homepage_christmas);
		}
		
		animationView = v;
	}
	
	/**
	 * Seven-step cycle over four images: positions with i % 7 of 0 or 4 get snow1, 1 or 5 get
	 * snow2, 2 or 6 get snow3, and 3 gets snow4; of twenty-one flakes, those at 3, 10 and 17 show
	 * snow4.
	 */
	private static void prepareHappyChristmasSnowAnimation(ArrayList<ImageView> list) {
		for (int i = 0; i < list.size(); ++i) {
			switch (i % 7) {
				case 0:
					list.get(i).setBackgroundResource(R.drawable.snow1);
					break;
				case 1:
					list.get(i).setBackgroundResource(R.drawable.snow2);
					break;
				case 2:
					list.get(i).setBackgroundResource(R.drawable.snow3);
					break;
				case 3:
					list.get(i).setBackgroundResource(R.drawable.snow4);
					break;
				case 4:
					list.get(i).setBackgroundResource(R.drawable.snow1);
					break;
				case 5:
					list.get(i).setBackgroundResource(R.drawable.snow2);
					break;
				case 6:
					list.get(i).setBackgroundResource(R.drawable.snow3);
					break;
			}
		}
	}
	
	/**
	 * Fades from 1 to 0 while sliding one width left and half a height up over 5000 ms, restarting
	 * indefinitely.
	 */
	public static AnimationSet getElkCarAnimationSet() {
        AnimationSet mAnimationSet = new AnimationSet(true);
        AlphaAnimation mAlphaAnimation = new AlphaAnimation(1.0F, 0F);
        mAlphaAnimation.setDuration(5000L);
        mAlphaAnimation.setRepeatCount(Animation.INFINITE);
        mAlphaAnimation.setRepeatMode(Animation.RESTART);
        mAnimationSet.addAnimation(mAlphaAnimation);
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF, -1.0F, TranslateAnimation.RELATIVE_TO_SELF, 0F, TranslateAnimation.RELATIVE_TO_SELF, -0.5F);
        mTranslateAnimation.setDuration(5000L);
        mTranslateAnimation.setRepeatCount(Animation.INFINITE);
        mTranslateAnimation.setRepeatMode(Animation.RESTART);
        mAnimationSet.addAnimation(mTranslateAnimation);
        LinearInterpolator lir = new LinearInterpolator();
        mAnimationSet.setInterpolator(lir);
        return mAnimationSet;
    }
	
	/**
	 * Star blink: fades in from 0 to 1 over 300 ms after 1700 plus 200 times a 0 to 9 draw, so
	 * 1700 to 3500 ms; a draw of 4 gives an offset of 2500 and an end at 2800 ms.
	 */
	private static AnimationSet getGoldZoneStarPlazaAnimationSet() {
		AnimationSet set = new AnimationSet(true);
		int num = new Random().nextInt(10);
		AlphaAnimation mAlphaAnimation = new AlphaAnimation(0.0f, 1f);
		mAlphaAnimation.setStartOffset(num * 200 + 1700);
		mAlphaAnimation.setDuration(300);
		set.addAnimation(mAlphaAnimation);
		LinearInterpolator lir = new LinearInterpolator();
		set.setInterpolator(lir);
		set.setFillAfter(false);
		return set;
	}
	
	/**
	 * Bobs the cloud between 3 percent of its height below its spot and its spot, 800 ms each way
	 * after 100 ms, reversing indefinitely.
	 */
	public static AnimationSet getGoldZoneCloudPagerAnimtionSet() {
		AnimationSet mAnimationSet = new AnimationSet(true);
		TranslateAnimation upTranslateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.03f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		upTranslateAnimation.setStartOffset(100L);
		upTranslateAnimation.setDuration(800L);
		upTranslateAnimation.setRepeatCount(Animation.INFINITE);
		upTranslateAnimation.setRepeatMode(Animation.REVERSE);
		mAnimationSet.addAnimation(upTranslateAnimation);
		LinearInterpolator lir = new LinearInterpolator();
		mAnimationSet.setInterpolator(lir);
		return mAnimationSet;
	}
	
	/**
	 * Home image fades in from 700 to 1000 ms and slides down from a fifth of its height above its
	 * spot between 800 and 1100 ms.
	 */
	public static AnimationSet getGoldZoneHomePagerAnimtionSet() {
		AnimationSet mAnimationSet = new AnimationSet(true);
		AlphaAnimation mAlphaAnimation = new AlphaAnimation(0.0f, 1f);
		mAlphaAnimation.setStartOffset(700L);
		mAlphaAnimation.setDuration(300L);
		mAnimationSet.addAnimation(mAlphaAnimation);
		TranslateAnimation upTranslateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -0.2f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		upTranslateAnimation.setStartOffset(800L);
		upTranslateAnimation.setDuration(300L);
		mAnimationSet.addAnimation(upTranslateAnimation);
		LinearInterpolator lir = new LinearInterpolator();
		mAnimationSet.setInterpolator(lir);
		return mAnimationSet;
	}
	
	/**
	 * Light fades in from 1000 to 1300 ms; its end triggers the voicenim animation in
	 * startGoldZoneLightPlazaAnimation.
	 */
	public static AnimationSet getGoldZoneLightPagerAnimtionSet() {
		AnimationSet mAnimationSet = new AnimationSet(true);
		AlphaAnimation mAlphaAnimation = new AlphaAnimation(0.0f, 1f);
		mAlphaAnimation.setStartOffset(1000L);
		mAlphaAnimation.setDuration(300L);
		mAnimationSet.addAnimation(mAlphaAnimation);
		LinearInterpolator lir = new LinearInterpolator();
		mAnimationSet.setInterpolator(lir);
		return mAnimationSet;
	}
	
	/**
	 * Avatar fades in from 900 to 1200 ms and rises from a fifth of its height below its spot
	 * between 1000 and 1300 ms, after the home image.
	 */
	public static AnimationSet getGoldZoneAvatarPagerAnimtionSet() {
		AnimationSet mAnimationSet = new AnimationSet(true);
		AlphaAnimation mAlphaAnimation = new AlphaAnimation(0.0f, 1f);
		mAlphaAnimation.setStartOffset(900L);
		mAlphaAnimation.setDuration(300L);
		mAnimationSet.addAnimation(mAlphaAnimation);
		TranslateAnimation upTranslateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.2f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		upTranslateAnimation.setStartOffset(1000L);
		upTranslateAnimation.setDuration(300L);
		mAnimationSet.addAnimation(upTranslateAnimation);
		LinearInterpolator lir = new LinearInterpolator();
		mAnimationSet.setInterpolator(lir);
		return mAnimationSet;
	}
	
	/**
	 * Endless snow fall: Y goes from -0.2 to +1.0 own heights over 12 to 19 times 300, that is
	 * 3600 to 5700 ms, restarting from the top.
	 */
	public static AnimationSet getHappyChristmasBackGroundAnimationSet() {
		AnimationSet set = new AnimationSet(true);
		long duration = (new Random().nextInt(8) + 12) * 300;
		TranslateAnimation down = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -0.2f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
		down.setRepeatCount(Animation.INFINITE);
		down.setRepeatMode(Animation.RESTART);
		down.setDuration(duration);
		set.addAnimation(down);
		LinearInterpolator lir = new LinearInterpolator();
		set.setInterpolator(lir);
		return set;
	}
	
	/**
	 * Adds the New Year scene: three text images on a staggered 4000 ms loop, eight fireworks that
	 * scale and fade, five fire lines, and four crackers run by the Handler start/stop cycle, plus
	 * the New Year sound when allowed.
	 */
	public static void showAnimationBackgroundForHappyNewYear(Context context) {
		View v = App.layoutinflater.inflate(R.layout.happy_new_year_background_layout, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		((Activity) context).addContentView(v, params);
		
		ImageView textImage1 = (ImageView)v.findViewById(R.id.text_image1);
		ImageView textImage2 = (ImageView)v.findViewById(R.id.text_image2);
		ImageView textImage3 = (ImageView)v.findViewById(R.id.text_image3);
		ImageView iv2 = (ImageView)v.findViewById(R.id.imageView2);
		ImageView iv3 = (ImageView)v.findViewById(R.id.imageView3);
		ImageView iv4 = (ImageView)v.findViewById(R.id.imageView4);
		ImageView iv5 = (ImageView)v.findViewById(R.id.imageView5);
		ImageView iv6 = (ImageView)v.findViewById(R.id.imageView6);
		ImageView iv7 = (ImageView)v.findViewById(R.id.imageView7);
		ImageView iv8 = (ImageView)v.findViewById(R.id.imageView8);
		ImageView iv9 = (ImageView)v.findViewById(R.id.imageView9);
		ImageView line1 = (ImageView)v.findViewById(R.id.imageline1);
		ImageView line2 = (ImageView)v.findViewById(R.id.imageline2);
		ImageView line3 = (ImageView)v.findViewById(R.id.imageline3);
		ImageView line4 = (ImageView)v.findViewById(R.id.imageline4);
		ImageView line5 = (ImageView)v.findViewById(R.id.imageline5);
		ImageView cracker1 = (ImageView)v.findViewById(R.id.cracker1);
		ImageView cracker2 = (ImageView)v.findViewById(R.id.cracker2);
		ImageView cracker3 = (ImageView)v.findViewById(R.id.cracker3);
		ImageView cracker4 = (ImageView)v.findViewById(R.id.cracker4);
		
		// Each cracker gets one of two frame-animation resources, which crackRunnable later
		// starts.
		setImageSrcForCracker(cracker1);
		setImageSrcForCracker(cracker2);
		setImageSrcForCracker(cracker3);
		setImageSrcForCracker(cracker4);
		
		setImageSrc(iv2);
		setImageSrc(iv3);
		setImageSrc(iv4);
		setImageSrc(iv5);
		setImageSrc(iv6);
		setImageSrc(iv7);
		setImageSrc(iv8);
		setImageSrc(iv9);
		
		// Every decoration gets its own random spot from getLayoutParamsForNewYear, and the fire
		// and line listeners move it again on each end.
		iv2.setLayoutParams(getLayoutParamsForNewYear());
		iv3.setLayoutParams(getLayoutParamsForNewYear());
		iv4.setLayoutParams(getLayoutParamsForNewYear());
		iv5.setLayoutParams(getLayoutParamsForNewYear());
		iv6.setLayoutParams(getLayoutParamsForNewYear());
		iv7.setLayoutParams(getLayoutParamsForNewYear());
		iv8.setLayoutParams(getLayoutParamsForNewYear());
		iv9.setLayoutParams(getLayoutParamsForNewYear());
		line1.setLayoutParams(getLayoutParamsForNewYear());
		line2.setLayoutParams(getLayoutParamsForNewYear());
		line3.setLayoutParams(getLayoutParamsForNewYear());
		line4.setLayoutParams(getLayoutParamsForNewYear());
		line5.setLayoutParams(getLayoutParamsForNewYear());
		cracker1.setLayoutParams(getLayoutParamsForNewYear());
		cracker2.setLayoutParams(getLayoutParamsForNewYear());
		cracker3.setLayoutParams(getLayoutParamsForNewYear());
		cracker4.setLayoutParams(getLayoutParamsForNewYear());
		
		// Each fire line rises half its height back to its spot every 2000 ms.
		startRepeatModeReStartForFireLineAnimation(line1, getFireLineAnimation());
		startRepeatModeReStartForFireLineAnimation(line2, getFireLineAnimation());
		startRepeatModeReStartForFireLineAnimation(line3, getFireLineAnimation());
		startRepeatModeReStartForFireLineAnimation(line4, getFireLineAnimation());
		startRepeatModeReStartForFireLineAnimation(line5, getFireLineAnimation());
		ArrayList<ImageView> list = new ArrayList<ImageView>();
		list.add(cracker1);
		list.add(cracker2);
		list.add(cracker3);
		list.add(cracker4);
		
		// This makes the crackers the shared mlist, replacing any list set earlier by
		// prepareAnimation.
		showCrackerAnimation(list);
		
		// Each firework gets its own random fade-out offset, so the bursts flash out of step.
		startRepeatModeReStartForFireAnimation(iv2, getScaleAnimation());
		startRepeatModeReStartForFireAnimation(iv3, getScaleAnimation());
		startRepeatModeReStartForFireAnimation(iv4, getScaleAnimation());
		startRepeatModeReStartForFireAnimation(iv5, getScaleAnimation());
		startRepeatModeReStartForFireAnimation(iv6, getScaleAnimation());
		startRepeatModeReStartForFireAnimation(iv7, getScaleAnimation());
		startRepeatModeReStartForFireAnimation(iv8, getScaleAnimation());
		startRepeatModeReStartForFireAnimation(iv9, getScaleAnimation());
		
		// Each text image has its own set, so the three appear in turn: textImage2 fades in from 0
		// ms, textImage3 from 500 ms, textImage1 from 1500 ms, and all three fade out from 3000 to
		// 4000 ms before restarting.
		startRepeatModeReStartForTextThreeAnimation(textImage1, getHappyNewYearTextThreeAnimationSet());
		startRepeatModeReStartForTextOneAnimation(textImage2, getHappyNewYearTextOneAnimationSet());
		startRepeatModeReStartForTextTwoAnimation(textImage3, getHappyNewYearTextTwoAnimationSet());
		
		if (!isShowTime) {
			addHappySound(context, R.raw.homepage_newyear);
		}
		
		animationView = v;
	}
	
	/**
	 * Moves Y from half the view's height below its spot up to its spot over 2000 ms, restarting
	 * indefinitely.
	 */
	private static AnimationSet getFireLineAnimation() {
        AnimationSet set = new AnimationSet(true);
		TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF, 0.5F, TranslateAnimation.RELATIVE_TO_SELF, 0.0F);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.RESTART);
        translateAnimation.setDuration(2000L);
        set.addAnimation(translateAnimation);
        LinearInterpolator lir = new LinearInterpolator();
        set.setInterpolator(lir);
        return set;
	}
	
	/**
	 * Firework burst: a 1000 ms fade-in and a 2000 ms scale from 0 to 1.5 about the view's centre,
	 * combined with a 500 ms fade-out that starts after 1000 or 2000 ms; all three repeat
	 * indefinitely and their alphas multiply.
	 */
	private static AnimationSet getScaleAnimation() {
		AnimationSet as = new AnimationSet(true);
		AlphaAnimation ah = new AlphaAnimation(0.0f, 1.0f);
		ah.setDuration(1000);
		ah.setRepeatCount(Animation.INFINITE);
		ah.setRepeatMode(Animation.RESTART);

		ScaleAnimation sa = new ScaleAnimation(0f, 1.5f, 0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		sa.setDuration(2000);
		sa.setRepeatCount(Animation.INFINITE);
		sa.setRepeatMode(Animation.RESTART);

		as.addAnimation(ah);
		as.addAnimation(sa);

		Random rm = new Random();

		AlphaAnimation a = new AlphaAnimation(1.0f, 0f);
		a.setRepeatCount(Animation.INFINITE);
		a.setRepeatMode(Animation.RESTART);
		a.setDuration(500);
		// o is 1 or 2, so the fade-out first starts at 1000 or 2000 ms.
		int o = rm.nextInt(2) + 1;
		a.setStartOffset(o * 1000);

		as.addAnimation(a);

		LinearInterpolator lir = new LinearInterpolator();
		as.setInterpolator(lir);
		return as;
	}
	
	/**
	 * nextInt(3) + 1 is 1, 2 or 3 and only 2 is even, so newyear_fire_work2 is chosen one time in
	 * three and newyear_fire_work1 two times in three.
	 */
	private static void setImageSrc(ImageView v) {
		int[] res = {R.drawable.newyear_fire_work1, R.drawable.newyear_fire_work2};
		int leftOrRight = new Random().nextInt(3) + 1;
		int i = 0;
		if (leftOrRight % 2 == 0) {
			i = 1;
		}
		v.setBackgroundResource(res[i]);
	}
	
	/**
	 * Same one-in-three rule as setImageSrc, choosing the second cracker frame animation only when
	 * the draw is 2.
	 */
	private static void setImageSrcForCracker(ImageView v) {
		int[] res = {R.anim.happy_new_year_fire_cracker_animation, R.anim.happy_new_year_fire_cracker_animation2};
		int leftOrRight = new Random().nextInt(3) + 1;
		int i = 0;
		if (leftOrRight % 2 == 0) {
			i = 1;
		}
		v.setBackgroundResource(res[i]);
	}
	
	/**
	 * Starts four overlapping start/stop cycles, staggered by 100 ms: at 350, 450, 550 and 650 ms
	 * one untagged cracker each lights up, and from 1050 ms the stop halves switch off the first
	 * tagged cracker in list order, so cracker1 stops first.
	 */
	private static void showCrackerAnimation(ArrayList<ImageView> list) {
		mlist = list;
		crackerHandler.postDelayed(crackRunnable, 350);
		crackerHandler.postDelayed(crackRunnable, 450);
		crackerHandler.postDelayed(crackRunnable, 550);
		crackerHandler.postDelayed(crackRunnable, 650);
	}
	
	/**
	 * Third text line: fades in from 1500 to 2500 ms, holds, and fades out from 3000 to 4000 ms.
	 */
	public static AnimationSet getHappyNewYearTextThreeAnimationSet() {
		AnimationSet set = new AnimationSet(true);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        alphaAnimation.setDuration(1000L);
        alphaAnimation.setStartOffset(1500L);
        set.addAnimation(alphaAnimation);
        // A zero-distance TranslateAnimation moves nothing and only fills the hold between fade-in
        // and fade-out.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, 0.0F);
        translateAnimation.setDuration(500L);
        translateAnimation.setStartOffset(2500L);
        set.addAnimation(translateAnimation);
        AlphaAnimation alphaAnimation2 = new AlphaAnimation(1.0F, 0.0F);
        alphaAnimation2.setDuration(1000L);
        alphaAnimation2.setStartOffset(3000L);
        set.addAnimation(alphaAnimation2);
        LinearInterpolator lir = new LinearInterpolator();
        set.setInterpolator(lir);
        return set;
	}
	
	/**
	 * Second text line: fades in from 500 to 1500 ms, holds from 1500 to 3000 ms, and fades out
	 * from 3000 to 4000 ms.
	 */
	public static AnimationSet getHappyNewYearTextTwoAnimationSet() {
		AnimationSet set = new AnimationSet(true);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        alphaAnimation.setDuration(1000L);
        alphaAnimation.setStartOffset(500L);
        set.addAnimation(alphaAnimation);
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, 0.0F);
        translateAnimation.setDuration(1500L);
        translateAnimation.setStartOffset(1500L);
        set.addAnimation(translateAnimation);
        AlphaAnimation alphaAnimation2 = new AlphaAnimation(1.0F, 0.0F);
        alphaAnimation2.setDuration(1000L);
        alphaAnimation2.setStartOffset(3000L);
        set.addAnimation(alphaAnimation2);
        LinearInterpolator lir = new LinearInterpolator();
        set.setInterpolator(lir);
        return set;
	}
	
	/**
	 * First text line: fades in from 0 to 1000 ms, holds from 1000 to 3000 ms, and fades out from
	 * 3000 to 4000 ms.
	 */
	public static AnimationSet getHappyNewYearTextOneAnimationSet() {
		AnimationSet set = new AnimationSet(true);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        alphaAnimation.setDuration(1000L);
        set.addAnimation(alphaAnimation);
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, 0.0F);
        translateAnimation.setDuration(2000L);
        translateAnimation.setStartOffset(1000L);
        set.addAnimation(translateAnimation);
        AlphaAnimation alphaAnimation2 = new AlphaAnimation(1.0F, 0.0F);
        alphaAnimation2.setDuration(1000L);
        alphaAnimation2.setStartOffset(3000L);
        set.addAnimation(alphaAnimation2);
        LinearInterpolator lir = new LinearInterpolator();
        set.setInterpolator(lir);
        return set;
	}
	
	/**
	 * On each end moves the firework to a new random spot and starts a fresh getScaleAnimation, so
	 * the fade-out offset is drawn again each time.
	 */
	public static void startRepeatModeReStartForFireAnimation(final View v, final AnimationSet set) {
		set.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				v.setLayoutParams(getLayoutParamsForNewYear());
				startRepeatModeReStartForFireAnimation(v, getScaleAnimation());
			}
		});
		v.startAnimation(set);
	}
	
	/**
	 * On each end moves the line to a new random spot and starts a fresh 2000 ms rise.
	 */
	public static void startRepeatModeReStartForFireLineAnimation(final View v, final AnimationSet set) {
		set.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				v.setLayoutParams(getLayoutParamsForNewYear());
				startRepeatModeReStartForFireLineAnimation(v, getFireLineAnimation());
			}
		});
		v.startAnimation(set);
	}
	
	/**
	 * Restarts a fresh first-line text set on each end without moving the view, keeping the 4000
	 * ms text loop aligned.
	 */
	public static void startRepeatModeReStartForTextOneAnimation(final View v, final AnimationSet set) {
		set.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				startRepeatModeReStartForTextOneAnimation(v, getHappyNewYearTextOneAnimationSet());
			}
		});
		v.startAnimation(set);
	}
	
	/**
	 * Restarts a fresh second-line text set on each end, with no repositioning.
	 */
	public static void startRepeatModeReStartForTextTwoAnimation(final View v, final AnimationSet set) {
		set.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				startRepeatModeReStartForTextTwoAnimation(v, getHappyNewYearTextTwoAnimationSet());
			}
		});
		v.startAnimation(set);
	}
	
	/**
	 * Restarts a fresh third-line text set on each end, with no repositioning.
	 */
	public static void startRepeatModeReStartForTextThreeAnimation(final View v, final AnimationSet set) {
		set.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				startRepeatModeReStartForTextThreeAnimation(v, getHappyNewYearTextThreeAnimationSet());
			}
		});
		v.startAnimation(set);
	}
	
	/**
	 * New Year placement: nextInt(4) gives all four cases, LEFT, CENTER_HORIZONTAL or RIGHT with a
	 * top margin, or BOTTOM with a bottom margin, each margin below screen_height divided by 1 to
	 * 5. With height 1600 and divisor 2, the margin is under 800 px.
	 */
	private static FrameLayout.LayoutParams getLayoutParamsForNewYear() {
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		Random random = new Random();
		int marginTop = 0;
		int marginBottom = 0;

		int divisor = random.nextInt(5) + 1;
		int leftOrRight = random.nextInt(4);
		switch (leftOrRight) {
			case 0:
				p.gravity = Gravity.LEFT;
				marginTop = random.nextInt(App.screen_height / divisor);
				break;
			case 1:
				p.gravity = Gravity.CENTER_HORIZONTAL;
				marginTop = random.nextInt(App.screen_height / divisor);
				break;
			case 2:
				p.gravity = Gravity.RIGHT;
				marginTop = random.nextInt(App.screen_height / divisor);
				break;
			case 3:
				p.gravity = Gravity.BOTTOM;
				marginBottom = random.nextInt(App.screen_height / divisor);
				break;
		}
		// The left margin is below half of App.screen_width and, like the vertical bound, needs a
		// positive value or nextInt throws.
		leftOrRight = random.nextInt(App.screen_width / 2);
		p.setMargins(leftOrRight, marginTop, 0, marginBottom);
		return p;
	}

	/**
	 * Same gate as the bat sound: with background music on, it starts a looping player for res and
	 * the sound tick.
	 */
	private static void addHappySound(Context context, int res) {
		if (BgmUtils.isPersonalInfoBgmOn()) {
			initMusicPlayer(context, res);
			playMusic();
			mHandler.postDelayed(mLigthingSoundTask, getSoundRandom());
		}
	}
        
    /**
     * Assigns the same params object to every view in the list rather than a copy per view.
     */
    private static void setMyViewLayoutParams(ArrayList<ImageView> list, ViewGroup.LayoutParams layoutParams) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setLayoutParams(layoutParams);
        }
    }

    /**
     * Stops only a player that is playing and keeps the reference, so restartEffectMusic can
     * resume it.
     */
    public static void stopEffectMusic() {
        if (musicPlayer != null && musicPlayer.isPlaying()) {

            musicPlayer.stop();
        }

    }

    /**
     * Calls play() without an argument, unlike playMusic's play(true); it does nothing when no
     * player exists or it is already playing.
     */
    public static void restartEffectMusic() {
        if (musicPlayer != null && !musicPlayer.isPlaying()) {
            musicPlayer.play();
        }

    }
    
    /**
     * Per-effect frame refresher with its own Handler, created lazily on start, that re-applies
     * res to each view and starts its frame animation every 50 ms; start must run before stop,
     * since stop uses the Handler that start creates.
     */
    private static class AnimationTask {
    	private ArrayList<ImageView> list;
    	private Handler mHandler;
    	private int res = 0;
    	public AnimationTask(ArrayList<ImageView> list, int res) {
    		this.list = list;
    		this.res = res;
    	}
    	
    	/**
    	 * Reposts itself every 50 ms until stop removes it; each view's background must be an
    	 * AnimationDrawable or the cast throws ClassCastException.
    	 */
    	private Runnable localanimationRunnable = new Runnable() {

			@Override
			public void run() {
				for (ImageView im : list) {
					im.setBackgroundResource(res);
					AnimationDrawable loading = (AnimationDrawable) im.getBackground();
					if (loading != null) {
						loading.start();
					}
				}
				mHandler.postDelayed(this, 50);
			}
		};
		
		/**
		 * The Handler is made on first start, so it binds to the Looper of the thread that calls
		 * start.
		 */
		public void start() {
			if (mHandler == null) {
				mHandler = new Handler();
			}
			mHandler.postDelayed(localanimationRunnable, 50);
		}
		
		/**
		 * Clears the list it was given, which is the caller's own list object, then drops the
		 * reference and cancels the pending refresh.
		 */
		public void stop() {
			if (list != null) {
				list.clear();
			}
			list = null;
			mHandler.removeCallbacks(localanimationRunnable);
		}
    	
    }
}
