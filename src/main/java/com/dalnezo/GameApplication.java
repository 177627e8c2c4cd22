package com.dalnezo;

import android.app.Application;

import com.dalnezo.common.utils.SettingSp;

/** Hands SettingSp the app's Context before the splash reads it. */
public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SettingSp.init(this);
    }
}
