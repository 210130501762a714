package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.network.ContentReportRequest;

class AddFriendClickListener implements View.OnClickListener{
    
    final UserInfoView owner; 
    
    AddFriendClickListener(UserInfoView owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
        // Only installed once userInfo is set, so userInfo.id is available here.
        owner.sendRequest(new ContentReportRequest(owner.userInfo.userId));
    }
    
}
