package com.netease.eplay.messages;

/**
 * Identifies message type 95. Nothing is parsed; Message2.create keeps the JSON for getContent().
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
