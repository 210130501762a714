/*
 * Full-screen popup with five rows: reply, copy, report, delete and cancel, each with its own
 * click listener that first dismisses the popup. The reply, copy, report and delete listeners then
 * use the shared callback field, and delete also reads isPost and context. showAtCenter must set
 * those fields before a row is tapped; until then callback is null and the listeners skip it.
 */
package com.netease.eplay.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.netease.eplay.R;

public class OperationsPopup extends PopupWindow {

	Context context;
	private View deleteButton;
	boolean isPost;
	
	/**
	 * Set only by showAtCenter, read by the row listeners at tap time, and may be null.
	 */
	OperationsCallback callback;
	
	@SuppressLint("InflateParams")
	public OperationsPopup(Context context) {
		super(context);
		this.context = context;
		this.isPost = false;
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		// Translucent black backdrop (alpha 0x90) filling the whole screen behind the rows.
		setBackgroundDrawable(new ColorDrawable(0x90000000));
		setFocusable(true);
		
		View view = LayoutInflater.from(this.context).inflate(
				R.layout.eplay_pop_operations, null);
		
		View layout1 = view.findViewById(R.id.layout1);
		View layout2 = view.findViewById(R.id.layout2);
		View layout3 = view.findViewById(R.id.layout3);
		View layout4 = view.findViewById(R.id.layout4);
		View layout5 = view.findViewById(R.id.layout5);
		
		// Row 4 is the delete entry, and showAtCenter shows or hides it on each call.
		deleteButton = layout4;
		
		layout1.setOnClickListener(new ReplyClickListener(this));
		layout2.setOnClickListener(new CopyClickListener(this));
		layout3.setOnClickListener(new ReportClickListener(this));
		layout4.setOnClickListener(new DeleteClickListener(this));
		layout5.setOnClickListener(new DismissClickListener(this));
		
		setContentView(view);
	}
	
	/**
	 * A null anchor shows nothing and keeps the previous callback and isPost. isPost is read
	 * later, when the delete row is tapped.
	 */
	public void showAtCenter(View anchor, boolean isPost, boolean canDelete,OperationsCallback callback) {
		if(anchor!=null) {
			this.callback = callback;
			this.isPost = isPost;
			if(canDelete) this.deleteButton.setVisibility(View.VISIBLE);
			else this.deleteButton.setVisibility(View.GONE);
			
			showAtLocation(anchor, Gravity.CENTER, 0, 0);
		}
	}
}
