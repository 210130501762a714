/*
 * A grid of images with three columns and a spacing dimension by default, plus switches to block
 * touch and to shrink the width to the items shown. Several getters cover platform levels that
 * lack the public accessor: column width is read by reflection below Jelly Bean, horizontal
 * spacing comes from the cached spacing field there, and the column count is fixed at 3 below
 * Honeycomb. ratio and showCount are kept for callers, and only showCount affects measuring here.
 */
package com.netease.eplay.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import com.netease.eplay.R;

import java.lang.reflect.Field;

public class ImageGridView extends GridView {

	private static final int DEFAULT_COLUMNS = 3;
	private static final double DEFAULT_RATIO = 1.0d;

	private boolean touchDisabled;
	private boolean warpWidth;
	private boolean widthAdjusted;
	private int showCount;
	// width / height
	private double ratio;
	/**
	 * Cached spacing dimension; below Jelly Bean it is the horizontal spacing whatever value is
	 * passed in.
	 */
	private int spacing;

	public ImageGridView(Context context) {
		super(context);
		init(context);
	}

	public ImageGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ImageGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	protected void init(Context context) {
		touchDisabled = false;
		warpWidth = false;
		widthAdjusted = false;

		// -1 means unset. With warpWidth on, onMeasure caps the count to -1, the width comes out
		// negative and no narrowing happens, so callers must set showCount for it to work.
		showCount = -1;
		ratio = DEFAULT_RATIO;

		setNumColumns(DEFAULT_COLUMNS);
		spacing = (int) context.getResources().getDimension(
				R.dimen.image_grid_view_spacing);
		setHorizontalSpacing(spacing);
		setVerticalSpacing(spacing);
	}

	public void disableTouchEvent(boolean disable) {
		touchDisabled = disable;
	}

	public void enableWarpWidth(boolean warpWidth) {
		this.warpWidth = warpWidth;
	}

	@SuppressLint("NewApi")
	@Override
	public int getColumnWidth() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			return super.getColumnWidth();
		} else {
			Field t;
			try {
				t = GridView.class.getDeclaredField("mColumnWidth");
				t.setAccessible(true);
				Integer value = (Integer) t.get(this);
				t.setAccessible(false);
				return value;
			} catch (NoSuchFieldException | IllegalAccessException e) {
				// A reflection failure is raised as an unchecked exception rather than returning a
				// made-up width.
				throw new RuntimeException(e);
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	public int getHorizontalSpacing() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			return super.getHorizontalSpacing();
		} else {
			return spacing;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public int getNumColumns() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			return super.getNumColumns();
		} else {
			// Below Honeycomb, calls to setNumColumns don't change this value.
			return DEFAULT_COLUMNS;
		}
	}

	public double getRatio() {
		return ratio;
	}

	public int getShowCount() {
		return showCount;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepting every event keeps children from seeing any touch. Together with
		// onTouchEvent returning false, the grid also consumes nothing, so the touch goes back to
		// the parent.
		if (touchDisabled) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Narrowing happens at most once: after the first success widthAdjusted stays true, and
		// later passes keep the full width from super.
		if (warpWidth && !widthAdjusted) {
			int count = getCount();
			if (count > showCount) {
				count = showCount;
			}
			int columns = getNumColumns();
			if (count < columns && columns != 0) {
				int measuredHeight = getMeasuredHeight();

				int measuredWidth = getMeasuredWidth();
				// For example, 300 px across 3 columns with 2 items shown gives columns of 100 and
				// a width of 200. Spacing is not subtracted.
				int columnWidth = measuredWidth / getNumColumns();
				measuredWidth = columnWidth * count;
				if (measuredWidth > 0) {
					widthAdjusted = true;
					setMeasuredDimension(measuredWidth, measuredHeight);
				}
			}
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (touchDisabled) {
			return false;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void setHorizontalSpacing(int horizontalSpacing) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			super.setHorizontalSpacing(horizontalSpacing);
		} else {
			// Below Jelly Bean the argument is ignored, so there setItemSpacing changes only the
			// vertical spacing.
			super.setHorizontalSpacing(spacing);
		}
	}
	
	public void setItemSpacing(int space) {
		setHorizontalSpacing(space);
		setVerticalSpacing(space);
	}
	
	@Override
	public void setNumColumns(int numColumns) {
		super.setNumColumns(numColumns);
	}

	public void setRatio(double ratio) {
		this.ratio = ratio;
	}

	public void setShowCount(int showCount) {
		this.showCount = showCount;
	}
}
