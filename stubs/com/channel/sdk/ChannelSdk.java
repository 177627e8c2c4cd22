/*
 * Stand-in for the channel's ad network and account sign-in (neither can be had here). Init needs an
 * app id and key; sign-in is a plain dialog; an ad is a plain view showing its kind and position id,
 * which reports a click when tapped and has a close button.
 */
package com.channel.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.UUID;

public final class ChannelSdk {
    public static final int OK = 0;
    public static final int ERR_PARAM = -1;
    public static final int ERR_TIMEOUT = -2;
    public static final int ERR_CANCEL = -12;
    public static final int ERR_NO_NETWORK = -102;
    public static final String SPLASH = "splash";
    /** A splash ad closes by itself after this long; a reward video is watched once open this long. */
    public static final long SPLASH_MILLIS = 3000;
    public static final long PLAY_MILLIS = 5000;

    public interface Callback {
        void onResult(int code, String message);
    }

    public interface AdListener {
        void onError(int code, String message);

        default void onShow() {
        }

        default void onClick() {
        }

        /** watched: the ad was open for PLAY_MILLIS or longer. */
        default void onClose(boolean watched) {
        }
    }

    public static void init(Context context, String appId, String appKey, Callback callback) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            callback.onResult(ERR_PARAM, "app id or app key is empty");
        } else {
            callback.onResult(OK, appId);
        }
    }

    /** Reports OK with a new account id, ERR_CANCEL, or ERR_NO_NETWORK when the device is offline. */
    public static void login(Activity activity, Callback callback) {
        new AlertDialog.Builder(activity)
                .setTitle("渠道账号登录")
                .setCancelable(false)
                .setPositiveButton("登录", (dialog, which) -> {
                    ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo network = cm.getActiveNetworkInfo();
                    if (network == null || !network.isConnected()) {
                        callback.onResult(ERR_NO_NETWORK, "no network connection");
                    } else {
                        callback.onResult(OK, UUID.randomUUID().toString());
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> callback.onResult(ERR_CANCEL, "login cancelled"))
                .show();
    }

    /**
     * Returns the ad view for the caller to place, or null after onError for an empty position id.
     * With a timeout above 0, an ad that has not shown by then is dropped with ERR_TIMEOUT.
     */
    public static View loadAd(Activity activity, String kind, String posId, long timeoutMillis, AdListener listener) {
        if (TextUtils.isEmpty(posId)) {
            listener.onError(ERR_PARAM, "empty position id");
            return null;
        }
        Ad ad = new Ad(activity, kind + " " + posId, SPLASH.equals(kind), listener);
        if (timeoutMillis > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (ad.shownAt < 0) {
                    ad.detach();
                    listener.onError(ERR_TIMEOUT, "load timed out");
                }
            }, timeoutMillis);
        }
        return ad;
    }

    private static final class Ad extends LinearLayout {
        private final boolean closesItself;
        private final AdListener listener;
        private long shownAt = -1;

        Ad(Activity activity, String label, boolean closesItself, AdListener listener) {
            super(activity);
            this.closesItself = closesItself;
            this.listener = listener;
            setBackgroundColor(0xFF3F51B5);
            TextView text = new TextView(activity);
            text.setText(label);
            text.setTextColor(Color.WHITE);
            Button close = new Button(activity);
            close.setText("关闭");
            close.setOnClickListener(v -> close());
            addView(text);
            addView(close);
            setOnClickListener(v -> listener.onClick());
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            if (shownAt < 0) {
                shownAt = SystemClock.uptimeMillis();
                listener.onShow();
                if (closesItself) {
                    postDelayed(this::close, SPLASH_MILLIS);
                }
            }
        }

        private boolean detach() {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(this);
            }
            return parent != null;
        }

        private void close() {
            if (detach()) {
                listener.onClose(SystemClock.uptimeMillis() - shownAt >= PLAY_MILLIS);
            }
        }
    }
}
