/*
 * Holds the string constant for a custom permission name.
 */
package com.dalnezo.start;

public final class Manifest {
    public static final class permission {
        public static final String TT_PANGOLIN = "com.yf.hcrks.mi.openadsdk.permission.TT_PANGOLIN";
    }
}
