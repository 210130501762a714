/*
 * Handles a list tap: closes the popup, then passes the tapped row's id and name from the popup's
 * arrays to the listener, if one is set.
 */
package com.netease.eplay.popup;

import android.view.View;
import android.widget.AdapterView;

class PostTypeItemClickListener implements AdapterView.OnItemClickListener {

	PostTypeItemClickListener(PostTypePopup owner) {
		this.owner = owner;
	}
	
	final PostTypePopup owner;
	
	@Override
	public void onItemClick(AdapterView adapter, View view, int index,
			long id) {
		owner.dismiss();
		
		int typeId = owner.postTypeIds[index];
		String typeName = owner.postTypeNames[index];
		
		if(owner.listener!=null) {
			owner.listener.onTypeSelected(typeId, typeName);
		}
	}

}
