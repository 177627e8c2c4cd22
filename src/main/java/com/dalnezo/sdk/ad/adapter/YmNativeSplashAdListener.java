/*
 * Receives the splash ad's click, close, error and show events.
 */
package com.dalnezo.sdk.ad.adapter;

public interface YmNativeSplashAdListener {
    void onClicked();

    void onClosed();

    void onError(int errCode, String errMsg);

    void onShow();
}
