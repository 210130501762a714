package com.netease.eplay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays out its children in a rows x cols grid, row by row in child order. Column and row edges
 * are given in design units as running end positions; the last end stands for the full width or
 * height. For example col ends {359, 509} on a 718 px wide view give columns of 359 px each.
 * A cell can span several columns (setSpecialGridColSpan); the cells it covers take no child.
 */
public class WeightedGridView extends ViewGroup {

	private int rows = 1;
	private int cols = 1;
	private int[] colEnds = { 1 };
	private int[] rowEnds = { 1 };
	// colSpans[row][col]: 1 for a normal cell, n for a cell spanning n columns, 0 for covered.
	private int[][] colSpans = { { 1 } };

	public WeightedGridView(Context context) {
		super(context);
	}

	public WeightedGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WeightedGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Resets the end positions to equal cells and all spans to 1.
	 */
	public void setGrid(int rows, int cols) {
		this.rows = rows;
		this.cols = cols;
		colEnds = new int[cols];
		for (int i = 0; i < cols; i++) {
			colEnds[i] = i + 1;
		}
		rowEnds = new int[rows];
		for (int i = 0; i < rows; i++) {
			rowEnds[i] = i + 1;
		}
		colSpans = new int[rows][cols];
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				colSpans[r][c] = 1;
			}
		}
		requestLayout();
	}

	/**
	 * colEnds has one entry per column, rowEnds one per row, both ascending.
	 */
	public void setGridEndPositions(int[] colEnds, int[] rowEnds) {
		this.colEnds = colEnds;
		this.rowEnds = rowEnds;
		requestLayout();
	}

	/**
	 * The cell at (row, col) takes span columns; the next span - 1 cells of that row are covered.
	 */
	public void setSpecialGridColSpan(int row, int col, int span) {
		colSpans[row][col] = span;
		for (int c = col + 1; c < col + span && c < cols; c++) {
			colSpans[row][c] = 0;
		}
		requestLayout();
	}

	private static int edge(int[] ends, int index, int size) {
		// Start of cell index in px: 0 for the first, otherwise the previous end scaled to size.
		if (index <= 0) {
			return 0;
		}
		return (int) ((long) ends[index - 1] * size / ends[ends.length - 1]);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(width, height);

		int innerWidth = width - getPaddingLeft() - getPaddingRight();
		int innerHeight = height - getPaddingTop() - getPaddingBottom();
		int child = 0;
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				if (colSpans[r][c] == 0) {
					continue;
				}
				if (child >= getChildCount()) {
					return;
				}
				int cellWidth = edge(colEnds, c + colSpans[r][c], innerWidth)
						- edge(colEnds, c, innerWidth);
				int cellHeight = edge(rowEnds, r + 1, innerHeight) - edge(rowEnds, r, innerHeight);
				getChildAt(child).measure(
						MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
				child++;
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int innerWidth = r - l - getPaddingLeft() - getPaddingRight();
		int innerHeight = b - t - getPaddingTop() - getPaddingBottom();
		int child = 0;
		for (int row = 0; row < rows; row++) {
			for (int c = 0; c < cols; c++) {
				if (colSpans[row][c] == 0) {
					continue;
				}
				if (child >= getChildCount()) {
					return;
				}
				int left = getPaddingLeft() + edge(colEnds, c, innerWidth);
				int top = getPaddingTop() + edge(rowEnds, row, innerHeight);
				View view = getChildAt(child);
				view.layout(left, top, left + view.getMeasuredWidth(),
						top + view.getMeasuredHeight());
				child++;
			}
		}
	}
}
