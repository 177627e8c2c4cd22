/*
 * Forwards info and error messages to android.util.Log under the given tag, and drops them while
 * the config flag is off.
 */
package com.dalnezo.common.utils;

import android.util.Log;

import com.dalnezo.Config;

/** Logs only when Config.UnionParam.ENABLE_LOG is on. */
public class LogUtil {
    public static void i(String tag, String msg) {
        if (Config.UnionParam.ENABLE_LOG) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (Config.UnionParam.ENABLE_LOG) {
            Log.e(tag, msg);
        }
    }
}
