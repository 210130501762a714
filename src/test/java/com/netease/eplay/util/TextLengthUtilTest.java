/*
 * Each case keeps the longest prefix that fits 14 units, and a string already within the limit
 * comes back whole.
 */
package com.netease.eplay.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The nickname cut that updateProfile applies: 14 units, a wide character counting two. */
@RunWith(RobolectricTestRunner.class)
public class TextLengthUtilTest {
    @Test
    public void cutsNicknameToFourteenUnits() {
        assertEquals("abcdefghijklmn", TextLengthUtil.truncate("abcdefghijklmnop", 14).toString());
        assertEquals("名字名字名字名", TextLengthUtil.truncate("名字名字名字名字名字", 14).toString());
        // Two letters plus six wide characters make 2 + 12 = 14 units; the next wide character
        // would reach 16, so it is dropped.
        assertEquals("ab名字名字名字", TextLengthUtil.truncate("ab名字名字名字名", 14).toString());
        assertEquals("short", TextLengthUtil.truncate("short", 14).toString());
    }
}
