package com.netease.eplay.content;

/**
 * A post category; filled by the theme type list responses.
 */
public class PostType {
    public int id;
    public String name;
    public String icon;
    /** Short label for the type bar; no response sets it, so it stays empty. */
    public String initial = "";
}
