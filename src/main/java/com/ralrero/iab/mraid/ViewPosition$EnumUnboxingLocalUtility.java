/*
 * Translates an int position code in the range 1 to 7 into the matching android.view.Gravity bit
 * mask with a switch. Corner and edge codes combine one horizontal flag with one vertical flag,
 * and code 4 maps to Gravity.CENTER.
 */
package com.ralrero.iab.mraid;

import android.view.Gravity;

public final class ViewPosition$EnumUnboxingLocalUtility {
    private static final int TOP_LEFT = 1;
    private static final int TOP_CENTER = 2;
    private static final int TOP_RIGHT = 3;
    private static final int CENTER = 4;
    private static final int BOTTOM_LEFT = 5;
    private static final int BOTTOM_CENTER = 6;
    private static final int BOTTOM_RIGHT = 7;

    public static int toGravity(int viewPosition) {
        switch (viewPosition) {
            case TOP_LEFT:
                return Gravity.LEFT | Gravity.TOP;
            case TOP_CENTER:
                return Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            case TOP_RIGHT:
                return Gravity.RIGHT | Gravity.TOP;
            case CENTER:
                return Gravity.CENTER;
            case BOTTOM_LEFT:
                return Gravity.LEFT | Gravity.BOTTOM;
            case BOTTOM_CENTER:
                return Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            case BOTTOM_RIGHT:
                return Gravity.RIGHT | Gravity.BOTTOM;
            // Any code outside 1 to 7, such as 0 or 8, ends here with a NullPointerException
            // rather than a default gravity.
            default:
                throw new NullPointerException();
        }
    }
}
