/*
 * Click handler that makes its UserInfoView send an AddFriendRequest for the shown user's id; it
 * is attached by updateFriendButton, which reads userInfo.
 */
package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.network.AddFriendRequest;

class AddFriendClickListener implements View.OnClickListener{
    
    final UserInfoView owner; 
    
    AddFriendClickListener(UserInfoView owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
        owner.sendRequest(new AddFriendRequest(owner.userInfo.userId));
    }
    
}
