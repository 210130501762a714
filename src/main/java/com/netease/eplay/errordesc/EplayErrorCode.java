/*
 * Numeric SDK error codes, grouped in blocks of ten by area, together with a lookup that turns a
 * code into a fixed English message. A caller can add an optional detail suffix to that message.
 */
package com.netease.eplay.errordesc;

public class EplayErrorCode
{
    public static final int CODE_NONE = 0;
    
    public static final int CODE_NOT_ENABLED = 1;
    public static final int CODE_NOT_INIT = 2;
    /**
     * 未登录
     */
    public static final int CODE_NOT_LOGIN = 3;
    public static final int CODE_LOGIN_FAILED = 4;
    public static final int CODE_USER_NOT_LOGGED = 5;

    /**
     * 网络错误
     */
    public static final int CODE_NETWORK_UNAVAILABLE = 10;
    public static final int CODE_CONNECT_FAILED = 11;
    public static final int CODE_RECV_TIMEOUT = 12;

    /**
     * 用户信息异常
     */
    public static final int CODE_USER_NOT_EXIST = 20;
    public static final int CODE_WRONG_USER_INFO = 21;

    /**
     * 昵称不合法
     */
    public static final int CODE_DIRTY_NICKNAME = 30;
    public static final int CODE_NICKNAME_TAKEN = 31;
    public static final int CODE_NICKNAME_TOO_LONG = 32;
    
    /**
     * 头像错误
     */
    public static final int CODE_PHOTO_INVALID = 33;
    public static final int CODE_PHOTO_UPLOAD_FAILED = 34;
    public static final int CODE_PHOTO_DOWNLOAD_FAILED = 35;

    /**
     * 未处理的异常
     */
    public static final int CODE_RUNTIME_EXCEPTION = 1000;
    public static final int CODE_UNKNOWN = 1001;

	/**
	 * Same as calling getErrorMessageWithDetail with a null detail, so the result carries no
	 * suffix.
	 */
	public static String getErrorMessage(int code)
	{
		return getErrorMessageWithDetail(code, null);
	}
	
	/**
	 * Walks an if-else chain over the constants. For example, code 11 with detail "timeout" gives
	 * "Connect to server failed: timeout".
	 */
	public static String getErrorMessageWithDetail(int code, String detail)
	{
		String message = "";
		if (code == CODE_NOT_ENABLED)
        {
        	message = "Eplay is not enable";
        }
        else if (code == CODE_NOT_INIT)
        {
        	message = "Eplay is not init";
        }
        else if (code == CODE_NOT_LOGIN)
        {
        	message ="Eplay is not login";
        }
        else if (code == CODE_LOGIN_FAILED)
        {
        	message = "Eplay login failed";
        }
        else if (code == CODE_USER_NOT_LOGGED)
        {
        	message = "Current user is not logged";
        }

        /**
         * Net related error
         */
        else if (code == CODE_NETWORK_UNAVAILABLE)
        {
        	message = "Network is unavailable";
        }else if (code == CODE_CONNECT_FAILED)
        {
        	message = "Connect to server failed";
        }
        else if (code == CODE_RECV_TIMEOUT)
        {
        	message = "Get message timeout";
        }

        /**
         * User info error
         */
        else if (code == CODE_USER_NOT_EXIST)
        {
        	message = "User is not exist";
        }
        else if (code == CODE_WRONG_USER_INFO)
        {
        	message = "Receive wrong user info";
        }

        /**
         * Nick name error
         */
        else if (code == CODE_DIRTY_NICKNAME)
        {
        	message = "Nickname contains dirty words";
        }
        else if (code == CODE_NICKNAME_TAKEN)
        {
        	message = "Nickname has been possessed";
        }
        else if (code == CODE_NICKNAME_TOO_LONG)
        {
        	message ="Nickname length excceeds the limit";
        }

        /**
         * Photo error
         */
        else if (code == CODE_PHOTO_INVALID)
        {
        	message = "Photo path or url is invalid";
        }
        else if (code == CODE_PHOTO_UPLOAD_FAILED)
        {
        	message = "Photo upload error";
        }
        else if (code == CODE_PHOTO_DOWNLOAD_FAILED)
        {
        	message = "Photo download error";
        }
        
        /**
         * other error
         */
        else if (code == CODE_UNKNOWN)
        {
        	message = "Unknown error";
        }
        else if (code == CODE_RUNTIME_EXCEPTION)
        {
        	message = "Eplay runs with exception";
        }
        else
        {
        	// Any code without a branch, such as 0 or 6, falls through to the same text as
        	// CODE_UNKNOWN.
        	message = "Unknown error";
        }
        
        // A null or empty detail leaves the message as it is; otherwise the detail is appended
        // after a colon and a space.
        if (detail != null && !detail.isEmpty())
        {
        	message += (": " + detail);
        }
        return message;
	}
    
}
