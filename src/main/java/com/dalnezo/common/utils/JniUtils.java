package com.dalnezo.common.utils;

import com.unity3d.player.UnityPlayer;

/** Sends a message to a Unity game object's method. */
public class JniUtils {
    public static void callUnity(String gameObject, String method, String message) {
        UnityPlayer.UnitySendMessage(gameObject, method, message);
    }
}
