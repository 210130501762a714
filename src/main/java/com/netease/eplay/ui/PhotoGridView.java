package com.netease.eplay.ui;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.GridView;

import com.netease.eplay.callback.StatusCallback;

import java.util.ArrayList;

/**
 * Avatar picker page over the device's MediaStore images, newest first. Tapping a photo records
 * its file path and closes the page; getSelectedPhoto() is then read by the page's callback.
 * Closing the page without a tap leaves the path empty.
 */
public class PhotoGridView extends StatefulFrameLayout {

    static final int COLUMNS = 3;

    final ArrayList<String> photoPaths = new ArrayList<String>();
    String selectedPhoto = "";

    public PhotoGridView(Context context, StatusCallback presenter) {
        super(context);
        this.presenter = presenter;
        loadPhotos(context);
        GridView gridView = new GridView(context);
        gridView.setNumColumns(COLUMNS);
        gridView.setAdapter(new PhotoPathAdapter(this));
        gridView.setOnItemClickListener(new PhotoPathClickListener(this));
        addView(gridView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    private void loadPhotos(Context context) {
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media.DATA }, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                photoPaths.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
    }

    public String getSelectedPhoto() {
        return selectedPhoto;
    }
}
