/*
 * Drives UnityPlayerCall under Robolectric and checks what Unity-facing calls do to ads, dialogs,
 * toasts, messages to Unity and the soft keyboard. Each test starts from a freshly set-up
 * activity. Ads are found by the label text that ChannelSdk.loadAd puts in each ad view. Messages
 * to Unity are read back from the "Unity" log tag that UnityPlayer.UnitySendMessage writes. Some
 * tests change AdManager settings by writing its private fields through reflection.
 */
package com.dalnezo.unitybridge;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.dalnezo.Screens.click;
import static com.dalnezo.Screens.dialog;
import static com.dalnezo.Screens.find;
import static com.dalnezo.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Process;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.dalnezo.Config;
import com.dalnezo.api.LegendSdkApi;
import com.dalnezo.sdk.ad.AdManager;
import com.dalnezo.sdk.ad.YmAdParam;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    /**
     * Each label is an ad's kind, a space and its position id, the same text ChannelSdk.loadAd
     * shows inside the ad view.
     */
    private static final String BANNER = "banner " + Config.AdsParam.BANNER_POS_ID;
    private static final String INTERSTITIAL = "interstitial " + Config.AdsParam.INTERSTITIAL_POS_ID;
    private static final String REWARD = "reward " + Config.AdsParam.REWARD_VIDEO_POS_ID;
    private UnityPlayerCall game;

    @Before
    public void openGame() {
        // setup() runs create, start and resume, so the UnityPlayer content view exists before any
        // test step.
        game = Robolectric.buildActivity(UnityPlayerCall.class).setup().get();
    }

    /**
     * The label is a direct child of the ad layout, so its parent is the whole ad; null means no
     * ad with that text is on screen.
     */
    private View ad(String label) {
        View text = find(game, label);
        return text == null ? null : (View) text.getParent();
    }

    private void close(String label) {
        // Clicking 关闭 detaches the ad and reports onClose, with watched true only if it stayed
        // open 5000 ms or longer.
        find(ad(label), "关闭").performClick();
    }

    /** Whether the call shows an interstitial; it is closed again. */
    private boolean showsInterstitial(Runnable call) {
        call.run();
        boolean shown = ad(INTERSTITIAL) != null;
        if (shown) {
            // Closing at once keeps this interstitial from being counted by the next check.
            close(INTERSTITIAL);
        }
        return shown;
    }

    /**
     * Overwrites an int field on the AdManager.getInstance() object, bypassing its access check;
     * an unknown field name throws NoSuchFieldException.
     */
    private static void setAdManager(String field, int value) throws Exception {
        Field setting = AdManager.class.getDeclaredField(field);
        setting.setAccessible(true);
        setting.setInt(AdManager.getInstance(), value);
    }

    private static String unityReceived() {
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("Unity");
        // Returns the newest "Unity" log entry, formatted as "object.method(message)"; an empty
        // log makes get(-1) throw.
        return sent.get(sent.size() - 1).msg;
    }

    @Test
    public void bannerShowsFifteenSecondsInAndReloadsEveryThirty() throws Exception {
        assertNull(ad(BANNER));
        // Sleeping 15.5 s before idling carries the clock past the 15-second delay, so the banner
        // is shown by the time it is looked up.
        Thread.sleep(15500);
        idle(0);
        View banner = ad(BANNER);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        DisplayMetrics screen = game.getResources().getDisplayMetrics();
        assertEquals(Gravity.BOTTOM, params.gravity);
        assertEquals(screen.widthPixels, params.width);
        // Height is a rounded eighth of the screen, e.g. 800 px tall gives 100 px, while the width
        // fills the screen.
        assertEquals(Math.round(screen.heightPixels / 8f), params.height);

        idle(30000);
        // After 30 s a new ad view replaces the old one, so the references differ.
        assertNotSame(banner, ad(BANNER));
        game.ShowBannerChannelAds();
        // The content view holds the UnityPlayer plus ads; subtracting the player leaves 1, so
        // showing again adds no second banner.
        assertEquals(1, ((ViewGroup) game.findViewById(android.R.id.content)).getChildCount() - 1);
        game.HideBannerChannelAds();
        assertNull(ad(BANNER));
    }

    @Test
    public void bannerFallsBackToTheNextIdWhenOneFails() {
        // The empty banner id makes loadAd report ERR_PARAM and return null, so the banner must
        // come from the native id N1.
        LegendSdkApi.get().init(game, new YmAdParam.Builder().setBannerPosition(Gravity.BOTTOM).setBannerWidth(100)
                .setBannerHeight(10).setBannerIntervals(30).setBannerPosId("")
                .setNativeBannerAdPosIds(Collections.singletonList("N1")).build());
        game.showBanner(1);
        assertNotNull(ad("banner N1"));
    }

    @Test
    public void unityInterstitialCallsShowAtTheShippedFrequency() {
        assertTrue(showsInterstitial(() -> game.UShowFullScreenVideo(2)));
        assertTrue(showsInterstitial(() -> game.showAd(3, "")));
        assertTrue(showsInterstitial(() -> game.ShowChannelAds("name")));
    }

    @Test
    public void insertFrequencyAndTimingDecideTheInterstitial() throws Exception {
        // Expected: frequency 0 shows nothing; with 1, counts 1 and 0 show but 2 and the
        // one-argument 0 do not; with 2, count 2 and the one-argument 0 both show.
        setAdManager("insertFrequency", 0);
        assertFalse(showsInterstitial(() -> game.showInterstitialAd(0, null)));
        assertFalse(showsInterstitial(() -> game.showInterstitialAd(1)));
        setAdManager("insertFrequency", 1);
        assertTrue(showsInterstitial(() -> game.showInterstitialAd(1, null)));
        assertFalse(showsInterstitial(() -> game.showInterstitialAd(2, null)));
        assertTrue(showsInterstitial(() -> game.showInterstitialAd(0, null)));
        assertFalse(showsInterstitial(() -> game.showInterstitialAd(0)));
        setAdManager("insertFrequency", 2);
        assertTrue(showsInterstitial(() -> game.showInterstitialAd(2, null)));
        assertTrue(showsInterstitial(() -> game.showInterstitialAd(0)));
    }

    @Test
    public void scenesDecideInterstitialsWithACooldownAndMoveTheBanner() {
        // MainPanel shows nothing, Level shows, and an immediate second Level is held back; after
        // 2 s ShopPanel shows and hides the banner, while Game shows nothing and brings the banner
        // back.
        assertFalse(showsInterstitial(() -> game.showInterstitialAd("MainPanel")));
        assertTrue(showsInterstitial(() -> game.showInterstitialAd("Level")));
        assertFalse(showsInterstitial(() -> game.showInterstitialAd("Level")));
        idle(2000);
        game.showBannerAd();
        assertTrue(showsInterstitial(() -> game.showInterstitialAd("ShopPanel")));
        assertNull(ad(BANNER));
        assertFalse(showsInterstitial(() -> game.showInterstitialAd("Game")));
        assertNotNull(ad(BANNER));
        idle(2000);
    }

    @Test
    public void rewardVideoTellsUnityWhetherItWasWatched() {
        game.showRewardVideo(1);
        // Closing right after opening is under 5000 ms, so the ad counts as unwatched: Unity hears
        // false and no toast appears.
        close(REWARD);
        assertEquals("AdsController.CallByAndroid(false)", unityReceived());
        assertNull(ShadowToast.getTextOfLatestToast());

        // "100" opens no dialog but "1" does; its neutral button starts the video, and idling 5 s
        // before closing makes it count as watched.
        game.ShowADPanel("100");
        assertNull(ShadowDialog.getLatestDialog());
        game.ShowADPanel("1");
        click(BUTTON_NEUTRAL);
        idle(5000);
        close(REWARD);
        assertEquals("发放奖励成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("AdsController.CallByAndroid(true)", unityReceived());
    }

    @Test
    public void backAndExitAskBeforeEndingTheGame() {
        // A full press, down then up, must raise the confirm dialog without finishing the
        // activity; the negative button only dismisses it.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog().isShowing());
        assertFalse(game.isFinishing());
        click(BUTTON_NEGATIVE);
        assertFalse(dialog().isShowing());

        game.exitGame();
        // Confirming exit both finishes the activity and kills the process, which ShadowProcess
        // records.
        click(BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void unityQueriesAndToasts() throws Exception {
        assertTrue(game.isGather());
        // isGather is true by default and turns false once gameMixStatus is 2.
        setAdManager("gameMixStatus", 2);
        assertFalse(game.isGather());
        assertTrue(game.isTytBool());
        game.showToastAd("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void softInputReachesTheEngineAndClosingWins() {
        UnityPlayer player = (UnityPlayer) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        player.reportSoftInputStr("abc", 0, false);
        // A null report does not overwrite the "abc" the engine already holds.
        player.reportSoftInputStr(null, 0, false);
        assertEquals("abc", player.softInputString);
        assertFalse(player.softInputClosed);

        InputMethodManager keyboard = game.getSystemService(InputMethodManager.class);
        // The keyboard is shown first so the test can see a report with close true hide it; that
        // report stores no text and only sets the closed flag.
        keyboard.showSoftInput(player, 0);
        player.reportSoftInputStr("xyz", 1, true);
        assertEquals("abc", player.softInputString);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertTrue(player.softInputClosed);
    }
}
