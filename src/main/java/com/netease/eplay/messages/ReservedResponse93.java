package com.netease.eplay.messages;

/**
 * The JSON is ignored; this only identifies message type 93.
 */
public class ReservedResponse93 extends Message2 {
    public static final int TYPE = 93;

    public ReservedResponse93(String json) {

        // do nothing
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
