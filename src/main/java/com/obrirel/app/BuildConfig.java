package com.obrirel.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.obrirel.test";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "orp_test";
  public static final int VERSION_CODE = 566;
  public static final String VERSION_NAME = "4.7.3 test";

  public static final String APP_NAME = "ONLINE RP TEST";
  public static final boolean IS_STORE_VERSION = true;
  public static final boolean WINTER_MODE = Boolean.parseBoolean("false");
  public static final boolean DISABLE_UPDATE_APK = Boolean.parseBoolean("false");
  public static final boolean DISABLE_UPDATE_FILES = Boolean.parseBoolean("false");
  public static final String LOG_TAG = "ORP_TEST";
  public static final boolean ENABLE_EXTERNAL_STORAGE = Boolean.parseBoolean("false");
  public static final String APPMETRICA_API_KEY = "YOUR_APPMETRICA_API_KEY";
  public static final String URL_SUPPORT_OFFLINE = "https://support.example/help";
}
