/*
 * Holds one queued description request: the code, the callback to answer, and the manager that
 * queued it.
 */
package com.netease.eplay.errordesc;

class PendingRequest
{
    final ErrorDescManager owner;
    public int requestCode;
    public ErrorDescCallback callback;

    PendingRequest(ErrorDescManager errordescmanager, int code, ErrorDescCallback cb)
    {
        owner = errordescmanager;
        requestCode = code;
        callback = cb;
    }
}
