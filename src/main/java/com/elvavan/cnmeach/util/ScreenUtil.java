package com.elvavan.cnmeach.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

/**
 * Screen measures and a picture of the current screen.
 */
public class ScreenUtil {

    private static ScreenUtil instance;

    public int screen_width;
    public int screen_height;
    /** Height of the status bar above the title bar, in pixels. */
    public int titlebar_height;

    private ScreenUtil(Context context) {
        screen_width = context.getResources().getDisplayMetrics().widthPixels;
        screen_height = context.getResources().getDisplayMetrics().heightPixels;
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        titlebar_height = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static synchronized ScreenUtil getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding an activity. The measures
            // are read only once, so a later rotation does not change them.
            instance = new ScreenUtil(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Draws the activity's window without the status bar. With half, the picture is made at half
     * size (enough for a blurred background).
     */
    public static Bitmap captureWithoutStatusBar(Activity activity, boolean half) {
        View decor = activity.getWindow().getDecorView();
        int width = decor.getWidth();
        int height = decor.getHeight();
        // Before the first layout the decor view has no size, so the display size is used instead.
        if (width <= 0 || height <= 0) {
            width = activity.getResources().getDisplayMetrics().widthPixels;
            height = activity.getResources().getDisplayMetrics().heightPixels;
        }
        Rect frame = new Rect();
        decor.getWindowVisibleDisplayFrame(frame);
        // The top is clamped to 0 through height - 1, so at least one row is left below it.
        int top = Math.max(0, Math.min(frame.top, height - 1));
        float scale = half ? 0.5f : 1f;
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) (width * scale)),
                Math.max(1, (int) ((height - top) * scale)), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling comes first and the translate is given in unscaled pixels, so the status bar is
        // cut off and the rest is drawn at the chosen scale.
        canvas.scale(scale, scale);
        canvas.translate(0, -top);
        decor.draw(canvas);
        return bitmap;
    }
}
