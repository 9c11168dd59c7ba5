package com.elvavan.cnmeach.newpack.view.pathscroll;

/**
 * Turns a finger drag into the stretched bottom of the background view and the top margin of the
 * content below it; the drag is damped (the view moves 1 px per 2.5 px of finger travel).
 */
public class TouchTool {

    private static final float DAMPING = 2.5F;

    private final int startY;

    /**
     * Only startY is kept; startX, endX and endY are ignored.
     */
    public TouchTool(int startX, int startY, int endX, int endY) {
        this.startY = startY;
    }

    /**
     * Example: startY 300 and dy 100 give 340.
     */
    public int getScrollY(float dy) {
        return (int) (startY + dy / DAMPING);
    }

    /**
     * Top margin for the content: how far the background's bottom has moved down.
     */
    public int getMarginTop(float dy) {
        // Example: dy 100 gives 40. The cast truncates toward zero.
        return (int) (dy / DAMPING);
    }
}
