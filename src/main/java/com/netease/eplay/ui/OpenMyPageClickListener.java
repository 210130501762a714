/*
 * Opens the player's own profile, passing false, when the home stats panel is tapped; any
 * exception is printed rather than propagated.
 */
package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.dialog.ContentActions;

class OpenMyPageClickListener implements View.OnClickListener {
    
    final HomePageView owner;
    
    OpenMyPageClickListener (HomePageView homeView) {
        owner = homeView;
    }
    
	@Override
	public void onClick(View view) {
		try {
            ContentActions.openMyProfile(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
}
