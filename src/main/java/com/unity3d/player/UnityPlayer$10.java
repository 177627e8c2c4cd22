/*
 * Hands a soft-keyboard result to the player as a task: a() either runs a player-side action or
 * passes the text to native code, then reports closure on status 1.
 */
package com.unity3d.player;

final class UnityPlayer$10 extends UnityPlayer.c {
    final UnityPlayer unityPlayer;
    final boolean closeKeyboard;
    final String inputString;
    final int status;

    UnityPlayer$10(UnityPlayer player, boolean close, String input, int statusCode) {
        player.super((byte) 0);
        this.unityPlayer = player;
        this.closeKeyboard = close;
        this.inputString = input;
        this.status = statusCode;
    }

    @Override
    public final void a() {
        // The close flag wins, so the text is dropped when it is set, and a null text sends
        // nothing.
        if (this.closeKeyboard) {
            UnityPlayer.access$9500(this.unityPlayer);
        } else if (this.inputString != null) {
            this.unityPlayer.nativeSetInputString(this.inputString);
        }
        // This runs whichever branch above was taken.
        if (this.status == 1) {
            this.unityPlayer.nativeSoftInputClosed();
        }
    }
}
