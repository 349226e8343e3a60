package com.veltatra.aviplatform;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.veltatra.aviplatform";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Field from default config.
  public static final String SERVER_URL = "https://app.platform.example/";
  public static final String H5_BASE_URL = "https://app.platform.example/";
  public static final boolean LOG_DEBUG = Boolean.parseBoolean("true");
  public static final String DOWNAPP_URL = "https://oss.platform.example";
}
