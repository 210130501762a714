/*
 * Receives the answer to ErrorDescManager.requestDescription: either the text for a code, or only
 * the code when no text could be found.
 */
package com.netease.eplay.errordesc;

public interface ErrorDescCallback
{
    public abstract void onDescriptionLoaded(int i, String s);

    public abstract void onDescriptionFailed(int i);
}
