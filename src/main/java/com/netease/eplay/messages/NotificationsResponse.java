package com.netease.eplay.messages;

/**
 * Identifies message type 98. Nothing is parsed; Message2.create keeps the JSON for getContent().
 */
public class NotificationsResponse extends Message2 {
    public static final int TYPE = 98;

    public NotificationsResponse(String json) {

        // do nothing
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
