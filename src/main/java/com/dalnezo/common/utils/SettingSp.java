/*
 * Wraps the private SharedPreferences file setting_sp behind one static instance built from the
 * application context. init must run first, because getInstance returns null until it does. Writes
 * use apply, so they reach disk in the background while later reads see them at once.
 */
package com.dalnezo.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's stored settings; GameApplication gives it the Context before any activity runs. */
public class SettingSp {
    private static SettingSp instance;
    private final SharedPreferences sp;

    private SettingSp(Context context) {
        sp = context.getSharedPreferences("setting_sp", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new SettingSp(context.getApplicationContext());
    }

    public static SettingSp getInstance() {
        return instance;
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void setBooleanValue(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void setLongValue(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }
}
