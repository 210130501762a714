package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.api.EPlayManager;
import com.netease.eplay.dialog.ContentActions;

/**
 * A tap on an author's photo in the global forum: an author from another game opens UserInfoView
 * with that game's name, icon and url, an author of this game the other-player page.
 */
class AuthorPhotoClickListener implements View.OnClickListener {
    final int userId, fromGameId;
    final String gameName, gameIcon, gameUrl;

    AuthorPhotoClickListener(int userId, int fromGameId, String gameName, String gameIcon, String gameUrl) {
        this.userId = userId;
        this.fromGameId = fromGameId;
        this.gameName = gameName;
        this.gameIcon = gameIcon;
        this.gameUrl = gameUrl;
    }

    @Override
    public void onClick(View v) {
        if (fromGameId == EPlayManager.getInstance().getAppId()) {
            ContentActions.openUserProfile(userId);
        } else {
            ContentActions.openGameUserProfile(fromGameId, userId, gameName, gameIcon, gameUrl);
        }
    }
}
