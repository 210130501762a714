package com.netease.eplay.messages;

/**
 * Identifies message type 95. Nothing is parsed; Message2.create keeps the JSON for getContent().
 */
public class ScoreResponse extends Message2 {
    public static final int TYPE = 95;

    public ScoreResponse(String json) {

        // do nothing
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
