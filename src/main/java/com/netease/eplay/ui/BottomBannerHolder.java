package com.netease.eplay.ui;

/**
 * One page of the bottom banner, which pages topPosts; it is built as the top banner's pages are.
 */
class BottomBannerHolder extends TopBannerHolder {

    BottomBannerHolder(HomePageView homeView) {
        super(homeView);
    }
}
