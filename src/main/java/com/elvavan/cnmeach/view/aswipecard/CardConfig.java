/*
 * Shared constants for swipe cards: rotation, the number of cards shown, vertical offset, scale
 * step, and swipe direction flags.
 */
package com.elvavan.cnmeach.view.aswipecard;

public interface CardConfig {
    float DEFAULT_ROTATE_DEGREE = 15.0f;
    int DEFAULT_SHOW_ITEM = 3;
    int DEFAULT_TRANSLATE_Y = 14;
    float DEFAULT_SCALE = 0.1f;
    int SWIPED_LEFT = 1;
    int SWIPED_RIGHT = 4;
    int SWIPING_NONE = 1;
    int SWIPING_LEFT = 4;
    int SWIPING_RIGHT = 8;
}
