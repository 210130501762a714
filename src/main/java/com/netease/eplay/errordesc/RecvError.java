package com.netease.eplay.errordesc;

/**
 * The error code of an error reply ("ErrCode"), as passed to receive-failure callbacks; getCode
 * returns it unchanged.
 */
public class RecvError
{
    public static final int ALREADY_LIKED = 3;
    public static final int NICKNAME_TAKEN = 5;
    public static final int USER_NOT_EXIST = 19;
    public static final int NICKNAME_TOO_LONG = 21; 
    public static final int DIRTY_NICKNAME = 26;
    public static final int ALREADY_FRIENDS = 50;
    public static final int TYPE_27 = 27;

    private int code;
    
    public int getCode() {
        return code;
    }

    public RecvError(int code) {
        this.code = code;
    }
}
