package com.netease.eplay.util;

public final class StyleableIds {
    public static final int[] AVLoadingIndicatorView = {
            AttrIds.indicator, AttrIds.indicator_color
    };
    public static int AVLoadingIndicatorView_indicator = 0;
    public static int AVLoadingIndicatorView_indicator_color = 1;

    public static final int[] TwoLineTextView = {
            AttrIds.line1Size, AttrIds.line1Color,
            AttrIds.line2Size, AttrIds.line2Color
    };
    public static int TwoLineTextView_line1Size = 0;
    public static int TwoLineTextView_line1Color = 1;
    public static int TwoLineTextView_line2Size = 2;
    public static int TwoLineTextView_line2Color = 3;
}
