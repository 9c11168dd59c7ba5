/*
 * Animates a view's translation in two stages: a 50 px drop back to its resting height, then a
 * slide from x +250 to -150 while it rises 50 px again.
 */
package com.elvavan.anim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class TranslateManager {

	public static void praiseMove(final View imgView) {
		AnimatorSet animatorSetGroup2 = new AnimatorSet();

		ObjectAnimator animLeft = ObjectAnimator.ofFloat(imgView, "translationX", 250f, -150f);

		ObjectAnimator animTop = ObjectAnimator.ofFloat(imgView, "translationY", 0f, -50f);
		ObjectAnimator animBootom = ObjectAnimator.ofFloat(imgView, "translationY", -50f, 0f);

		// after() makes the drop run first, and the slide and the rise then start together once it
		// ends.
		animatorSetGroup2.play(animLeft).with(animTop).after(animBootom);
		animatorSetGroup2.start();
	}
	
	public static void praiseMoveNew(final View imgView) {
	}
}
