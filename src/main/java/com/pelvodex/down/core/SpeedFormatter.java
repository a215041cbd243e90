/*
 * Formats a bytes-per-second count: above 1048576 as megabytes with two decimals, above 1024 as
 * whole kilobytes by integer division, so exactly 1048576 gives "1024 K/S"; zero or less gives "<1
 * bit/s".
 */
package com.pelvodex.down.core;

import java.text.DecimalFormat;

public class SpeedFormatter {


    public static String formatSpeed(long bytesPerSecond)
    {
        if (bytesPerSecond > 1048576L)
            return String.valueOf(new DecimalFormat("#####0.00").format((bytesPerSecond * 1.0D) / 1024.0D / 1024.0D))+" M/S";
        if (bytesPerSecond > 1024L)
            return String.valueOf(bytesPerSecond / 1024L)+" K/S";
        if (bytesPerSecond > 0L)
            return String.valueOf(bytesPerSecond)+" bit/S";
        return "<1 bit/s";
    }
}
