/*
 * Dropdown of post types shown below an anchor view. setPostTypes fills the parallel id and name
 * arrays, with a "choose type" header in slot 0, and installs a new adapter over them. The adapter
 * and the item listener read those arrays from this object. showWithDelay or showAtAnchor places
 * the popup under the anchor and caps the list height to the space left. A tap reports the chosen
 * type to the listener set by setOnTypeSelectedListener.
 */
package com.netease.eplay.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.netease.eplay.content.PostType;
import com.netease.eplay.util.DeviceUtil;
import com.netease.eplay.R;
import com.netease.eplay.util.ResourceUtil;
import com.netease.eplay.util.ScreenLayout;
import com.netease.eplay.util.Size;
import com.netease.eplay.view.LimitHeightListView;

import java.util.ArrayList;

public class PostTypePopup extends PopupWindow {

	private LimitHeightListView listView;
	Context context;
	PostTypeSelectedListener listener;
	int postTypeIds[];
	String postTypeNames[];
	
	@SuppressLint("InflateParams")
	public PostTypePopup(Context context) {
		super(context);
		this.context = context;
		
		setWidth(ResourceUtil.getDimensionPixelSize(R.dimen.post_types_popup_window_width));
		setHeight(LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		setFocusable(true);
		
		View view = LayoutInflater.from(this.context).inflate(
				R.layout.eplay_pop_post_type, null);
		setContentView(view);

		this.listView = (LimitHeightListView) view
				.findViewById(R.id.listView1);

		this.listView.setOnItemClickListener(new PostTypeItemClickListener(
				this));
	}

	final void showAtAnchor(View anchor) {
		Rect r = new Rect();
		anchor.getGlobalVisibleRect(r);
		// x is the anchor's visible right edge minus its width, which is its left edge when
		// unclipped; y is its bottom edge, so the popup opens just below it.
		int x = r.right - anchor.getWidth();
		int y = r.bottom;

		Size popup_size = ScreenLayout.getPopupSize();
		Size label_size = ScreenLayout.getLabelSize();

		// The list is limited to the room below the anchor: popup height 800, label height 60 and
		// y 200 give 540, which becomes 530 after setMaxListHeight's margin.
		setMaxListHeight(popup_size.getHeight() - label_size.getHeight() - y);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, x, y);
		} else {
			showAtLocation(anchor, Gravity.START | Gravity.TOP, x, y);
		}
	}

	public void setMaxListHeight(int height) {
		// Keeps a margin of 10 under the requested height.
		this.listView.setMaxHeight(height - 10);
	}

	public void setPostTypes(SparseArray<String> array) {
		
		if(array!=null) {
			int len = array.size();
			// An input key of 0 reuses the header slot instead of adding one, and its own name
			// gives way to the header text.
			boolean hasUncategzrised = false;
			for(int i=0;i<len;++i) {
				int typeId = array.keyAt(i);
				if(typeId==0) {
					hasUncategzrised = true;
					break;
				}
			}
			// slot 0 is always the "choose type" header entry
			if(!hasUncategzrised) len = len + 1;
			
			postTypeIds = new int[len];
			postTypeNames = new String[len];
			
			postTypeIds[0] = 0;
			postTypeNames[0] = context.getString(R.string.etext_send_post_choose_type);
			
			// Copies the other keys in the array's order, starting at slot 1; keys {0,5,7} and
			// keys {5,7} both give ids [0,5,7].
			int index = 1;
			for(int i=0,size = array.size();i<size;++i) {			
				int key = array.keyAt(i);
				String value = array.valueAt(i);
				if(key==0) continue;
				
				postTypeIds[index] = key;
				postTypeNames[index] = value;
				
				++index;
			}
		}
		else {
			// A null array leaves only the header row.
			postTypeIds = new int[1];
			postTypeNames = new String[1];
			
			postTypeIds[0] = 0;
			postTypeNames[0] = context.getString(R.string.etext_send_post_choose_type);
			
		}
		
		PostTypeAdapter adapter = new PostTypeAdapter(this);
		this.listView.setAdapter(adapter);
	}

	public void showWithDelay(View anchor) {
		if(DeviceUtil.isLandscape(this.context)) {
			// In landscape the popup is shown 200 ms later through the anchor's message queue;
			// otherwise it opens at once.
			anchor.postDelayed(new ShowPostTypeRunnable(this, anchor), 200);
		}else{
			this.showAtAnchor(anchor);
		}
	}

	public void setOnTypeSelectedListener(PostTypeSelectedListener listener) {
		this.listener = listener;
	}
	
	public void setPostTypes(ArrayList<PostType> types) {
		// Builds the same layout as the SparseArray overload, taking ids and names from the
		// PostType fields in list order.
		if(types!=null){
			int len = types.size();
			boolean hasUncategzrised = false;
			for(PostType type:types) {
				int typeId = type.id;
				if(typeId==0) {
					hasUncategzrised = true;
					break;
				}
			}
			// slot 0 is always the "choose type" header entry
			if(!hasUncategzrised) len = len + 1;
			
			postTypeIds = new int[len];
			postTypeNames = new String[len];
			
			
			
			postTypeIds[0] = 0;
			postTypeNames[0] = context.getString(R.string.etext_send_post_choose_type);

			int index = 1;
			for(PostType type:types) {			
				int key = type.id;
				String value = type.name;
				if(key==0) continue;
				postTypeIds[index] = key;
				postTypeNames[index] = value;
				++index;
			}
		}
		else {
			postTypeIds = new int[1];
			postTypeNames = new String[1];
	        postTypeIds[0] = 0; 
	        postTypeNames[0] = context.getString(R.string.etext_send_post_choose_type);
	        	  
		}
		
		PostTypeAdapter adapter = new PostTypeAdapter(this);
		listView.setAdapter(adapter);
			
	}
}
