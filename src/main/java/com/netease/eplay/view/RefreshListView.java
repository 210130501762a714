package com.netease.eplay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.eplay.R;

/**
 * A ListView with a pull-to-refresh header and a load-more footer. Both are added in the
 * constructor, before any adapter, as rows that cannot be selected or item-clicked; the header
 * counts in getHeaderViewsCount.
 *
 * Pulling needs an OnRefreshListener. The header is pulled down at half the finger's distance;
 * released at full height it stays open and calls onRefresh until onRefreshComplete.
 *
 * The footer shows the type last given to setFooterViewType: 2 no more rows, 3 all rows loaded,
 * 4 more rows (a scroll that stops at the footer calls onLoadMore), 5 loading failed (tapping the
 * footer calls onLoadMore), 6 hidden. It starts hidden. While loading, the footer shows a progress
 * bar until onFootLoadingComplete.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener,
		View.OnClickListener {

	public static final int FOOTER_NO_MORE = 2;
	public static final int FOOTER_ALL_LOADED = 3;
	public static final int FOOTER_MORE = 4;
	public static final int FOOTER_FAILED = 5;
	public static final int FOOTER_HIDDEN = 6;

	private static final int HEADER_DONE = 0;
	private static final int HEADER_PULLING = 1;
	private static final int HEADER_RELEASE = 2;
	private static final int HEADER_REFRESHING = 3;

	private static final float PULL_RATIO = 2f;

	private static final String TEXT_PULL = "Pull to refresh";
	private static final String TEXT_RELEASE = "Release to refresh";
	private static final String TEXT_LOADING = "Loading...";
	private static final String TEXT_NO_MORE = "No more";
	private static final String TEXT_ALL_LOADED = "All loaded";
	private static final String TEXT_MORE = "More";

	private LinearLayout headerView;
	private ProgressBar headerProgress;
	private TextView headerText;
	private int headerHeight;
	private int headerState = HEADER_DONE;
	private boolean pulling;
	private float pullStartY;

	private LinearLayout footerView;
	private ProgressBar footerProgress;
	private TextView footerText;
	private int footerType = FOOTER_HIDDEN;
	private boolean footLoading;
	private boolean footerShowing;

	private boolean firstItemShowing = true;
	private int savedPosition;
	private int savedTop;

	private OnRefreshListener refreshListener;
	private FooterLoadListener loadingListener;
	private ScrollStateCallback firstItemListener;

	public RefreshListView(Context context) {
		super(context);
		init(context);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		int padding = context.getResources().getDimensionPixelSize(
				R.dimen.edimen_text_view_inner_margin) * 3;

		headerView = new LinearLayout(context);
		headerView.setGravity(Gravity.CENTER);
		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headerView.addView(headerProgress);
		headerText = new TextView(context);
		headerText.setPadding(padding, padding, padding, padding);
		headerView.addView(headerText);
		// Measured with the longest text, so the full height fits every state.
		headerText.setText(TEXT_RELEASE);
		headerView.measure(0, 0);
		headerHeight = headerView.getMeasuredHeight();
		setHeaderState(HEADER_DONE);
		addHeaderView(headerView, null, false);

		footerView = new LinearLayout(context);
		footerView.setGravity(Gravity.CENTER);
		footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		footerView.addView(footerProgress);
		footerText = new TextView(context);
		footerText.setPadding(padding, padding, padding, padding);
		footerView.addView(footerText);
		footerView.setOnClickListener(this);
		refreshFooter();
		addFooterView(footerView, null, false);

		setOnScrollListener(this);
	}

	public void setOnRefreshListner(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setLoadingListener(FooterLoadListener listener) {
		loadingListener = listener;
	}

	public void setFirstItemShowingStatusChangedListener(ScrollStateCallback listener) {
		firstItemListener = listener;
	}

	public void setFooterViewType(int type) {
		footerType = type;
		refreshFooter();
	}

	public void onFootLoadingComplete() {
		footLoading = false;
		refreshFooter();
	}

	public void onRefreshComplete() {
		setHeaderState(HEADER_DONE);
	}

	/**
	 * Goes back to the row and offset shown when the list was last detached, for example when
	 * the page comes back from a page opened on top of it.
	 */
	public void setSelection() {
		setSelectionFromTop(savedPosition, savedTop);
	}

	@Override
	protected void onDetachedFromWindow() {
		savedPosition = getFirstVisiblePosition();
		View first = getChildAt(0);
		savedTop = first == null ? 0 : first.getTop();
		super.onDetachedFromWindow();
	}

	private void setHeaderState(int state) {
		headerState = state;
		switch (state) {
		case HEADER_PULLING:
			headerProgress.setVisibility(View.GONE);
			headerText.setText(TEXT_PULL);
			break;
		case HEADER_RELEASE:
			headerProgress.setVisibility(View.GONE);
			headerText.setText(TEXT_RELEASE);
			break;
		case HEADER_REFRESHING:
			headerProgress.setVisibility(View.VISIBLE);
			headerText.setText(TEXT_LOADING);
			setHeaderOffset(headerHeight);
			break;
		default:
			setHeaderOffset(0);
			break;
		}
	}

	/**
	 * offset is how much of the header shows: 0 hidden, headerHeight all of it, more when pulled
	 * further.
	 */
	private void setHeaderOffset(int offset) {
		headerView.setPadding(0, offset - headerHeight, 0, 0);
	}

	private void refreshFooter() {
		if (footLoading) {
			footerProgress.setVisibility(View.VISIBLE);
			footerText.setVisibility(View.VISIBLE);
			footerText.setText(TEXT_LOADING);
			return;
		}
		footerProgress.setVisibility(View.GONE);
		footerText.setVisibility(View.VISIBLE);
		switch (footerType) {
		case FOOTER_NO_MORE:
			footerText.setText(TEXT_NO_MORE);
			break;
		case FOOTER_ALL_LOADED:
			footerText.setText(TEXT_ALL_LOADED);
			break;
		case FOOTER_MORE:
			footerText.setText(TEXT_MORE);
			break;
		case FOOTER_FAILED:
			footerText.setText(R.string.etext_message_load_failed_and_retry);
			break;
		default:
			footerText.setVisibility(View.GONE);
			break;
		}
	}

	private void startFootLoading() {
		footLoading = true;
		refreshFooter();
		loadingListener.onLoadMore();
	}

	/**
	 * Footer taps: only a failed footer retries.
	 */
	@Override
	public void onClick(View v) {
		if (footerType == FOOTER_FAILED && !footLoading && loadingListener != null) {
			startFootLoading();
		}
	}

	/**
	 * A load starts when a scroll comes to rest with the footer shown, not when rows added or
	 * cleared bring the footer into view: a list emptied for a new first page must not ask for
	 * the next page.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && footerShowing && footerType == FOOTER_MORE
				&& !footLoading && loadingListener != null) {
			startFootLoading();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// The first row is the one right after the headers.
		boolean showing = firstVisibleItem <= getHeaderViewsCount();
		if (showing != firstItemShowing) {
			firstItemShowing = showing;
			if (firstItemListener != null) {
				if (showing) {
					firstItemListener.onShow();
				} else {
					firstItemListener.onHide();
				}
			}
		}

		// The footer is the last row, so it shows once the visible rows reach the end.
		footerShowing = visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshListener != null && headerState != HEADER_REFRESHING && handlePull(ev)) {
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Returns true while the move is taken by the header, so the list does not scroll with it.
	 */
	private boolean handlePull(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!pulling) {
				// A pull starts only at the top of the list, from wherever the finger is then.
				View first = getChildAt(0);
				if (getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= 0)) {
					pulling = true;
					pullStartY = ev.getY();
				}
				break;
			}
			int offset = (int) ((ev.getY() - pullStartY) / PULL_RATIO);
			if (offset <= 0) {
				if (headerState != HEADER_DONE) {
					setHeaderState(HEADER_DONE);
				}
				break;
			}
			setHeaderState(offset >= headerHeight ? HEADER_RELEASE : HEADER_PULLING);
			setHeaderOffset(offset);
			setSelection(0);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pulling = false;
			if (headerState == HEADER_DONE) {
				break;
			}
			if (headerState == HEADER_RELEASE) {
				setHeaderState(HEADER_REFRESHING);
				refreshListener.onRefresh();
			} else {
				setHeaderState(HEADER_DONE);
			}
			// The list saw the down but none of the moves, so it gets a cancel instead of the
			// up; otherwise the row under the finger would be clicked.
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
			return true;
		default:
			break;
		}
		return false;
	}
}
