/*
 * Handles taps on the top banner, whose pages come from HomePageView.bottomPosts; the tapped post
 * is opened by content id with a TopPostClickListener, so closing its view updates that post in
 * place.
 */
package com.netease.eplay.ui;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.netease.eplay.content.PostContent;
import com.netease.eplay.api.EplayLog;
import com.netease.eplay.dialog.ContentActions;

class TopBannerItemClickListener implements OnItemClickListener {
    
    final HomePageView owner;
    
    TopBannerItemClickListener(HomePageView homeView) {
        owner = homeView;
    }
    
    @Override
    public void onItemClick(int position) {
        // Positions past the end of bottomPosts are ignored, and cast or open failures are logged
        // instead of thrown.
        if (position < owner.bottomPosts.size()) {
            try {
                PostContent post = (PostContent) owner.bottomPosts.get(position);
                ContentActions.openPost(post.contentId,
                        new TopPostClickListener(this, post));
            } catch (Exception e) {
                EplayLog.logError(e);
            }
        }
    }
    
}
