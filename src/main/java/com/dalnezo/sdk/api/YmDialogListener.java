/*
 * Receives which of a two-button dialog's buttons the user pressed.
 */
package com.dalnezo.sdk.api;

public interface YmDialogListener {
    void onCancel();

    void onConfirm();
}
