package com.SoltaLix.videopenamelikhe.util;

public class TimeUtils {
    /**
     * Formats milliseconds as hh:mm:ss, for example 3,725,000 ms as "01:02:05".
     */
    public static String toFormattedTime(int time) {
        int seconds = time / 1000;
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
