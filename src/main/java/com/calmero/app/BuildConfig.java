package com.calmero.app;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.calmero.android.debug";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "0.1.0-debug";
    public static final boolean DEBUG = Boolean.parseBoolean("true");
}
