package com.evtetec.datg.android.abc;

public final class BuildConfig {
  public static final String ADOBE_CONCURRENCY_ID = "YOUR_ADOBE_CONCURRENCY_ID";
  public static final String APPLICATION_ID = "com.evtetec.datg.videoplatforms.android.abcf";
  public static final String BRAND = "ff";
  public static final String BUILD_TYPE = "release";
  public static final String CAST_RECEIVER_ID = "YOUR_CAST_RECEIVER_ID";
  public static final String CONFIG_BRAND = "freeformv2";
  public static final String CONFIG_VERSION = "10.41.0";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "androidSecure";
  public static final String FLAVOR_platform = "android";
  public static final String FLAVOR_protocol = "secure";
  public static final String LOCALE = "en-US";
  public static final String NEWRELICID = "YOUR_NEW_RELIC_APP_TOKEN";
  public static final String PROTOCOL = "https";
  public static final String SEARCH_CONTENT_PROVIDER = "com.evtetec.datg.android.abc.abcf.recentprovider";
  public static final int VERSION_CODE = 1915775;
  public static final String VERSION_NAME = "10.41.0.100";
}
