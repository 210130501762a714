/*
 * Measures and cuts text by a display width in which chars above code 255 count as two units and
 * all others as one.
 */
package com.netease.eplay.util;

public class TextLengthUtil {
    private TextLengthUtil() {
    }

    /**
     * 计算文本的长度，以英文字符为一个单位，中文字符为两个单位。
     */
    public static int byteLength(CharSequence text) {
        int result = 0;
        if (text != null) {
            int length = text.length();
            for (int i = 0; i < length; ++i) {
                if (text.charAt(i) > 255) {
                    result += 2;
                } else {
                    result++;
                }
            }
        }
        return result;
    }

    /**
     * 裁剪文本，以英文字符为一个单位，中文字符为两个单位。
     */
    public static CharSequence truncate(CharSequence text, int maxLength) {
        // Text that already fits is returned as the same object, and null stays null.
        CharSequence result = text;
        if (text == null) {
            result = null;
        } else if (maxLength == 0) {
            result = "";
        } else if (maxLength < byteLength(text)) {
            // Starting at min(maxLength, length) is enough because each char costs at least one
            // unit; the loop then drops one char at a time. For "ab中" with maxLength 3, the whole
            // string costs 4 and "ab" costs 2, so "ab" is returned. A negative maxLength skips the
            // loop and yields "".
            int end = Math.min(maxLength, text.length());
            for (; end >= 0; --end) {
                result = text.subSequence(0, end);
                if (byteLength(result) <= maxLength) {
                    break;
                }
            }

            if (end < 0) {
                result = "";
            }
        }
        return result;
    }
}
