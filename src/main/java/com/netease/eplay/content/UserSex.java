package com.netease.eplay.content;

import org.json.JSONObject;

/**
 * A user's sex as the server codes it: 0 = male, 1 = female, anything else unknown.
 */
public class UserSex {

    private static final int MALE = 0;
    private static final int FEMALE = 1;
    private static final int UNKNOWN = -1;

    private int value;

    public UserSex() {
        value = UNKNOWN;
    }

    public UserSex(int value) {
        this.value = value;
    }

    /** Reads "Sex"; absent means unknown. */
    public static UserSex parse(JSONObject json) {
        return new UserSex(json.optInt("Sex", UNKNOWN));
    }

    public int getValue() {
        return value;
    }

    public boolean isMale() {
        return value == MALE;
    }

    public boolean isFemale() {
        return value == FEMALE;
    }
}
