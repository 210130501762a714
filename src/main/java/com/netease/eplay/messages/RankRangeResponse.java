package com.netease.eplay.messages;

/**
 * Identifies message type 94. Nothing is parsed; Message2.create keeps the JSON for getContent().
 */
public class RankRangeResponse extends Message2 {
    public static final int TYPE = 94;

    public RankRangeResponse(String json) {

        // do nothing
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
