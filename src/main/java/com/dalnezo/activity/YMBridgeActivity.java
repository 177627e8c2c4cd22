/*
 * Hosts the Unity game as an activity, forwards lifecycle events to the LegendSdkApi singleton,
 * and exposes ad entry points that Unity scripts call by method name. onCreate publishes the
 * instance in the static mActivity and initialises the SDK with ad parameters built from Config.
 * It then schedules a single banner show 15 seconds later. Reward results come back through
 * onReward and go to Unity via JniUtils, while interstitial requests are first filtered against
 * the insert frequency held by AdManager.
 */
package com.dalnezo.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.dalnezo.Config;
import com.dalnezo.api.LegendSdkApi;
import com.dalnezo.common.utils.DisplayUtil;
import com.dalnezo.common.utils.JniUtils;
import com.dalnezo.common.utils.LogUtil;
import com.dalnezo.common.utils.SDKUtils;
import com.dalnezo.sdk.ad.AdManager;
import com.dalnezo.sdk.ad.IAdListener;
import com.dalnezo.sdk.ad.YmAdParam;
import com.dalnezo.sdk.api.UnityAdapterActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Unity 与渠道 SDK 的桥接 Activity
 */
public class YMBridgeActivity extends UnityAdapterActivity implements IAdListener {
    private static final String TAG = YMBridgeActivity.class.getSimpleName();
    /**
     * Assigned in onCreate and not cleared in this class; initYmAdParam and onReward both read it.
     */
    public static YMBridgeActivity mActivity;
    /**
     * Created in onCreate and cancelled in onDestroy, which relies on it already existing.
     */
    private Timer bannerTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cutout mode field only exists from API 28, so the window is allowed into short-edge
        // cutouts only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attributes);
        }

        // This must run before the SDK init below, because initYmAdParam measures the screen
        // through mActivity.
        mActivity = this;

        // 进入游戏后使用渠道包的流程
        LegendSdkApi.get().init(this,initYmAdParam());

        // 延迟显示横幅广告
        bannerTimer = new Timer();
        bannerTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs once, 15000 ms after onCreate, on the Timer's own thread rather than the UI
                // thread, unless onDestroy cancels the timer first.
                showBannerAd();
                // Cancelling after the single run lets the Timer thread end; the second cancel in
                // onDestroy does no harm because Timer.cancel may be called repeatedly.
                bannerTimer.cancel();
            }
        }, 15000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 进入游戏后使用渠道包的流程
        LegendSdkApi.get().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 进入游戏后使用渠道包的流程
        LegendSdkApi.get().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If the activity is destroyed within 15 s, this stops the pending banner task from
        // running.
        bannerTimer.cancel();
        // 进入游戏后使用渠道包的流程
        LegendSdkApi.get().onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first key-down of Back calls quit, so key repeats and key-up do not. The event
        // still reaches super in every case.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            quit();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i(TAG, "onActivityResult onActivityResult=" + requestCode);
    }

    @Override
    public void onReward(boolean isCompleteView) {
        if (isCompleteView) {//视频观看完成，发放奖励。
            SDKUtils.showToast(mActivity, "发放奖励成功！");
            // The two branches differ only in the string "true" or "false" sent to the same
            // AdsController/CallByAndroid target.
            JniUtils.callUnity("AdsController", "CallByAndroid", "true");
        } else {//视频未观看完成 调用方的后续操作
            JniUtils.callUnity("AdsController", "CallByAndroid", "false");
        }
    }

    private YmAdParam initYmAdParam() {
        // The banner spans the full screen width and one eighth of the screen height; for example,
        // a 1080 px tall screen gives a 135 px banner.
        int bannerWidth = Math.round(DisplayUtil.getScreenWidth(mActivity));
        int bannerHeight = Math.round(DisplayUtil.getScreenHeight(mActivity) / 8);
        List<String> nativeBannerPosIds = new ArrayList<>();
        List<String> nativeInterstitialPosIds = new ArrayList<>();
        nativeBannerPosIds.add(Config.AdsParam.NATIVE_BANNER_POS_ID_1);
        nativeInterstitialPosIds.add(Config.AdsParam.NATIVE_INTERSTITIAL_POS_ID_1);
        nativeInterstitialPosIds.add(Config.AdsParam.NATIVE_INTERSTITIAL_POS_ID_2);
        // Registering this activity through setAdCallbackListener is what routes reward results to
        // onReward. The banner gravity is fixed here as BOTTOM.
        return new YmAdParam.Builder()
                .setBannerPosition(Gravity.BOTTOM)
                .setBannerIntervals(30)
                .setBannerWidth(bannerWidth)
                .setBannerHeight(bannerHeight)
                .setBannerPosId(Config.AdsParam.BANNER_POS_ID)
                .setInterstitialPosId(Config.AdsParam.INTERSTITIAL_POS_ID)
                .setVideoInterstitialPosId(Config.AdsParam.FULL_SCREEN_INTERSTITIAL_POS_ID)
                .setRewardVideoPosId(Config.AdsParam.REWARD_VIDEO_POS_ID)
                .setNativeBannerAdPosIds(nativeBannerPosIds)
                .setNativeInterstitialAdPosIds(nativeInterstitialPosIds)
                .setAdCallbackListener(this)
                .build();
    }

    // ----------------------------以下接口给Unity的脚本调用，方法名不可随意修改------------------------------------//
    @Override
    public void showBannerAd() {
        // The "BOTTOM" string is not read by the one-argument overload; placement comes from the
        // Gravity.BOTTOM set in initYmAdParam.
        showBannerAd("BOTTOM");
    }

    @Override
    public void showBannerAd(String value) {
        LegendSdkApi.get().showBannerAd();
    }

    @Override
    public void closeBannerAd() {
        LegendSdkApi.get().closeBannerAd();
    }

    /**
     * The frequency is read from AdManager on every call. At frequency 0 nothing is shown. Timing
     * 1 shows at frequency 1 or 2, and timing 2 shows only at frequency 2. Any other timing,
     * including the 0 passed by the no-argument overload, shows whenever the frequency is
     * non-zero. For example, frequency 1 with timing 2 shows no ad.
     */
    public void showInterstitialAd(int timing, String value) {
        // 插屏频率：0 关闭，1 和 2 为不同的展示档位
        if(AdManager.getInstance().getInsertFrequency()==0){
            return;
        }
        if (timing == 1) {
            if(AdManager.getInstance().getInsertFrequency()==1||
                    AdManager.getInstance().getInsertFrequency()==2)
            LegendSdkApi.get().showInterstitialAd();
        } else {
            if (timing == 2) {
                if(AdManager.getInstance().getInsertFrequency()==2)
                LegendSdkApi.get().showInterstitialAd();
            }
            else
                LegendSdkApi.get().showInterstitialAd();
        }
    }

    @Override
    public void showInterstitialAd(int timing) {
        showInterstitialAd(timing, null);
    }
    @Override
    public void showInterstitialAd() {
        showInterstitialAd(0, null);
    }
    /**
     * All four reward overloads ignore their arguments and make the same call; the outcome arrives
     * later through onReward.
     */
    public void showRewardVideoAd(int timing, String value) {
        LegendSdkApi.get().showRewardVideoAd();
    }

    public void showRewardVideoAd(String value) {
        LegendSdkApi.get().showRewardVideoAd();
    }

    @Override
    public void showRewardVideoAd(int timing) {
        LegendSdkApi.get().showRewardVideoAd();
    }

    public void showRewardVideoAd() {
        LegendSdkApi.get().showRewardVideoAd();
    }

    @Override
    public void quit() {
        // The Back key also reaches this method through dispatchKeyEvent.
        LegendSdkApi.get().exitGame();
    }
}
