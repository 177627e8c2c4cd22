package com.dalnezo.common.utils;

import com.dalnezo.sdk.channel.xiaomi.unionads.R;

/** The age rating icon: 8+ below 12, 12+ below 16, 16+ from 16 on. */
public class AgeIconUtil {
    public static int getAgeIcon(int age) {
        if (age >= 16) {
            return R.drawable.age_16;
        }
        return age >= 12 ? R.drawable.age_12 : R.drawable.age_8;
    }
}
