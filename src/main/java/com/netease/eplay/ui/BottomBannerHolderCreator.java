/*
 * Factory that the bottom ConvenientBanner calls for page holders; each call builds a new
 * BottomBannerHolder bound to the owning HomePageView, and createHolder delegates to the typed
 * method.
 */
package com.netease.eplay.ui;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

class BottomBannerHolderCreator implements CBViewHolderCreator {
    final HomePageView owner;
    
    BottomBannerHolderCreator(HomePageView homeView) {
        owner = homeView;
    }
    
    public BottomBannerHolder createViewHolder() {
        return new BottomBannerHolder(owner);
    }

    @Override
    public Object createHolder() {
        return createViewHolder();
    }
}
