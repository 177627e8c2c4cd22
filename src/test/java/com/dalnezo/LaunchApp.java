package com.dalnezo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * Starts the app as a phone would, with Robolectric as its host: the manifest's launcher activity,
 * then each activity the app starts. A new user's answer to each dialog is its positive button. It
 * prints each screen, each dialog and what Unity is sent, until the game screen shows its banner.
 * Not a test: run it with mvn -B test -Dtest=LaunchApp.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<? extends Activity> screen = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        String shown = null;
        int unitySent = 0;
        for (int step = 0; step < 160 && (shown == null || !shown.contains("banner")); step++) {
            Screens.idle(250);
            Thread.sleep(250); // java.util.Timer runs in real time
            String now = describe(screen.get().getWindow().getDecorView());
            if (!now.equals(shown)) {
                System.out.println("[screen " + screen.get().getClass().getSimpleName() + "] " + now);
                shown = now;
            }
            AlertDialog dialog = Screens.dialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("[dialog] " + describe(dialog.getWindow().getDecorView()));
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            Intent next = shadowOf(screen.get()).getNextStartedActivity();
            if (next != null) {
                if (screen.get().isFinishing()) {
                    screen.pause().stop().destroy();
                }
                screen = start(next);
                shown = null;
            }
            List<ShadowLog.LogItem> unity = ShadowLog.getLogsForTag("Unity");
            for (; unitySent < unity.size(); unitySent++) {
                System.out.println("[unity] " + unity.get(unitySent).msg);
            }
        }
    }

    private static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The texts and images that a view tree shows. */
    private static String describe(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text.length() > 0 ? "\"" + text + "\" " : "";
        }
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() != null ? "[image] " : "";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(describe(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
