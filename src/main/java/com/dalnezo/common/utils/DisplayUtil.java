/*
 * Reads the display metrics from a Context's resources and returns the width and height in pixels
 * as floats.
 */
package com.dalnezo.common.utils;

import android.content.Context;

/** The screen's size in pixels. */
public class DisplayUtil {
    public static float getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
