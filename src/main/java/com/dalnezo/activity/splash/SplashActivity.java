/*
 * Supplies the two hooks BaseSplashActivity needs: the splash ad parameters built from
 * Config.AdsParam, and the class name to open once the splash ends.
 */
package com.dalnezo.activity.splash;

import com.yf.hcrks.mi.R;
import com.dalnezo.Config;
import com.dalnezo.sdk.activity.BaseSplashActivity;
import com.dalnezo.sdk.ad.YmSplashAdParam;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseSplashActivity {
    private static final String TAG = SplashActivity.class.getSimpleName();

    @Override
    public YmSplashAdParam initYmSplashAdParam() {
        // The two splash ids are added in order, and the fetch timeout of 3000 comes from
        // FETCH_TIME_OUT.
        List<String> adPosIds = new ArrayList<>();
        adPosIds.add(Config.AdsParam.SPLASH_NATIVE_POS_ID_1);
        adPosIds.add(Config.AdsParam.SPLASH_NATIVE_POS_ID_2);

        return new YmSplashAdParam.Builder().setFetchTimeout(Config.AdsParam.FETCH_TIME_OUT)
                .setIcon(R.mipmap.app_icon)
                .setTitle(Config.AdsParam.APP_TITLE)
                .setDesc(Config.AdsParam.APP_DESC)
                .setAdPosIds(adPosIds)
                .build();
    }

    @Override
    public String initNextActivity() {
        // Must be a fully qualified class name, because BaseSplashActivity resolves it with
        // Class.forName.
        return Config.DefaultConfigValue.NEXT_CLASS;
    }
}
