package com.netease.eplay.messages;

/**
 * Identifies message type 97. Nothing is parsed; Message2.create keeps the JSON for getContent().
 */
public class UserSearchResponse extends Message2 {
    public static final int TYPE = 97;

    public UserSearchResponse(String json) {

        // do nothing
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
