/*
 * Carries the splash settings to LegendSdkApi.showNativeSplashAd, which reads the icon, title,
 * description, ad ids and timeout once, while it builds the splash. As with YmAdParam, the Builder
 * fills one instance and build returns it as is. The id list is kept by reference, not copied.
 */
package com.dalnezo.sdk.ad;

import java.util.List;

/** What the splash ad shows: the position ids to try in order, the load timeout and the app's face. */
public class YmSplashAdParam {
    /**
     * Passed to the channel as the load timeout for each id it tries.
     */
    private int fetchTimeout;
    /**
     * A drawable resource id, passed to ImageView.setImageResource.
     */
    private int icon;
    private String title;
    private String desc;
    /**
     * Must hold at least one id, because showAd reads index 0 first. SplashFlowTest edits this
     * list in place through the getter.
     */
    private List<String> adPosIds;

    public int getFetchTimeout() {
        return fetchTimeout;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public List<String> getAdPosIds() {
        return adPosIds;
    }

    public static class Builder {
        private final YmSplashAdParam param = new YmSplashAdParam();

        public Builder setFetchTimeout(int fetchTimeout) {
            param.fetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setIcon(int icon) {
            param.icon = icon;
            return this;
        }

        public Builder setTitle(String title) {
            param.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            param.desc = desc;
            return this;
        }

        public Builder setAdPosIds(List<String> adPosIds) {
            param.adPosIds = adPosIds;
            return this;
        }

        public YmSplashAdParam build() {
            return param;
        }
    }
}
