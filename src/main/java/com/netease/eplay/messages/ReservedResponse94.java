package com.netease.eplay.messages;

/**
 * The JSON is ignored; this only identifies message type 94.
 */
public class ReservedResponse94 extends Message2 {
    public static final int TYPE = 94;

    public ReservedResponse94(String json) {

        // do nothing
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
