/*
 * Computes popup and sub-area sizes from the screen size and caches them in static fields that the
 * getters return. init reads the display size, then runs a portrait or landscape layout. Each
 * layout first fits a popup with a fixed aspect ratio into the screen, then splits it into title,
 * body, label, padding and icon sizes using weights read from dimension resources. Every getter
 * returns null, or 0 for getContentWidth, until init has run with a non-null display size. Calling
 * init again, for example after rotation, overwrites every value.
 */
package com.netease.eplay.util;

import android.app.Activity;
import android.graphics.Point;
import android.util.DisplayMetrics;

import com.netease.eplay.R;
import com.netease.eplay.api.EplayLog;

public class ScreenLayout {
    public static Size getScreenSize() {
        return screenSize;
    }

    // 弹窗的宽高比
    private static final double ASPECT_RATIO = 1.6125;
    // 弹窗与屏幕之间的放大系数
    private static final double SCALE = 0.88889;
    // Padding 的比例系数
    private static final double MARGIN_RATIO = 0.05;
    /**
     * Used for horizontal padding in both layouts, while MARGIN_RATIO sets the vertical padding.
     */
    private static final double MARGIN_RATIO_SMALL = 0.01;
    // 图标边长相对于标签尺寸的比例系数
    private static final double PADDING_RATIO = 0.3;
    /**
     * Cached results: init sets screenSize, and the chosen layout method rewrites all the rest.
     */
    private static Size screenSize;
    private static Size popupSize;
    private static Size titleSize;
    private static Size bodySize;
    private static Size labelSize;
    private static Size paddingSize;
    private static Size iconSize;
    private static int contentWidth;

    public static void init(Activity context) {
        Point size = DeviceUtil.getDisplaySize(context);
        // A null display size leaves all earlier values untouched and skips the log.
        if (size != null) {
            screenSize = new Size(size.x, size.y);

            if (DeviceUtil.isPortrait(context)) {
                layoutForPortrait();
            } else {
                layoutForLandscape();
            }

            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            StringBuilder builder = new StringBuilder();
            builder.append("Screen width: ").append(screenSize.getWidth()).append("\n");
            builder.append("Screen heigth: ").append(screenSize.getHeight()).append("\n");
            builder.append("Screen density: ").append(metrics.density).append("\n");
            builder.append("Screen densityDpi: ").append(metrics.densityDpi).append("\n");
            EplayLog.info(EplayLog.MODULE_INNER_CONTROL, builder.toString());
        }
    }

    public static Size getPopupSize() {
        return popupSize;
    }

    public static Size getTitleSize() {
        return titleSize;
    }

    public static Size getBodySize() {
        return bodySize;
    }

    public static Size getLabelSize() {
        return labelSize;
    }

    public static Size getPaddingSize() {
        return paddingSize;
    }

    public static Size getIconSize() {
        return iconSize;
    }

    public static int getContentWidth() {
        return contentWidth;
    }

    private static void layoutForPortrait() {
        // Portrait starts from the height. On a 1080x1920 screen, height = (int)(1920 * 0.88889) =
        // 1706 and width = (int)(1706 * 1.6125) = 2750. That is not below 1080, so width falls
        // back to (int)(1080 * 0.88889) = 960.
        int height = (int) (screenSize.getHeight() * SCALE);

        int width = (int) (height * ASPECT_RATIO);
        if (width >= screenSize.getWidth()) {
            width = (int) (screenSize.getWidth() * SCALE);
        }

        popupSize = new Size(width, height);

        float titleHeightScale = ResourceUtil.getFloat(R.dimen.eplay_title_weight);
        float titleWidthScale = ResourceUtil.getFloat(R.dimen.eplay_title_body_weight);
        float bodyHeightScale = ResourceUtil.getFloat(R.dimen.eplay_body_weight);
        float labelHeightScale = ResourceUtil.getFloat(R.dimen.eplay_label_weight);
        // standardWidth and bodyWidth are the same product, and labelWidth applies the label
        // weight to the width as well as to the height.
        int standardWidth = Math.round(width * titleWidthScale);
        int titleHeight = Math.round(titleHeightScale * height);
        int bodyWidth = Math.round(titleWidthScale * width);
        int bodyHeight = Math.round(bodyHeightScale * height);
        int labelWidth = Math.round(width * labelHeightScale);
        int labelHeight = Math.round(labelHeightScale * height);

        titleSize = new Size(standardWidth, titleHeight);
        bodySize = new Size(bodyWidth, bodyHeight);
        labelSize = new Size(labelWidth, labelHeight);
        // Horizontal padding is 1% of the label width, and vertical padding is 5% of a quarter of
        // the popup height; height / 4 is integer division before scaling.
        paddingSize = new Size((int) (labelWidth * MARGIN_RATIO_SMALL), (int) ((height / 4) * MARGIN_RATIO));
        int iconSizeValue = (int) (labelWidth * PADDING_RATIO);
        iconSize = new Size(iconSizeValue, iconSizeValue);

        contentWidth = width;
    }

    private static void layoutForLandscape() {
        // Landscape starts from the width. On a 1920x1080 screen, width = (int)(1920 * 0.88889) =
        // 1706 and height = (int)(1706 / 1.6125) = 1057, which is below 1080 and kept.
        int width = (int) (screenSize.getWidth() * SCALE);

        int height = (int) (width / ASPECT_RATIO);
        if (height >= screenSize.getHeight()) {
            height = (int) (screenSize.getHeight() * SCALE);
        }

        popupSize = new Size(width, height);

        float titleHeightScale = ResourceUtil.getFloat(R.dimen.eplay_title_weight);
        float bodyHeightScale = ResourceUtil.getFloat(R.dimen.eplay_body_weight);
        float labelHeightScale = ResourceUtil.getFloat(R.dimen.eplay_label_weight);
        int titleHeight = Math.round(titleHeightScale * height);
        int bodyHeight = Math.round(bodyHeightScale * height);
        int labelHeight = Math.round(height * labelHeightScale);

        // Title, body and label all span the full popup width here; only their heights come from
        // the resource weights.
        titleSize = new Size(width, titleHeight);
        bodySize = new Size(width, bodyHeight);
        labelSize = new Size(width, labelHeight);
        // Horizontal padding is 1% of a quarter of the width, (1706 / 4) * 0.01 = 4 in the example
        // above. Vertical padding is 5% of the label height, and icons are 30% of the label
        // height.
        paddingSize = new Size((int) ((width / 4) * MARGIN_RATIO_SMALL), (int) (labelHeight * MARGIN_RATIO));
        int iconSizeValue = (int) (labelHeight * PADDING_RATIO);
        iconSize = new Size(iconSizeValue, iconSizeValue);

        contentWidth = width;
    }
}
