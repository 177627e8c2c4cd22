/*
 * Stand-in for the Unity engine's UnityPlayer (the engine can't be had here): a plain view that logs
 * what Unity would receive, and keeps what the soft keyboard reports, as UnityPlayer$10 hands it on.
 * It has no anonymous classes, so that UnityPlayer$10 stays the name of its tenth.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    /** The last string the soft keyboard gave the engine, and whether it heard the keyboard close. */
    public String softInputString;
    public boolean softInputClosed;

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }

    /** The engine's report of the soft keyboard, run on the UI thread. */
    public void reportSoftInputStr(String input, int status, boolean close) {
        ((Activity) getContext()).runOnUiThread(new UnityPlayer$10(this, close, input, status));
    }

    static void access$9500(UnityPlayer player) {
        InputMethodManager imm = (InputMethodManager) player.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(player.getWindowToken(), 0);
    }

    void nativeSetInputString(String input) {
        softInputString = input;
    }

    void nativeSoftInputClosed() {
        softInputClosed = true;
    }

    abstract class c implements Runnable {
        c(byte b) {
        }

        public abstract void a();

        @Override
        public final void run() {
            a();
        }
    }
}
