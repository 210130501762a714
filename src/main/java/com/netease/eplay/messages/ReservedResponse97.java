package com.netease.eplay.messages;

/**
 * Identifies message type 97. Nothing is parsed; Message2.create keeps the JSON for getContent().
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
