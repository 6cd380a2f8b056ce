/*
 * Holds one permission name string constant inside a nested permission class.
 */
package com.velvenia.apk;

public final class Manifest {
    public static final class permission {
        public static final String TT_PANGOLIN = "com.velvenia.apkjqdzz.vivo.openadsdk.permission.TT_PANGOLIN";
    }
}
