/*
 * Holds two integer settings for the whole app in one eagerly created instance. init copies
 * insert_frequency and game_mix_status from the given context's resources, and calling init again
 * simply reads them again.
 */
package com.dalnezo.sdk.ad;

import android.content.Context;

import com.dalnezo.sdk.channel.xiaomi.unionads.R;

/** The ad settings that the app ships in res/values/settings.xml; 0 until init has read them. */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private int insertFrequency;
    private int gameMixStatus;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        insertFrequency = context.getResources().getInteger(R.integer.insert_frequency);
        gameMixStatus = context.getResources().getInteger(R.integer.game_mix_status);
    }

    public int getInsertFrequency() {
        return insertFrequency;
    }

    public int getGameMixStatus() {
        return gameMixStatus;
    }
}
