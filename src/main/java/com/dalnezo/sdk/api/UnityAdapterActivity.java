/*
 * Extends Unity's player activity with the ad, exit and other entry points that the game screen
 * exposes. Seven methods are abstract: showing and closing the banner, the interstitial by default
 * or by timing, the reward video by timing, and quit. Every other method is an empty hook, and
 * isTytBool answers false, until a subclass overrides it.
 */
package com.dalnezo.sdk.api;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The game screen's base: every method that the Unity scripts call. YMBridgeActivity implements
 * the abstract ones; the others do nothing until a subclass overrides them.
 */
public abstract class UnityAdapterActivity extends UnityPlayerActivity {
    public abstract void showBannerAd();

    public abstract void showBannerAd(String value);

    public abstract void closeBannerAd();

    public abstract void showInterstitialAd();

    public abstract void showInterstitialAd(int timing);

    public abstract void showRewardVideoAd(int timing);

    public abstract void quit();

    /**
     * Unlike the abstract overloads, this version, which takes a scene name, does nothing here.
     */
    public void showInterstitialAd(String scene) {
    }

    public void UShowFullScreenVideo(int number) {
    }

    public void showRewardVideo(int number) {
    }

    public void ShowChannelAds() {
    }

    public void CreateChannelAds(String name) {
    }

    public void showAd(int type, String key) {
    }

    public void showSpecAd(int number) {
    }

    public void showBanner(int number) {
    }

    public void closeBanner(int number) {
    }

    public void ShowBannerChannelAds() {
    }

    public void HideBannerChannelAds() {
    }

    public void ShowUpdateInterstitial() {
    }

    public void showToastAd(String msg) {
    }

    public void ShowTips(String msg) {
    }

    public void onQuitGame() {
    }

    public void jump() {
    }

    public void buy(String id) {
    }

    public boolean isTytBool() {
        return false;
    }
}
