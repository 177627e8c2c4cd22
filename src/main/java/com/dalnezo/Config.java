/*
 * Compile-time constants grouped in nested interfaces, covering partner and app settings, a
 * default next-activity class name, ad placement ids and splash text. SplashActivity reads the
 * splash ids, timeout, texts and next class from here, and YMBridgeActivity reads the banner,
 * interstitial, video and native ids.
 */
package com.dalnezo;

import android.content.pm.ActivityInfo;

import com.dalnezo.sdk.api.YmCp;

public class Config {
    /** 合作方配置信息*/
    public interface UnionParam {
        // 小米==================================
        String APP_ID = "YOUR_APP_ID";
        String APP_KEY = "YOUR_APP_KEY";

        // 是否开启日志
        boolean ENABLE_LOG = false;
        // 是否开启广告管理
        boolean ENABLE_AD_MANAGER = true;
        // 横竖屏设置
        int SCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        // 适龄信息
        int RIGHT_AGE = 12;
        // Cp信息
        String GAME_CP = YmCp.YZY.name();
        // 版号
        String COPYRIGHT = "";
        // 文网文字
        String COPYRIGHT_SR = "";
    }

    /** Activity配置信息 */
    public interface ConfigureKey {}

    /** 部分默认值配置 */
    public interface DefaultConfigValue {
        // 自己的下一个跳转Activity(默认打开主界面)
        String NEXT_CLASS = "com.dalnezo.unitybridge.UnityPlayerCall";
    }

    /** 广告配置信息 */
    public interface AdsParam {
        // 开屏超时时间
        int FETCH_TIME_OUT = 3000;
        // 横幅广告id
        String BANNER_POS_ID = "YOUR_BANNER_POS_ID";
        // 插屏广告id
        String INTERSTITIAL_POS_ID = "YOUR_INTERSTITIAL_POS_ID";
        // 全屏视频插屏广告id
        String FULL_SCREEN_INTERSTITIAL_POS_ID = "YOUR_FULL_SCREEN_INTERSTITIAL_POS_ID";
        // 激励视频广告id
        String REWARD_VIDEO_POS_ID = "YOUR_REWARD_VIDEO_POS_ID";
        // 原生信息流广告id
        String NATIVE_BANNER_POS_ID_1 = "YOUR_NATIVE_BANNER_POS_ID_1";
        // 开屏广告id
        String SPLASH_NATIVE_POS_ID_1 = "YOUR_SPLASH_NATIVE_POS_ID_1";
        /**
         * Both splash ids go, in this order, into the list that SplashActivity passes to the
         * splash ad request.
         */
        String SPLASH_NATIVE_POS_ID_2 = "YOUR_SPLASH_NATIVE_POS_ID_2";
        // 开屏广告显示信息
        String APP_TITLE = "火柴人快闪";
        /**
         * APP_TITLE and APP_DESC become the title and description in SplashActivity's splash ad
         * parameters.
         */
        String APP_DESC = "城市英雄大冒险";

        // 原生插屏广告id
        String NATIVE_INTERSTITIAL_POS_ID_1 = "YOUR_NATIVE_INTERSTITIAL_POS_ID_1";
        /**
         * YMBridgeActivity puts both native interstitial ids in its list, but only
         * NATIVE_BANNER_POS_ID_1 in the native banner list.
         */
        String NATIVE_INTERSTITIAL_POS_ID_2 = "YOUR_NATIVE_INTERSTITIAL_POS_ID_2";

    }
}
