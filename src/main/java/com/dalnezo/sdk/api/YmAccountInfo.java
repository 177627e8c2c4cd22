package com.dalnezo.sdk.api;

/** The channel account that signed in. */
public class YmAccountInfo {
    public final String accountId;

    public YmAccountInfo(String accountId) {
        this.accountId = accountId;
    }
}
