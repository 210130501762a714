package com.netease.eplay.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.netease.eplay.content.ImageInfo;
import com.netease.eplay.content.PostContent;
import com.netease.eplay.image.loader.ImageLoader;
import com.netease.eplay.R;
import com.netease.eplay.view.RoundedImageView;
import com.netease.eplay.view.TwoLineTextView;

/**
 * One page of a home banner (the top one pages bottomPosts, the bottom one topPosts): the first
 * image of the post, the author's photo, name and summary. Built like a phone home card.
 */
class TopBannerHolder implements Holder<PostContent> {

    final HomePageView owner;
    private ImageView imageView;
    private RoundedImageView userPhotoView;
    private TwoLineTextView twoLineTextView;

    TopBannerHolder(HomePageView homeView) {
        owner = homeView;
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.eplay_widget_home_page_2, null);
        imageView = (ImageView) view.findViewById(R.id.imageView1);
        userPhotoView = (RoundedImageView) view.findViewById(R.id.userPhotoView);
        twoLineTextView = (TwoLineTextView) view.findViewById(R.id.twoLineTextView);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, PostContent post) {
        // Only the first image is shown. An empty image list leaves imageView as inflated.
        if (!post.images.isEmpty()) {
            ImageLoader.load(7, ((ImageInfo) post.images.get(0)).url, imageView);
        }
        ImageLoader.load(0, post.authorPhotoUrl, userPhotoView);
        twoLineTextView.setText(post.authorName, post.summary);
    }
}
