/*
 * Builds the edit field and search button in code, and each constructor runs init after its super
 * call, so the children exist before any method uses them. A button click goes to this view's
 * onClick, which passes it to the one registered listener. Text is read and cleared through the
 * edit field alone.
 */
package com.netease.eplay.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * A one-line text box with a search button to its right. The button only reports the click; the
 * listener reads the text with getSearchString.
 */
public class SearchBox extends LinearLayout implements View.OnClickListener {

	/**
	 * v is the search button itself, not the SearchBox.
	 */
	public interface OnSearchButtonClickListener {
		public abstract void onClick(View v);
	}

	private EditText searchEdit;
	private ImageButton searchButton;
	/**
	 * Null until set; a later set replaces the earlier listener.
	 */
	private OnSearchButtonClickListener searchListener;

	public SearchBox(Context context) {
		super(context);
		init(context);
	}

	public SearchBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SearchBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		searchEdit = new EditText(context);
		searchEdit.setSingleLine(true);
		searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		// Width 0 with weight 1 gives the field whatever width the button leaves, so a 300 px box
		// with a 48 px button gives 252 px.
		addView(searchEdit, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		searchButton = new ImageButton(context);
		searchButton.setImageResource(android.R.drawable.ic_menu_search);
		searchButton.setOnClickListener(this);
		addView(searchButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Passes a search button click on; without a listener the click does nothing.
	 */
	@Override
	public void onClick(View v) {
		if (searchListener != null) {
			searchListener.onClick(v);
		}
	}

	public String getSearchString() {
		return searchEdit.getText().toString();
	}

	public void clearSearchString() {
		searchEdit.setText("");
	}

	public void setSearchButtonOnClickListener(OnSearchButtonClickListener listener) {
		searchListener = listener;
	}
}
