package com.dalnezo.sdk.mgr;

import com.dalnezo.Config;

/** The game's facts that the splash shows, as Config.UnionParam gives them. */
public class GameInfoProvider {
    public static int getScreenOrientation() {
        return Config.UnionParam.SCREEN_ORIENTATION;
    }

    public static int getRightAge() {
        return Config.UnionParam.RIGHT_AGE;
    }

    public static String getCopyright() {
        return Config.UnionParam.COPYRIGHT;
    }

    public static String getCopyrightSr() {
        return Config.UnionParam.COPYRIGHT_SR;
    }
}
