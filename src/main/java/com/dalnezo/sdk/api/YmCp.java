package com.dalnezo.sdk.api;

/** The game's content providers; Config.UnionParam.GAME_CP names one. */
public enum YmCp {
    YZY
}
