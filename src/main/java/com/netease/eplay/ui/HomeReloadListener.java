package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.data.AccountStore;
import com.netease.eplay.network.HomePageRequest;
import com.netease.eplay.network.UserInfoRequest;

/**
 * Retry of the home page after a failed load with nothing shown.
 */
class HomeReloadListener implements View.OnClickListener {

    final HomePageView owner;

    HomeReloadListener(HomePageView homeView) {
        owner = homeView;
    }

    @Override
    public void onClick(View view) {
        // Nothing is shown, so the whole home page is asked for again, not only newer content.
        if (AccountStore.getSelfInfo() != null) {
            owner.sendRequest(new UserInfoRequest(AccountStore.getSelfInfo().userId));
        }
        owner.sendRequest(new HomePageRequest(0));
    }
}
