/*
 * Stores the tapped path as PhotoGridView's selection, then closes the page, so the page's
 * callback can read it through getSelectedPhoto().
 */
package com.netease.eplay.ui;

import android.view.View;
import android.widget.AdapterView;

import com.netease.eplay.dialog.ContentActions;

class PhotoPathClickListener implements AdapterView.OnItemClickListener {

    final PhotoGridView owner;

    PhotoPathClickListener(PhotoGridView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.selectedPhoto = owner.photoPaths.get(position);
        ContentActions.goBack();
    }
}
