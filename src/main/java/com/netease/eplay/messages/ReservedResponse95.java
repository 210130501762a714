package com.netease.eplay.messages;

/**
 * The JSON is ignored; this only identifies message type 95.
 */
public class ReservedResponse95 extends Message2 {
    public static final int TYPE = 95;

    public ReservedResponse95(String json) {

        // do nothing
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
