/*
 * Pairs a numeric code with a user-facing message.
 */
package com.netease.eplay.errordesc;

public abstract class ErrorDescriptor
{
    public abstract int getCode();

    public abstract String getMessage();
}
