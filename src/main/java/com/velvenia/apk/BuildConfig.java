package com.velvenia.apk;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.velvenia.apkjqdzz.vivo";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "vivo";
    public static final int VERSION_CODE = 14;
    public static final String VERSION_NAME = "1.6.0";
}
