/*
 * Two scroll offsets are in play: this view's own scroll position, and a separate offset that
 * scrollBy puts on its first child. onInterceptTouchEvent records where a press starts.
 * onTouchEvent turns each move into a damped child offset while the outer scroll is at an end, and
 * lifting the finger hands that offset to SnapHandler. contentView is picked up in
 * onFinishInflate, so touches before then go straight to HorizontalScrollView.
 */
package com.netease.eplay.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.netease.eplay.util.ScreenLayout;

/**
 * Gives a stretchy edge. While the scroll view sits at either end, drags scroll the child by 40%
 * of the finger movement, up to edgeThreshold. On release or cancel, snapHandler returns the
 * child's offset from savedScrollX in steps.
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {

	private static final float SCROLL_RATIO = 0.4f;

	int savedScrollX = 0;
	boolean snapping = false;
	int snapStep = 0;
	Handler snapHandler = new SnapHandler(this);
	// the internal container
	View contentView;
	private float lastX;
	
	private int edgeThreshold;

	public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(isInEditMode()) {
			return;
		}
		// The stretch limit is a quarter of the popup width; an 800 px popup gives 200 px.
		edgeThreshold = ScreenLayout.getPopupSize().getWidth() / 4;
	}

	public CustomHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		edgeThreshold = ScreenLayout.getPopupSize().getWidth() / 4;
	}
	
	private boolean isAtEdge() {
		// diff is the largest scroll position: a 1000 px child in a 600 px view gives 400, so this
		// is true at 0 or at 400.
		int diff = contentView.getMeasuredWidth() - this.getWidth();
		int currentScrollX = this.getScrollX();
		return currentScrollX == 0 || currentScrollX == diff;
	}

	private void startSnap() {
		savedScrollX = contentView.getScrollX();
		// snap step is hard-coded as 10
		snapStep = savedScrollX / 10;
		snapHandler.sendEmptyMessage(0);
	}

	private void handleTouch(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if(contentView.getScrollX() != 0) {
				snapping = true;
				startSnap();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float currentX = ev.getX();
			// This is positive when the finger moves left. For example, lastX 300 and currentX 250
			// give 50, which SCROLL_RATIO scales to a scrollBy of 20.
			int moveXDiff = (int)(lastX - currentX);
			lastX = currentX;
			if (isAtEdge()) {
				int currentScrollX = contentView.getScrollX();
				// The bound is checked before the move is applied, so one move can pass it: with
				// an offset of 190, a threshold of 200 and a step of 20, the offset ends at 210.
				if(currentScrollX < edgeThreshold && currentScrollX > -edgeThreshold) {
					int scrollOffset = (int)(moveXDiff * SCROLL_RATIO);
					contentView.scrollBy(scrollOffset, 0);
					snapping = false;
				}
			}
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0) {
			contentView = getChildAt(0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Only the press point is taken here, because this method sees ACTION_DOWN before any
			// child does; it gives the first ACTION_MOVE a base to measure from.
			lastX = ev.getX();
		} 
		
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (contentView == null) {
			return super.onTouchEvent(ev);
		}
		
		handleTouch(ev);

		return super.onTouchEvent(ev);
	}
}
