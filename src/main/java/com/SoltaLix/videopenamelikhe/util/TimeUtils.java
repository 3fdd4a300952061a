package com.SoltaLix.videopenamelikhe.util;

import com.SoltaLix.videopenamelikhe.ViewVideo;

public class TimeUtils {
    /**
     * Formats milliseconds as hh:mm:ss, for example 3,725,000 ms as "01:02:05".
     */
    public static String toFormattedTime(int time) {
        return ViewVideo.getTimeForTrackFormat(time, true);
    }
}
