/*
 * Reports channel login: an account on success, or the code and message.
 */
package com.dalnezo.sdk.api;

public interface YmLoginListener {
    void onFailed(int errorCode, String message);

    void onSuccess(YmAccountInfo accountInfo);
}
