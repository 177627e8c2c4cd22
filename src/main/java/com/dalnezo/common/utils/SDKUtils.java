package com.dalnezo.common.utils;

import android.app.Activity;
import android.widget.Toast;

public class SDKUtils {
    /** A short toast, shown on the UI thread whatever thread calls. */
    public static void showToast(Activity activity, String msg) {
        activity.runOnUiThread(() -> Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show());
    }
}
