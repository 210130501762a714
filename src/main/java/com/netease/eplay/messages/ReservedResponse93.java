package com.netease.eplay.messages;

/**
 * Identifies message type 93. Nothing is parsed; Message2.create keeps the JSON for getContent().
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
