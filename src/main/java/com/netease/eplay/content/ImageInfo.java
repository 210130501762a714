package com.netease.eplay.content;

import com.netease.eplay.util.Size;

/**
 * An uploaded image: its URL and pixel size. Requests send size as "Width" and "Height".
 */
public class ImageInfo {
    public String url;
    public Size size;
}
