package com.netease.eplay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView that wraps its rows but never grows taller than maxHeight. Until setMaxHeight is
 * called the height is not limited.
 */
public class LimitHeightListView extends ListView {

	private int maxHeight = -1;

	public LimitHeightListView(Context context) {
		super(context);
	}

	public LimitHeightListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LimitHeightListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (maxHeight >= 0) {
			// AT_MOST makes ListView measure all rows, then stop at maxHeight. For example, 8 rows
			// of 50 px with a limit of 300 give 300 and the rest scrolls.
			heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight,
					View.MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
