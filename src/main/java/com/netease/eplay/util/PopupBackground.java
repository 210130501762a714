/*
 * Maps a popup item's position within a group and a white or grey style to one of eight drawable
 * resources, loaded through ResourceUtil.
 */
package com.netease.eplay.util;

import android.graphics.drawable.Drawable;

import com.netease.eplay.R;

/**
 * Common component styles and attributes.
 */

public class PopupBackground {
    /**
     * Position and style codes are mutable public statics compared by value, so reassigning one
     * changes which drawable getBackground picks.
     */
    public static int POS_SINGLE = 1;
    public static int POS_TOP = 2;
    public static int POS_BOTTOM = 3;
    public static int POS_MIDDLE = 4;

    public static int STYLE_WHITE = 1;
    public static int STYLE_GREY = 2;

    /**
     * Checks the style first, then the position. Any style or position outside the listed codes,
     * such as style 3 or position 0, leaves the result null.
     */
    public static Drawable getBackground(int viewPosition, int backgroundStyle) {
        Drawable background = null;
        if (backgroundStyle == STYLE_WHITE) {
            if (viewPosition == POS_SINGLE) {
                background = ResourceUtil.getDrawable(R.drawable.eplay_pop_single_white);
            } else if (viewPosition == POS_TOP) {
                background = ResourceUtil.getDrawable(R.drawable.eplay_pop_top_white);
            } else if (viewPosition == POS_BOTTOM) {
                background = ResourceUtil.getDrawable(R.drawable.eplay_pop_bottom_white);
            } else if (viewPosition == POS_MIDDLE) {
                background = ResourceUtil.getDrawable(R.drawable.eplay_pop_middle_white);
            }
        } else if (backgroundStyle == STYLE_GREY) {
            if (viewPosition == POS_SINGLE) {
                background = ResourceUtil.getDrawable(R.drawable.eplay_pop_single_grey);
            } else if (viewPosition == POS_TOP) {
                background = ResourceUtil.getDrawable(R.drawable.eplay_pop_top_grey);
            } else if (viewPosition == POS_BOTTOM) {
                background = ResourceUtil.getDrawable(R.drawable.eplay_pop_bottom_grey);
            } else if (viewPosition == POS_MIDDLE) {
                background = ResourceUtil.getDrawable(R.drawable.eplay_pop_middle_grey);
            }
        }
        return background;
    }
}
