/*
 * Pager adapter that builds one ImageView page per entry of the dialog's images list. Each page
 * gets a close-on-tap listener and a save-on-long-press listener, and loads its url as image kind
 * 15.
 */
package com.netease.eplay.dialog;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.netease.eplay.image.loader.ImageLoader;

class PreviewPagerAdapter extends PagerAdapter {

	private static final int KIND_PHOTO = 15;

	final ImagePreviewDialog owner;

	PreviewPagerAdapter(ImagePreviewDialog owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		return owner.images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so an identity check is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		String url = owner.getUrl(position);
		ImageView imageView = new ImageView(container.getContext());
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setOnClickListener(new PreviewClickListener(owner));
		imageView.setOnLongClickListener(new PreviewLongClickListener(owner, url));
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		ImageLoader.load(KIND_PHOTO, url, imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes a page the pager has discarded; if the page is needed again, instantiateItem
		// builds a new view.
		container.removeView((View) object);
	}

}
