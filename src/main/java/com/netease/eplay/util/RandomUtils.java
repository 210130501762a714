package com.netease.eplay.util;

import java.util.Random;

public class RandomUtils {
    private static final Random random = new Random();

    private RandomUtils() {
    }

    /**
     * 返回 [min, max) 之间的随机整数。
     */
    public static int randomInt(int min, int max) {
        return min + random.nextInt(max - min);
    }
}
