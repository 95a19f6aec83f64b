package com.daltedex.module_pixelpaint.util;

import java.util.Random;

public class RandomUtils {
    private static final Random RANDOM = new Random();

    /** A random int in [min, max). */
    public static int getInt(int min, int max) {
        return min + RANDOM.nextInt(max - min);
    }
}
