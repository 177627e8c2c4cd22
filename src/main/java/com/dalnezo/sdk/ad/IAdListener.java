package com.dalnezo.sdk.ad;

public interface IAdListener {
    /** A reward video closed; isCompleteView tells whether it was watched to the end. */
    void onReward(boolean isCompleteView);
}
