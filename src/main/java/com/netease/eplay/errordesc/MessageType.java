package com.netease.eplay.errordesc;

/**
 * Wraps a raw message type number, as passed to receive-failure callbacks; getType returns it
 * unchanged.
 */
public class MessageType
{
    public static final int TYPE_3 = 3;
    public static final int TYPE_5 = 5;
    public static final int TYPE_19 = 19;
    public static final int TYPE_21 = 21; 
    public static final int TYPE_26 = 26;
    public static final int TYPE_50 = 50;
    public static final int TYPE_27 = 27;

    private int type;
    
    public int getType() {
        return type;
    }

    public MessageType(int type) {
        this.type = type;
    }
}
