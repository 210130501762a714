package com.netease.eplay.messages;

/**
 * Identifies message type 93. Nothing is parsed; Message2.create keeps the JSON for getContent().
 */
public class RankBeginResponse extends Message2 {
    public static final int TYPE = 93;

    public RankBeginResponse(String json) {

        // do nothing
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
