/*
 * Factory that the top ConvenientBanner calls for page holders; each call builds a new
 * TopBannerHolder bound to the owning HomePageView.
 */
package com.netease.eplay.ui;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

class TopBannerHolderCreator implements CBViewHolderCreator {
    final HomePageView owner;
    
    TopBannerHolderCreator(HomePageView homeView) {
        owner = homeView;
    }
    
    public TopBannerHolder createViewHolder() {
        return new TopBannerHolder(owner);
    }

    @Override
    public Object createHolder() {
        return createViewHolder();
    }
}
