package com.netease.eplay.util;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * ContentViewUtil 生成的包装视图。每次布局后把头像框视图摆到头像所在的矩形上。
 */
class AvatarFrameLayout extends FrameLayout {
    ImageView frameView;
    /**
     * 头像视图，须在本视图之内；applyAvatarFrame 设置
     */
    View photoView;

    AvatarFrameLayout(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (photoView == null || frameView.getVisibility() != VISIBLE) {
            return;
        }
        int x = 0;
        int y = 0;
        View view = photoView;
        while (view != this) {
            x += view.getLeft();
            y += view.getTop();
            view = (View) view.getParent();
        }
        frameView.layout(x, y, x + photoView.getWidth(), y + photoView.getHeight());
    }
}
