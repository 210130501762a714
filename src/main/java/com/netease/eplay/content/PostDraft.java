package com.netease.eplay.content;

import java.util.ArrayList;

/**
 * Unsent text and images of a new post, or of a reply to threadId.
 */
public class PostDraft {
    public long threadId;
    public ArrayList imageUris;
    public String text;

    public PostDraft(ArrayList imageUris, String text) {
        this.imageUris = imageUris;
        this.text = text;
    }

    public PostDraft(long threadId, ArrayList imageUris, String text) {
        this.threadId = threadId;
        this.imageUris = imageUris;
        this.text = text;
    }
}
