/*
 * Each addHeart call adds a face ImageView at the bottom centre and starts an animation. The
 * animation first grows and fades the face in, then moves it along a random curve to the top edge
 * while fading it out, and removes the view when done. The curve points come from the size last
 * seen by onSizeChanged, so faces added before the first layout fly within a faceSize square.
 */
package com.elvavan.anim.praise;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvavan.cnmeach.fragment.first.mface.MomentFaceHelp;
import com.elvavan.cnmeach.newpack.util.NumericUtils;

import java.util.Random;

/**
 * Layout that floats praise faces up from its bottom centre along random Bezier curves, fading
 * them out; each face is removed when its flight ends.
 */
public class PeriscopeLayout extends RelativeLayout {

    private final Random random = new Random();
    private int mWidth;
    private int mHeight;
    /**
     * 30 dp in pixels, for example 60 px at density 2; used for the face's width and height and as
     * the minimum flight area.
     */
    private int faceSize;

    public PeriscopeLayout(Context context) {
        this(context, null);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        faceSize = (int) (30 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    /**
     * Floats one face; faceId is the praise face id (7, the plain praise, when unreadable).
     */
    public void addHeart(String faceId) {
        ImageView imageView = new ImageView(getContext());
        MomentFaceHelp.getLocalFaceImage(NumericUtils.parseInt(faceId, 7), 1, imageView, getContext());
        // These rules place the view only until the curve animation starts setting its x and y.
        LayoutParams lp = new LayoutParams(faceSize, faceSize);
        lp.addRule(CENTER_HORIZONTAL, TRUE);
        lp.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        addView(imageView, lp);
        getAnimator(imageView).start();
    }

    private Animator getAnimator(final View target) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, View.ALPHA, 0.2f, 1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, 0.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.2f, 1f);
        AnimatorSet enter = new AnimatorSet();
        // A 300 ms enter phase followed by the 2000 ms curve, so each face lasts about 2.3 s
        // before removal.
        enter.setDuration(300);
        enter.playTogether(alpha, scaleX, scaleY);

        ValueAnimator bezier = getBezierAnimator(target);

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(enter, bezier);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Each face removes itself when its set ends, so repeated calls do not leave views
                // behind.
                removeView(target);
            }
        });
        return set;
    }

    private ValueAnimator getBezierAnimator(final View target) {
        // Clamping to faceSize keeps the Random bounds positive before the first size change,
        // while width and height are still 0.
        int w = Math.max(mWidth, faceSize);
        int h = Math.max(mHeight, faceSize);
        // Start is the top-left corner that centres the face on the bottom edge; end is a random x
        // on the top edge.
        PointF start = new PointF((w - faceSize) / 2f, h - faceSize);
        PointF end = new PointF(random.nextInt(w), 0);
        // p1 lies in the lower half and p2 in the upper half: for h = 600, p1.y is 300..600 and
        // p2.y is 0..300. The +1 makes h/2 itself reachable, since nextInt excludes its bound.
        PointF p1 = new PointF(random.nextInt(w), random.nextInt(h / 2 + 1) + h / 2f);
        PointF p2 = new PointF(random.nextInt(w), random.nextInt(h / 2 + 1));
        ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(p1, p2), start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF p = (PointF) animation.getAnimatedValue();
                target.setX(p.x);
                target.setY(p.y);
                // Alpha falls linearly from 1 to 0 over the curve, taking over from the 1 the
                // enter phase left.
                target.setAlpha(1 - animation.getAnimatedFraction());
            }
        });
        animator.setTarget(target);
        animator.setDuration(2000);
        return animator;
    }
}
