package com.netease.eplay.messages;

/**
 * The JSON is ignored; this only identifies message type 97.
 */
public class ReservedResponse97 extends Message2 {
    public static final int TYPE = 97;

    public ReservedResponse97(String json) {

        // do nothing
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
