package com.netease.eplay.errordesc;

/**
 * Why a request was not sent or got no reply. Codes: 3 no network, 4 connect failed, 5 login
 * failed or not logged in, 6 disabled, 8 idle, 9 null request, 10 no session, 11 timeout or
 * canceled.
 */
public class SendError {
    private final int code;

    public SendError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
