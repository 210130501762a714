/*
 * Holds an immutable text value paired with an enabled flag; only classes in this package can
 * create one.
 */
package com.netease.eplay.util;

/**
 * Define flag for specified text.
 */

public final class FlaggedText {

    private final String value;
    private final boolean enabled;

    FlaggedText(String value, boolean enabled) {
        this.value = value;
        this.enabled = enabled;
    }

    public String getValue() {
        return value;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
