/*
 * Feeds PhotoGridView's grid one square cell per entry in photoPaths, so a position is also the
 * index in that list. Each cell is a recycled ImageView sized from the grid's width and filled by
 * ImageLoader from a file Uri built from the stored path.
 */
package com.netease.eplay.ui;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.netease.eplay.image.loader.ImageLoader;

import java.io.File;

class PhotoPathAdapter extends BaseAdapter {

    /**
     * Loader kind passed for every cell.
     */
    private static final int KIND_LOCAL_FILE = 16;

    final PhotoGridView owner;

    PhotoPathAdapter(PhotoGridView owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return owner.photoPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return owner.photoPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        // Only a new view needs its scale type set; a recycled one keeps it.
        if (imageView == null) {
            imageView = new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // A third of the grid width, e.g. a 1080-pixel grid gives 360-pixel squares; integer
        // division drops any remainder.
        int size = parent.getWidth() / PhotoGridView.COLUMNS;
        imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        ImageLoader.load(KIND_LOCAL_FILE, Uri.fromFile(new File(owner.photoPaths.get(position))), imageView);
        return imageView;
    }
}
