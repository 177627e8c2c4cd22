/*
 * Carries the game screen's ad settings to LegendSdkApi, which reads them again each time it shows
 * an ad. The Builder writes straight into one instance and build returns that same object, so
 * setters called after build still change it. Unset fields stay 0 or null. Both native id lists go
 * through addAll and the callback listener is called without a null check, so these must be set
 * before banners, interstitials or reward videos are shown.
 */
package com.dalnezo.sdk.ad;

import java.util.List;

/** The game screen's ads: the banner's place and size, and the position ids of each kind. */
public class YmAdParam {
    private int bannerPosition;
    /**
     * Multiplied by 1000L to get the reload delay; with 0, a reload is posted right after each
     * show.
     */
    private int bannerIntervals;
    /**
     * Passed straight into FrameLayout.LayoutParams, so it is either pixels or a constant such as
     * MATCH_PARENT; the same applies to the height.
     */
    private int bannerWidth;
    private int bannerHeight;
    private String bannerPosId;
    private String interstitialPosId;
    private String videoInterstitialPosId;
    private String rewardVideoPosId;
    /**
     * Tried after bannerPosId, in list order.
     */
    private List<String> nativeBannerAdPosIds;
    /**
     * Tried after the interstitial and video interstitial ids, in list order.
     */
    private List<String> nativeInterstitialAdPosIds;
    /**
     * Hears onReward from showRewardVideoAd on both close and failure.
     */
    private IAdListener adCallbackListener;

    /** A Gravity value, such as Gravity.BOTTOM. */
    public int getBannerPosition() {
        return bannerPosition;
    }

    /** Seconds between two banner loads. */
    public int getBannerIntervals() {
        return bannerIntervals;
    }

    public int getBannerWidth() {
        return bannerWidth;
    }

    public int getBannerHeight() {
        return bannerHeight;
    }

    public String getBannerPosId() {
        return bannerPosId;
    }

    public String getInterstitialPosId() {
        return interstitialPosId;
    }

    public String getVideoInterstitialPosId() {
        return videoInterstitialPosId;
    }

    public String getRewardVideoPosId() {
        return rewardVideoPosId;
    }

    public List<String> getNativeBannerAdPosIds() {
        return nativeBannerAdPosIds;
    }

    public List<String> getNativeInterstitialAdPosIds() {
        return nativeInterstitialAdPosIds;
    }

    public IAdListener getAdCallbackListener() {
        return adCallbackListener;
    }

    public static class Builder {
        private final YmAdParam param = new YmAdParam();

        public Builder setBannerPosition(int bannerPosition) {
            param.bannerPosition = bannerPosition;
            return this;
        }

        public Builder setBannerIntervals(int bannerIntervals) {
            param.bannerIntervals = bannerIntervals;
            return this;
        }

        public Builder setBannerWidth(int bannerWidth) {
            param.bannerWidth = bannerWidth;
            return this;
        }

        public Builder setBannerHeight(int bannerHeight) {
            param.bannerHeight = bannerHeight;
            return this;
        }

        public Builder setBannerPosId(String bannerPosId) {
            param.bannerPosId = bannerPosId;
            return this;
        }

        public Builder setInterstitialPosId(String interstitialPosId) {
            param.interstitialPosId = interstitialPosId;
            return this;
        }

        public Builder setVideoInterstitialPosId(String videoInterstitialPosId) {
            param.videoInterstitialPosId = videoInterstitialPosId;
            return this;
        }

        public Builder setRewardVideoPosId(String rewardVideoPosId) {
            param.rewardVideoPosId = rewardVideoPosId;
            return this;
        }

        public Builder setNativeBannerAdPosIds(List<String> nativeBannerAdPosIds) {
            param.nativeBannerAdPosIds = nativeBannerAdPosIds;
            return this;
        }

        public Builder setNativeInterstitialAdPosIds(List<String> nativeInterstitialAdPosIds) {
            param.nativeInterstitialAdPosIds = nativeInterstitialAdPosIds;
            return this;
        }

        public Builder setAdCallbackListener(IAdListener adCallbackListener) {
            param.adCallbackListener = adCallbackListener;
            return this;
        }

        public YmAdParam build() {
            return param;
        }
    }
}
