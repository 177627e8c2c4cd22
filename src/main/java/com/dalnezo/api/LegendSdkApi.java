/*
 * Drives the channel SDK through one shared instance: the splash screen's consent dialog, channel
 * init and login, and the splash ad column, then, once init(activity, param) has run, the game
 * screen's banner, interstitial, reward video and exit dialog. Every ad goes through showAd, which
 * walks a list of position ids and moves to the next id on each error. The banner is found by its
 * view tag in the content frame. A Runnable on a main-looper Handler reloads it after each show,
 * and onPause, onResume and onDestroy cancel or restart that timer.
 */
package com.dalnezo.api;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.channel.sdk.ChannelSdk;
import com.dalnezo.Config;
import com.dalnezo.common.utils.LogUtil;
import com.dalnezo.common.utils.SettingSp;
import com.dalnezo.sdk.ad.AdManager;
import com.dalnezo.sdk.ad.YmAdParam;
import com.dalnezo.sdk.ad.YmSplashAdParam;
import com.dalnezo.sdk.ad.adapter.YmNativeSplashAdListener;
import com.dalnezo.sdk.api.YmAccountInfo;
import com.dalnezo.sdk.api.YmDialogListener;
import com.dalnezo.sdk.api.YmInitAdSDKListener;
import com.dalnezo.sdk.api.YmLoginListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The SDK facade over the channel: consent, init and login, the splash ad, then the game screen's
 * ads and exit. The game screen's calls may come from any thread; their view work runs on the UI
 * thread.
 */
public class LegendSdkApi {
    private static final String TAG = LegendSdkApi.class.getSimpleName();
    /**
     * Used twice: as the ad kind passed to the channel for banners, and as the view tag that
     * showAd sets and banner() searches for, so changing it changes both.
     */
    private static final String BANNER = "banner";
    private static final LegendSdkApi INSTANCE = new LegendSdkApi();
    /**
     * Bound to the main looper, so bannerReload runs on the UI thread whichever thread scheduled
     * it.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Close comes first, so that showBannerAd finds no tagged banner and loads a fresh one; in the
     * other order showBannerAd would return early. Both run at once here because this runs on the
     * UI thread, where runOnUiThread does not defer.
     */
    private final Runnable bannerReload = () -> {
        closeBannerAd();
        showBannerAd();
    };
    /**
     * The game screen stored by init; it is null until then, so the banner, interstitial, reward
     * and exit methods need init first.
     */
    private Activity activity;
    /**
     * Read on every banner, interstitial and reward call, so it must be set by init before any of
     * them.
     */
    private YmAdParam adParam;
    /**
     * The splash column while it is shown, so that hideNativeSplashAd can remove it; null
     * otherwise.
     */
    private View splash;

    public static LegendSdkApi get() {
        return INSTANCE;
    }

