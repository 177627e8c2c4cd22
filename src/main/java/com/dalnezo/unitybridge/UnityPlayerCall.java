/*
 * Routes game-side calls to the ad and quit methods inherited from YMBridgeActivity, so many
 * differently named entry points end in a few actions: show or hide a banner, play a reward video,
 * show an interstitial, or quit. Interstitials pass two gates: a frequency value from the
 * AdManager singleton for the numbered form, and a static flag that blocks scene-based requests
 * for two seconds after one fires. Several entry points are empty or return fixed values.
 */
package com.dalnezo.unitybridge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;

import com.dalnezo.activity.YMBridgeActivity;
import com.dalnezo.common.utils.SDKUtils;
import com.dalnezo.sdk.ad.AdManager;

public class UnityPlayerCall extends YMBridgeActivity {
    /**
     * Static, so it is shared by every instance; cleared when a scene-based interstitial fires and
     * set again by the delayed task.
     */
    private static boolean canShowInster = true;
    private Handler InsterHandler = new Handler();

    public boolean isGather() {
        // Only a mix status of exactly 1 gives true; any other value, including 0, gives false.
        if (AdManager.getInstance().getGameMixStatus() == 1) {
            return true;
        }
        return false;
    }

    /**
     * 跳转推荐
     */
    @Override
    public void jump() {

    }

    @Override
    public void CreateChannelAds(String name) {
    }

    public void exitGame() {
        quit();
    }

    public void onExit() {
        quit();
    }

    @Override
    public void buy(String id) {
    }

    public void showDialogRewardVideoAd() {
        // Posted to the UI thread, since an AlertDialog must be built and shown there.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);
                dialog.setMessage("是否要观看广告视频获取奖励？").setCancelable(true).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setNeutralButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming asks for a reward video with number 1 and an empty string;
                        // cancelling only dismisses.
                        showRewardVideoAd(1, "");
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

    }

    @Override
    public void ShowTips(String msg) {
    }

    @Override
    public void ShowUpdateInterstitial() {
    }

    public void ShowADPanel(String sign) {
        // Any sign other than "100" opens the confirm dialog; a null sign throws here.
        if (!sign.equals("100")) {
            showDialogRewardVideoAd();
        }
    }

    @Override
    public boolean isTytBool() {
        return true;
    }

    public void OnRenderMain() {
    }

    public void OffRenderMain() {
    }

    @Override
    public void ShowBannerChannelAds() {
        showBannerAd();
    }

    @Override
    public void HideBannerChannelAds() {
        closeBannerAd();
    }

    public int IsAdvCallBack() {
        return 1;
    }

    @Override
    public void showRewardVideo(int number) {
        showRewardVideoAd(number);

    }

    @Override
    public void UShowFullScreenVideo(int number) {
        showInterstitialAd(number);
    }

    @Override
    public void showToastAd(String msg) {
        SDKUtils.showToast(mActivity, msg);
    }

    @Override
    public void closeBanner(int number) {
        closeBannerAd();
    }

    @Override
    public void showBanner(int number) {
        showBannerAd();
    }

    @Override
    public void showBannerAd() {
        // Banners from this class default to "Bottom", while showAd type 0 uses "TOP".
        showBannerAd("Bottom");
    }

    @Override
    public void onQuitGame() {
        quit();
    }

    @Override
    public void showInterstitialAd(int number) {
        Log.e("showInterstitialAd", "pl:" + AdManager.getInstance().getInsertFrequency());
        Log.e("showInterstitialAd", "id:" + number);
        // Frequency must be positive. At frequency 1 only a positive number passes, so number 0 is
        // dropped and number 1 shows; at frequency 2 or more number 0 also passes.
        if (AdManager.getInstance().getInsertFrequency() > 0 && (number > 0 || AdManager.getInstance().getInsertFrequency() > 1)) {
            showInterstitialAd(number, "");
        }
    }

    @Override
    public void ShowChannelAds() {
        showRewardVideoAd(1);
    }

    @Override
    public void showAd(int type, String key) {
        // Types 2 and 3 both request an interstitial with number 1; the key is unused and other
        // types do nothing.
        switch (type) {
            case 0:
                showBannerAd("TOP");
                break;
            case 1:
                showRewardVideoAd(1);
                break;
            case 2:
                showInterstitialAd(1);
                break;
            case 3:
                showInterstitialAd(1);
                break;
        }
    }

    public int getJinKeControlNumber() {
        return 0;
    }

    @Override
    public void showSpecAd(int number) {
    }

    public boolean isOppo() {
        return false;
    }


    public String getSkin() {

        return "/Spider.png";
    }

    @Override
    public void showInterstitialAd(String scene) {
        Log.e("插屏调用", scene + ":" + canShowInster);
        if (canShowInster) {
            // The four listed scenes never trigger an interstitial here but still reach the banner
            // handling below.
            if (!scene.equals("MainPanel") && !scene.equals("Game") && !scene.equals("Car") && !scene.equals("Character")) {
                canShowInster = false;
                // A new Handler replaces the field on each call; a second unlisted scene within
                // 2000 ms is skipped.
                InsterHandler = new Handler();
                InsterHandler.postDelayed(new Runnable() {
                    public void run() {
                        canShowInster = true;
                    }
                }, 2000);
                // Uses the numbered overload, so its frequency check can still suppress the ad
                // after the gate has closed.
                showInterstitialAd(1);
            }
        }
        // Runs whatever the gate state: ShopPanel hides the banner and Game shows it.
        if (scene.equals("ShopPanel")) {
            closeBannerAd();
        }
        if (scene.equals("Game")) {
            showBanner(1);
        }
    }

    public void ShowChannelAds(String name) {
        // The name is unused; this always requests an interstitial with number 1.
        showInterstitialAd(1);
    }

    public int ShowYXPanel() {

        return 0;
    }
}
