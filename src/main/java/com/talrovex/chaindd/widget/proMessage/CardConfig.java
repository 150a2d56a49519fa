/*
 * Constants for the card stack: a default rotation in degrees and Y translation, how many cards
 * sit below the top one, and swipe direction codes. The SWIPING_ and SWIPED_ codes share the
 * values 1 and 2.
 */
package com.talrovex.chaindd.widget.proMessage;

public final class CardConfig {
    public static final float DEFAULT_ROTATE_DEGREE = 15f;
    public static final int DEFAULT_TRANSLATE_Y = 14;
    public static final int DEFAULT_SHOW_ITEM = 2;

    public static final int SWIPING_NONE = 0;
    public static final int SWIPING_LEFT = 1;
    public static final int SWIPING_RIGHT = 2;

    public static final int SWIPED_LEFT = 1;
    public static final int SWIPED_RIGHT = 2;

}
