package com.netease.eplay.errordesc;

/**
 * The error code of an error reply ("ErrCode"), as passed to receive-failure callbacks; getCode
 * returns it unchanged.
 */
public class RecvError
{
    public static final int TYPE_3 = 3;
    public static final int TYPE_5 = 5;
    public static final int TYPE_19 = 19;
    public static final int TYPE_21 = 21; 
    public static final int TYPE_26 = 26;
    public static final int TYPE_50 = 50;
    public static final int TYPE_27 = 27;

    private int code;
    
    public int getCode() {
        return code;
    }

    public RecvError(int code) {
        this.code = code;
    }
}
