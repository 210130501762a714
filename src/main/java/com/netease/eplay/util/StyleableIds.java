package com.netease.eplay.util;

import com.netease.eplay.R;

public final class StyleableIds {
    public static final int[] AVLoadingIndicatorView = {
            R.attr.indicator, R.attr.indicator_color
    };
    public static int AVLoadingIndicatorView_indicator = 0;
    public static int AVLoadingIndicatorView_indicator_color = 1;

    public static final int[] TwoLineTextView = {
            R.attr.line1Size, R.attr.line1Color,
            R.attr.line2Size, R.attr.line2Color
    };
    public static int TwoLineTextView_line1Size = 0;
    public static int TwoLineTextView_line1Color = 1;
    public static int TwoLineTextView_line2Size = 2;
    public static int TwoLineTextView_line2Color = 3;
}
