package com.yandex.games.partners.sdk;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.yandex.games.partners.sdk";
    public static final String BUILD_TYPE = "release";
}
