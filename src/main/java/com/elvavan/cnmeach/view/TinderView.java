/*
 * Keeps a list of users and one full-size image card per user, with the last child drawn on top. A
 * drag on the frame moves and tilts only the top card. On release, release either flies it out,
 * removing it from both the views and the list before calling the listener, or animates it back.
 * Each card loads the user's avatar, or the image file id when there is no avatar, through App
 * using imageOptions.
 */
package com.elvavan.cnmeach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import net.dalrira.User;

/**
 * Stack of user cards (each shows the user's photo and carries the User as its tag). The top card
 * follows the finger; released beyond a third of the screen width it flies out to that side and
 * the listener hears onLeftExit/onRightExit, otherwise it returns and onBackToNormal is called.
 */
public class TinderView extends FrameLayout {

    public interface TinderViewEventListener {
        void onLeftExit(View exitView);

        void onRightExit(View exitView);

        void onBackToNormal(View exitView);
    }

    /**
     * Read when each card is built, so it must be set before showCards or addUser to take effect.
     */
    public DisplayImageOptions imageOptions;
    public TinderViewEventListener eventListener;

    private final List<User> users = new ArrayList<User>();
    /**
     * Starts as the display width in pixels; it scales the tilt and sets the exit threshold and
     * distance.
     */
    private int screenWidth;
    private float downX;
    private float downY;
    private View dragging;

    public TinderView(Context context) {
        super(context);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public TinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public void setScreenWidth(int width) {
        screenWidth = width;
    }

    /**
     * Replaces the stored users without building cards; every element is cast to User, so any
     * other type throws ClassCastException.
     */
    public void setUsers(List users) {
        this.users.clear();
        for (Object o : users) {
            this.users.add((User) o);
        }
    }

    /**
     * Builds one card per user; the last user of the list is on top.
     */
    public void showCards() {
        removeAllViews();
        for (User user : users) {
            addView(createCard(user));
        }
    }

    /**
     * Puts a new card at the bottom of the stack.
     */
    public void addUser(User user) {
        // Using index 0 in both the list and the children keeps the two in the same order.
        users.add(0, user);
        addView(createCard(user), 0);
    }

    public User getCurrentUser() {
        if (getChildCount() == 0) {
            return null;
        }
        // The top card is the last child, and its tag is the user it was built for.
        return (User) getChildAt(getChildCount() - 1).getTag();
    }

    public void clear() {
        users.clear();
        removeAllViews();
    }

    private View createCard(User user) {
        ImageView card = new ImageView(getContext());
        card.setScaleType(ImageView.ScaleType.CENTER_CROP);
        card.setTag(user);
        String fileId = user.getAvatar();
        if (fileId == null) {
            fileId = user.getImageFileId();
        }
        if (fileId != null) {
            // The URL is the download prefix plus the bare file id; with no file id the card stays
            // empty.
            App.displayImage(ImageDirUtil.getPicDownloadUrl(false) + App.getBareFileId(fileId), card, imageOptions);
        }
        card.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return card;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes every touch away from the cards whenever at least one card exists.
        return getChildCount() > 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                // Only the card on top at touch-down moves during this gesture.
                dragging = getChildAt(getChildCount() - 1);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging != null) {
                    float dx = event.getRawX() - downX;
                    dragging.setTranslationX(dx);
                    dragging.setTranslationY(event.getRawY() - downY);
                    // Tilt in degrees grows with horizontal distance: on a 1080 px screen a 540 px
                    // drag gives 540 / 1080 * 20 = 10.
                    dragging.setRotation(dx / screenWidth * 20);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != null) {
                    release(dragging, event.getRawX() - downX);
                    dragging = null;
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void release(final View card, float dx) {
        // The exit threshold is a third of the width, 360 px on a 1080 px screen; the card then
        // flies 1.5 widths off to that side over 200 ms.
        if (Math.abs(dx) > screenWidth / 3f) {
            final boolean left = dx < 0;
            card.animate().translationX(left ? -screenWidth * 1.5f : screenWidth * 1.5f).setDuration(200)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            removeView(card);
                            // Removes the first user equal to the card's tag.
                            users.remove(card.getTag());
                            if (eventListener != null) {
                                if (left) {
                                    eventListener.onLeftExit(card);
                                } else {
                                    eventListener.onRightExit(card);
                                }
                            }
                        }
                    }).start();
        } else {
            card.animate().translationX(0).translationY(0).rotation(0).setDuration(200).start();
            if (eventListener != null) {
                // Called at once, while the return animation is still running.
                eventListener.onBackToNormal(card);
            }
        }
    }
}
