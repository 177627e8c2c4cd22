/*
 * Reports the channel init result; onFailed gets the channel's code.
 */
package com.dalnezo.sdk.api;

public interface YmInitAdSDKListener {
    void onFailed(int errCode);

    void onSuccess();
}
