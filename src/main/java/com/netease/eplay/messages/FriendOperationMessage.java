package com.netease.eplay.messages;

/**
 * Reply to AcceptFriendRequest (23). userId is the user whose invite was handled.
 * Its JSON is AddFriendResult's, Ret and UID.
 */
public class FriendOperationMessage extends AddFriendResult {
    public static final int TYPE = 23;

    public FriendOperationMessage(String json) {
        super(json);
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
