package com.netease.eplay.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 头像框工具：把含头像的视图组包进一层容器，在头像上叠一个头像框视图。
 */
public class ContentViewUtil {
    /**
     * 头像框的描边颜色与宽度（dp）
     */
    private static final int FRAME_COLOR = 0xFFFF9800;
    private static final int FRAME_WIDTH_DP = 2;

    private ContentViewUtil() {
    }

    /**
     * 用容器包住 group 并加入隐藏的头像框视图，返回容器。group 已有父视图时，容器接替它的位置、布局参数和 id。
     */
    public static View wrapAvatarFrame(Context context, ViewGroup group) {
        AvatarFrameLayout wrapper = new AvatarFrameLayout(context);
        ViewGroup.LayoutParams params = group.getLayoutParams();
        ViewGroup parent = (ViewGroup) group.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(group);
            parent.removeViewAt(index);
            parent.addView(wrapper, index, params);
        } else if (params != null) {
            wrapper.setLayoutParams(params);
        }
        wrapper.setId(group.getId());
        group.setId(View.NO_ID);

        // 容器按原尺寸占位，group 在其中铺满；原尺寸为 wrap_content 的方向仍按内容
        FrameLayout.LayoutParams groupParams;
        if (params == null) {
            groupParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            groupParams = new FrameLayout.LayoutParams(innerSize(params.width),
                    innerSize(params.height));
        }
        wrapper.addView(group, groupParams);

        ImageView frameView = new ImageView(context);
        frameView.setScaleType(ImageView.ScaleType.FIT_XY);
        frameView.setVisibility(View.GONE);
        wrapper.addView(frameView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        wrapper.frameView = frameView;
        return wrapper;
    }

    /**
     * 取 wrapAvatarFrame 返回的容器中的头像框视图
     */
    public static ImageView findAvatarFrame(ViewGroup wrapper) {
        return ((AvatarFrameLayout) wrapper).frameView;
    }

    /**
     * 按 frameType 显示头像框：0 表示无框，隐藏；其他值在 photo 上画框。photo 须在 frame 所属容器之内。
     */
    public static void applyAvatarFrame(ImageView photo, ImageView frame, int frameType) {
        if (frameType == 0) {
            frame.setVisibility(View.GONE);
            return;
        }
        ((AvatarFrameLayout) frame.getParent()).photoView = photo;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.TRANSPARENT);
        drawable.setStroke((int) (FRAME_WIDTH_DP * frame.getResources().getDisplayMetrics().density),
                FRAME_COLOR);
        frame.setImageDrawable(drawable);
        frame.setVisibility(View.VISIBLE);
    }

    private static int innerSize(int size) {
        return size == ViewGroup.LayoutParams.WRAP_CONTENT ? ViewGroup.LayoutParams.WRAP_CONTENT
                : ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
