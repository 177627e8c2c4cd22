/*
 * Drives SplashActivity under Robolectric the way a user would, pressing dialog buttons and
 * advancing the main looper. It checks each branch of the startup flow: consent, login, network
 * failure and retry, the splash ad, and the handoff to UnityPlayerCall. Preferences are read
 * straight from the file that SettingSp writes, so the tests check what is stored rather than what
 * SettingSp reports. Exits are caught by a SecurityManager that is installed only while an action
 * runs.
 */
package com.dalnezo.activity.splash;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.dalnezo.Screens.click;
import static com.dalnezo.Screens.dialog;
import static com.dalnezo.Screens.find;
import static com.dalnezo.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnezo.Config;
import com.dalnezo.common.utils.SettingSp;
import com.dalnezo.sdk.ad.YmSplashAdParam;
import com.dalnezo.unitybridge.UnityPlayerCall;
import com.yf.hcrks.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {
    /**
     * The on-screen text the tests look for to tell that the first splash ad is showing.
     */
    private static final String SPLASH_AD = "splash " + Config.AdsParam.SPLASH_NATIVE_POS_ID_1;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Lets tests remove and restore the active network through Robolectric's shadow, which makes
     * login fail and then succeed.
     */
    private final ConnectivityManager network = app.getSystemService(ConnectivityManager.class);

    /** Its splash ad ids all fail. */
    public static class NoSplashIds extends SplashActivity {
        @Override
        public YmSplashAdParam initYmSplashAdParam() {
            YmSplashAdParam param = super.initYmSplashAdParam();
            // Rewrites the parent's id list in place, so that list must be mutable; the number of
            // ids stays the same.
            param.getAdPosIds().replaceAll(id -> "");
            return param;
        }
    }

    /**
     * Opens the same preferences file that SettingSp uses, without going through SettingSp.
     */
    private SharedPreferences settings() {
        return app.getSharedPreferences("setting_sp", Context.MODE_PRIVATE);
    }

    /**
     * Starts SplashActivity with the manifest's launcher intent and runs it through setup to the
     * resumed state.
     */
    private SplashActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /**
     * The game counts as opened when the splash has started UnityPlayerCall and is finishing
     * itself.
     */
    private void assertOpensGame(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(UnityPlayerCall.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    private static void assertExits(Runnable action) {
        // A manager that refuses only exit turns a System.exit call into a SecurityException. If
        // no exception comes, the action returned and the test fails. The manager is removed in
        // finally so that later tests run without it.
        System.setSecurityManager(new SecurityManager() {
            // Allows every permission, including the one needed to remove this manager in finally.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            fail("the process went on");
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(null);
        }
    }

    @Test
    public void firstRunGoesFromConsentThroughLoginAndSplashAdToTheGame() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms that the manifest's launcher is SplashActivity before driving it.
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        SplashActivity splash = launch();
        ImageView age = splash.findViewById(R.id.img_age);
        assertEquals(View.VISIBLE, age.getVisibility());
        // AgeIconUtil returns age_12 for ages 12 through 15.
        assertEquals(R.drawable.age_12, shadowOf(age.getDrawable()).getCreatedFromResId());
        // Landscape, with Config's copyright texts empty: a blank line.
        assertEquals("", ((TextView) splash.findViewById(R.id.text_copyright)).getText().toString());

        // The first dialog asks for consent; agreeing stores the flag, and the login dialog
        // follows.
        click(BUTTON_POSITIVE);
        assertTrue(settings().getBoolean("is_agree_protocol", false));
        assertEquals("渠道账号登录", shadowOf(dialog()).getTitle().toString());
        click(BUTTON_POSITIVE);
        // Gives the login result and the splash ad time to load; the ad and both face texts then
        // show together.
        idle(200);
        assertNotNull(find(splash, SPLASH_AD));
        assertNotNull(find(splash, Config.AdsParam.APP_TITLE));
        assertNotNull(find(splash, Config.AdsParam.APP_DESC));

        // After 3000 ms the ad has closed: its view is gone and a close time above 0 has been
        // stored.
        idle(3000);
        assertNull(find(splash, SPLASH_AD));
        assertTrue(settings().getLong("splash_close_time_millis", 0) > 0);
        // Another 100 ms passes before the game screen is started.
        idle(100);
        assertOpensGame(splash);
    }

    @Test
    public void decliningConsentClosesTheSplash() {
        SplashActivity splash = launch();
        // Declining finishes the splash, closes the dialog and writes no flag.
        click(BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());
        assertFalse(dialog().isShowing());
        assertFalse(settings().contains("is_agree_protocol"));
    }

    @Test
    public void agreedUserLogsInAgainAfterTheNetworkFailure() {
        // Pre-agreed, so the first dialog is login rather than consent.
        SettingSp.getInstance().setBooleanValue("is_agree_protocol", true);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, login fails with the network message.
        shadowOf(network).setActiveNetworkInfo(null);
        SplashActivity splash = launch();
        assertEquals("渠道账号登录", shadowOf(dialog()).getTitle().toString());
        click(BUTTON_POSITIVE);
        idle(200);
        assertEquals("登录失败，请检查网络连接是否正常！", shadowOf(dialog()).getMessage().toString());

        // With the network restored, the first positive click answers the failure dialog, and the
        // second answers the dialog that follows it, after which the splash ad loads.
        shadowOf(network).setActiveNetworkInfo(online);
        click(BUTTON_POSITIVE);
        click(BUTTON_POSITIVE);
        idle(200);
        assertNotNull(find(splash, SPLASH_AD));
    }

    @Test
    public void cancellingLoginOrLeavingTheRetryDialogEndsTheProcess() {
        SettingSp.getInstance().setBooleanValue("is_agree_protocol", true);
        SplashActivity cancelled = launch();
        // Cancelling login must exit the process and finish the splash.
        assertExits(() -> click(BUTTON_NEGATIVE));
        assertTrue(cancelled.isFinishing());

        // The network stays off from here on, so login fails and the failure dialog's negative
        // button must also exit.
        shadowOf(network).setActiveNetworkInfo(null);
        SplashActivity offline = launch();
        click(BUTTON_POSITIVE);
        idle(200);
        assertExits(() -> click(BUTTON_NEGATIVE));
        assertTrue(offline.isFinishing());
    }

    @Test
    public void whenEverySplashIdFailsTheGameOpensAllTheSame() {
        SettingSp.getInstance().setBooleanValue("is_agree_protocol", true);
        // Built without an intent; only the subclass's ids differ from a normal launch.
        NoSplashIds splash = Robolectric.buildActivity(NoSplashIds.class).setup().get();
        click(BUTTON_POSITIVE);
        idle(200);
        // Once every id has failed, the face column is gone and the game still opens.
        assertNull(find(splash, Config.AdsParam.APP_TITLE));
        idle(100);
        assertOpensGame(splash);
    }
}
