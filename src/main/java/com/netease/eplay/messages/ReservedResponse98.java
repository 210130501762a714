package com.netease.eplay.messages;

/**
 * The JSON is ignored; this only identifies message type 98.
 */
public class ReservedResponse98 extends Message2 {
    public static final int TYPE = 98;

    public ReservedResponse98(String json) {

        // do nothing
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
