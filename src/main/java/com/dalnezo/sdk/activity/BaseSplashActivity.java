package com.dalnezo.sdk.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.dalnezo.api.LegendSdkApi;
import com.dalnezo.common.utils.AgeIconUtil;
import com.dalnezo.common.utils.LogUtil;
import com.dalnezo.common.utils.SettingSp;
import com.dalnezo.sdk.ad.YmSplashAdParam;
import com.dalnezo.sdk.ad.adapter.YmNativeSplashAdListener;
import com.dalnezo.sdk.api.YmAccountInfo;
import com.dalnezo.sdk.api.YmDialogListener;
import com.dalnezo.sdk.api.YmInitAdSDKListener;
import com.dalnezo.sdk.api.YmLoginListener;
import com.dalnezo.sdk.channel.xiaomi.unionads.R;
import com.dalnezo.sdk.mgr.GameInfoProvider;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSplashActivity extends Activity {
    private static final String TAG = BaseSplashActivity.class.getSimpleName();
    /**
     * onResume jumps only when it runs twice with no onPause in between, because every onPause
     * resets this flag to false and every onResume sets it to true afterwards.
     */
    private boolean paused = false;
    private Activity hostActivity = null;
    /**
     * Created during field initialisation, so it is bound to the looper of the thread that
     * constructs the activity.
     */
    private SplashHandler handler = new SplashHandler();
    private TextView copyrightSrView;
    private ImageView ageIconView;
    private TextView copyrightView;

    /**
     * Returns false at the first PERMISSION_DENIED entry, and true for an empty array.
     */
    private boolean allPermissionsGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED)
                return false;
        }
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void checkPermissions() {
        List<String> applyPermissions = new ArrayList<>();
        // Each permission is added to the list only when it is not already granted.
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            applyPermissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            applyPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // 未授予的权限不在此申请，直接加载开屏广告
        loadSplashAd();
    }

    private void jumpToNextActivity() {
        try {
            // If Class.forName cannot find the class, the trace is printed and nothing else is
            // queued, so the splash stays on screen.
            String nextActivity = initNextActivity();
            hostActivity.startActivity(new Intent(hostActivity, Class.forName(nextActivity)));
            // Finishing here keeps the splash out of the back stack behind the next activity.
            hostActivity.finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化渠道广告库
     */
    private void initChannelSdk() {
        // Failure is only logged; the callers start login without waiting for either callback.
        LegendSdkApi.get().initChannelAdSdk(getApplicationContext(), new YmInitAdSDKListener() {
            @Override
            public void onFailed(int errCode) {
                LogUtil.e(TAG, "InitChannelAdSdk failed errCode" + errCode);
            }

            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "InitChannelAdSdk success");
            }
        });
    }


    private void loadSplashAd() {
        LogUtil.i(TAG, "loadNativeAd");
        YmSplashAdParam mYmSplashAdParam = initYmSplashAdParam();//传入开屏广告位ID

        // Both onClosed and onError queue message 2000 after 100 ms, so either way the splash ends
        // in the jump. onClosed also stores the close time under "splash_close_time_millis".
        LegendSdkApi.get().showNativeSplashAd(hostActivity, mYmSplashAdParam, new YmNativeSplashAdListener() {
            @Override
            public void onClicked() {
                LogUtil.i(TAG, "onClicked");
            }

            @Override
            public void onClosed() {
                LogUtil.i(TAG, "onClosed");
                SettingSp.getInstance().setLongValue("splash_close_time_millis", System.currentTimeMillis());
                // 2000：跳转到下一个Activity
                handler.sendEmptyMessageDelayed(2000, 100);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                LogUtil.e(TAG, "errCode=" + errCode + ", errMsg=" + errMsg);
                // On error the splash view is hidden before the jump is queued.
                LegendSdkApi.get().hideNativeSplashAd(hostActivity);
                handler.sendEmptyMessageDelayed(2000, 100);
            }

            @Override
            public void onShow() {
                LogUtil.i(TAG, "onShow");
            }
        });
    }

    private void login() {
        LegendSdkApi.get().login(this, 2, new YmLoginListener() {
            @Override
            public void onFailed(int errorCode, String message) {
                LogUtil.i(TAG, "login onFailed errorCode=" + errorCode + ", message=" + message);
                // Error -12 ends the process and -102 queues the retry dialog (1020) after 200 ms.
                // Any other failure continues to the splash ad exactly as success does.
                if (errorCode == -12) {
                    // 3.2.退出游戏
                    hostActivity.finish();
                    // hostActivity is cleared before the process exits.
                    hostActivity = null;
                    System.exit(0);
                } else if (errorCode == -102) {
                    // 3.1.弹窗提示重试
                    handler.sendEmptyMessageDelayed(1020, 200);
                } else {
                    // 3.3.检查权限并加载开屏广告
                    handler.sendEmptyMessageDelayed(3000, 200);
                }
            }

            @Override
            public void onSuccess(YmAccountInfo accountInfo) {
                LogUtil.i(TAG, "login onSuccess");
                // 2.2.1.检查权限并加载开屏广告
                handler.sendEmptyMessageDelayed(3000, 200);
            }
        });
    }

    private void checkPrivacyAndInit() {
        // Consent is read from SettingSp key "is_agree_protocol", defaulting to false. Once it is
        // true, the dialog is skipped and init and login run straight away. Cancelling the dialog
        // finishes the activity without logging in.
        if (!SettingSp.getInstance().getBooleanValue("is_agree_protocol", false)) {
            LegendSdkApi.get().checkPrivacyPolicy(this, new YmDialogListener() {
                @Override
                public void onCancel() {
                    hostActivity.finish();
                }

                @Override
                public void onConfirm() {
                    initChannelSdk();
                    // 2.登录
                    login();
                }
            });
        } else {
            initChannelSdk();
            login();
        }
    }

    /**
     * 功能：设置具体的SDK广告位
     */
    public abstract YmSplashAdParam initYmSplashAdParam();

    /**
     * 功能：设置下一个Activity:用来做下一类的跳转
     */
    public abstract String initNextActivity();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The cutout mode is set before super.onCreate, and only on API 28 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attributes);
        }
        super.onCreate(savedInstanceState);

        hostActivity = this;
        // Only SCREEN_ORIENTATION_LANDSCAPE picks the landscape layout; any other orientation
        // value gets the portrait layout.
        setContentView(GameInfoProvider.getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ? R.layout.activity_splash_logo_landscape : R.layout.activity_splash_logo_portrait);

        // The portrait branch, and the landscape else-branch, call setText without checking for
        // null views. The catch keeps checkPrivacyAndInit reachable if a layout lacks those views.
        try {
            ageIconView = findViewById(R.id.img_age);
            copyrightView = findViewById(R.id.text_copyright);
            // The age icon is shown only when the view exists and the age is positive.
            if (ageIconView != null && GameInfoProvider.getRightAge() > 0) {
                ageIconView.setImageResource(AgeIconUtil.getAgeIcon(GameInfoProvider.getRightAge()));
                ageIconView.setVisibility(View.VISIBLE);
            }
            if (GameInfoProvider.getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                // In landscape both strings share one view, joined by three spaces, but only when
                // both are non-empty; for example, "A" and "B" become "A   B". Otherwise the text
                // is cleared.
                if (copyrightView != null && !TextUtils.isEmpty(GameInfoProvider.getCopyright()) && !TextUtils.isEmpty(GameInfoProvider.getCopyrightSr())) {
                    copyrightView.setText(GameInfoProvider.getCopyright() + "   " + GameInfoProvider.getCopyrightSr());
                } else {
                    copyrightView.setText("");
                }
            } else {
                // In portrait the second string gets its own view, and each string is set even
                // when empty.
                copyrightSrView = findViewById(R.id.text_copyright_sr);
                copyrightView.setText(GameInfoProvider.getCopyright());
                copyrightSrView.setText(GameInfoProvider.getCopyrightSr());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        checkPrivacyAndInit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // A null token removes every pending message, so a queued jump, dialog or repost does
            // not fire after destroy.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home are consumed while the splash is up, so the user cannot leave through
        // them.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        paused = false;
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Whatever the request code, a jump is queued 2500 ms later.
        if (requestCode == 1024) {
            allPermissionsGranted(grantResults);
        }
        // 延迟跳转到下一个界面
        handler.sendEmptyMessageDelayed(2000, 2500);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (paused) {
            // 点home挂起后的跳转
            jumpToNextActivity();
        }
        paused = true;
    }


    /**
     * Handles the message codes 3000, 2000 and 1020; every other code falls into the last branch.
     */
    private class SplashHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 3000) {
                // checkPermissions needs API 23, so older devices load the splash ad directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermissions();
                } else {
                    // 低版本无需检查运行时权限，直接加载开屏广告
                    loadSplashAd();
                }
            } else if (msg.what == 2000) {
                // 跳转到下一个Activity
                jumpToNextActivity();

            } else if (msg.what == 1020) {
                // 3.弹窗显示
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
                        builder.setMessage("登录失败，请检查网络连接是否正常！");
                        builder.setTitle("提示");
                        // The dialog is not cancelable, so only the two buttons close it.
                        builder.setCancelable(false);
                        builder.setPositiveButton("登录", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Retrying runs login again, which repeats the same error
                                // handling.
                                login();
                            }
                        });
                        builder.setNegativeButton("退出游戏", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Exits the same way as login error -12 does.
                                hostActivity.finish();
                                hostActivity = null;
                                System.exit(0);
                            }
                        });
                        builder.create().show();
                    }
                });
            } else {
                // Any other code, including 1000 itself, posts 1000 again after 200 ms. Once such
                // a message arrives, it keeps reposting until onDestroy clears the queue.
                sendEmptyMessageDelayed(1000, 200);
            }
        }
    }
}