    /**
     * The dialog cannot be cancelled, so the user must press a button. Agreeing stores
     * is_agree_protocol as true before onConfirm runs; declining stores nothing.
     */
    public void checkPrivacyPolicy(Activity activity, YmDialogListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage("请阅读并同意用户协议与隐私政策后开始游戏。")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    SettingSp.getInstance().setBooleanValue("is_agree_protocol", true);
                    listener.onConfirm();
                })
                .setNegativeButton("不同意", (dialog, which) -> listener.onCancel())
                .show();
    }

    /**
     * Maps the channel's result: ChannelSdk.OK goes to onSuccess, and any other code goes to
     * onFailed; the message is not passed on.
     */
    public void initChannelAdSdk(Context context, YmInitAdSDKListener listener) {
        ChannelSdk.init(context, Config.UnionParam.APP_ID, Config.UnionParam.APP_KEY, (code, message) -> {
            if (code == ChannelSdk.OK) {
                listener.onSuccess();
            } else {
                listener.onFailed(code);
            }
        });
    }

    /**
     * On success the channel's message string becomes the account id; on failure both code and
     * message go to onFailed.
     */
    public void login(Activity activity, int type, YmLoginListener listener) {
        ChannelSdk.login(activity, (code, message) -> {
            if (code == ChannelSdk.OK) {
                listener.onSuccess(new YmAccountInfo(message));
            } else {
                listener.onFailed(code, message);
            }
        });
    }

    /** Shows the splash ad over the activity, with the app's icon, title and description above it. */
    public void showNativeSplashAd(Activity activity, YmSplashAdParam param, YmNativeSplashAdListener listener) {
        // Builds a white vertical column: a face row with icon, title and description, then the ad
        // below it.
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        LinearLayout face = new LinearLayout(activity);
        ImageView icon = new ImageView(activity);
        icon.setImageResource(param.getIcon());
        face.addView(icon);
        face.addView(text(activity, param.getTitle()));
        face.addView(text(activity, param.getDesc()));
        layout.addView(face);
        // Added over the activity's content at full size, so the column covers the screen until it
        // is removed.
        activity.addContentView(layout, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        splash = layout;
        // Height 0 with weight 1 makes the ad fill whatever space the face row leaves. The ids are
        // tried from index 0 with the param's fetch timeout. onError does not remove the column,
        // so the caller must call hideNativeSplashAd on that path.
        showAd(activity, layout, new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1), ChannelSdk.SPLASH,
                param.getAdPosIds(), 0, param.getFetchTimeout(), new ChannelSdk.AdListener() {
                    @Override
                    public void onError(int code, String message) {
                        listener.onError(code, message);
                    }

                    @Override
                    public void onShow() {
                        listener.onShow();
                    }

                    @Override
                    public void onClick() {
                        listener.onClicked();
                    }

                    @Override
                    public void onClose(boolean watched) {
                        // The column is removed before the listener hears onClosed, so the
                        // listener already sees the screen without it.
                        hideNativeSplashAd(activity);
                        listener.onClosed();
                    }
                });
    }

    public void hideNativeSplashAd(Activity activity) {
        // Does nothing when no splash is attached, because remove skips a null or parentless view.
        remove(splash);
        splash = null;
    }

    /** Keeps the game screen and its ad settings, and loads AdManager's settings. */
    public void init(Activity activity, YmAdParam param) {
        this.activity = activity;
        this.adParam = param;
        // AdManager's getters return 0 until this reads the resource integers.
        AdManager.getInstance().init(activity);
    }

    /** Adds the banner, unless one shows, and reloads it every bannerIntervals seconds. */
    public void showBannerAd() {
        // Runs on the UI thread because the view lookup and addView need it. The tag check keeps a
        // second banner from being added while one is still attached.
        activity.runOnUiThread(() -> {
            if (banner() != null) {
                return;
            }
            // The list order is the fallback order: the plain banner id, then each native banner
            // id. The native list must not be null, because addAll would throw.
            List<String> ids = new ArrayList<>();
            ids.add(adParam.getBannerPosId());
            ids.addAll(adParam.getNativeBannerAdPosIds());
            // Width, height and gravity from adParam place the banner inside the content frame.
            // Banners pass a timeout of 0.
            showAd(activity, content(), new FrameLayout.LayoutParams(adParam.getBannerWidth(), adParam.getBannerHeight(),
                    adParam.getBannerPosition()), BANNER, ids, 0, 0, new ChannelSdk.AdListener() {
                @Override
                public void onError(int code, String message) {
                    LogUtil.e(TAG, "banner failed: " + message);
                }

                @Override
                public void onShow() {
                    // Each shown banner schedules one reload; for example, an interval of 30 gives
                    // 30 * 1000L = 30000 ms. The long literal keeps the product from overflowing
                    // int.
                    uiHandler.postDelayed(bannerReload, adParam.getBannerIntervals() * 1000L);
                }

                @Override
                public void onClose(boolean watched) {
                    // A closed banner cancels its pending reload.
                    uiHandler.removeCallbacks(bannerReload);
                }
            });
        });
    }

    public void closeBannerAd() {
        activity.runOnUiThread(() -> {
            // The reload is cancelled before the view is removed, so a pending reload cannot bring
            // the banner back after closing.
            uiHandler.removeCallbacks(bannerReload);
            remove(banner());
        });
    }

    /** Tries the interstitial, the full-screen video and the native interstitial ids in order. */
    public void showInterstitialAd() {
        // Fallback order is the interstitial id, the full-screen video id, then each native
        // interstitial id; a final failure is only logged.
        List<String> ids = new ArrayList<>();
        ids.add(adParam.getInterstitialPosId());
        ids.add(adParam.getVideoInterstitialPosId());
        ids.addAll(adParam.getNativeInterstitialAdPosIds());
        showFullScreen("interstitial", ids, (code, message) -> LogUtil.e(TAG, "interstitial failed: " + message));
    }

    /** The listener in YmAdParam hears onReward(watched) when the video closes, false when none shows. */
    public void showRewardVideoAd() {
        // With a single id, one failure sends onReward(false) straight to the listener.
        showFullScreen("reward", Collections.singletonList(adParam.getRewardVideoPosId()), new ChannelSdk.AdListener() {
            @Override
            public void onError(int code, String message) {
                adParam.getAdCallbackListener().onReward(false);
            }

            @Override
            public void onClose(boolean watched) {
                adParam.getAdCallbackListener().onReward(watched);
            }
        });
    }

    /** The exit confirmation: confirming finishes the game screen and ends the process. */
    public void exitGame() {
        // The dialog is built on the UI thread, which AlertDialog needs.
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> {
                    activity.finish();
                    // Ends this process, so no code after it runs.
                    Process.killProcess(Process.myPid());
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .show());
    }

    /**
     * Cancels the timed reload while paused; the banner view itself stays attached.
     */
    public void onPause() {
        uiHandler.removeCallbacks(bannerReload);
    }

    /**
     * Restarts the full interval rather than the time that was left, and only if a banner is still
     * attached. It reads views directly, so it expects the UI thread, as lifecycle calls are.
     */
    public void onResume() {
        if (banner() != null) {
            uiHandler.postDelayed(bannerReload, adParam.getBannerIntervals() * 1000L);
        }
    }

    public void onDestroy() {
        // Called on the UI thread, so closeBannerAd removes the reload and the banner at once.
        closeBannerAd();
    }

    /**
     * The activity's content frame, which is the parent for banner and full-screen ad views.
     */
    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * The view that showAd tagged as banner, or null when none is attached.
     */
    private View banner() {
        return content().findViewWithTag(BANNER);
    }

    /**
     * Full-screen ads fill the content frame with a timeout of 0. The kind is both the channel's
     * ad kind and the view's tag.
     */
    private void showFullScreen(String kind, List<String> ids, ChannelSdk.AdListener listener) {
        activity.runOnUiThread(() -> showAd(activity, content(),
                new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT), kind, ids, 0, 0, listener));
    }

    /** Shows the first of ids, from index on, that the channel serves; the listener hears the last error. */
    private void showAd(Activity activity, ViewGroup parent, ViewGroup.LayoutParams params, String kind,
                        List<String> ids, int index, long timeout, ChannelSdk.AdListener listener) {
        // Recursion drives the fallback: each onError logs the id and retries with index + 1 until
        // the list ends. Example: with ids [a, b, c], if a and b fail and c shows, the listener
        // hears only onShow; if all three fail, it hears c's error. ids must not be empty, because
        // ids.get(0) is read first.
        View ad = ChannelSdk.loadAd(activity, kind, ids.get(index), timeout, new ChannelSdk.AdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.e(TAG, kind + " " + ids.get(index) + ": " + message);
                if (index + 1 < ids.size()) {
                    showAd(activity, parent, params, kind, ids, index + 1, timeout, listener);
                } else {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onShow() {
                listener.onShow();
            }

            @Override
            public void onClick() {
                listener.onClick();
            }

            @Override
            public void onClose(boolean watched) {
                listener.onClose(watched);
            }
        });
        // When the channel returns a view, it is tagged with the kind and added to the parent; a
        // null return adds nothing.
        if (ad != null) {
            ad.setTag(kind);
            parent.addView(ad, params);
        }
    }

    /**
     * Opaque dark grey text (0xFF333333) for the splash face row.
     */
    private static TextView text(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(0xFF333333);
        return view;
    }

    /**
     * Detaches the view from whatever parent holds it; a null view, or one with no parent, is
     * ignored.
     */
    private static void remove(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
