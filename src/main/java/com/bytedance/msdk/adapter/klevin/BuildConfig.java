package com.bytedance.msdk.adapter.klevin;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  @Deprecated
  public static final String APPLICATION_ID = "com.bytedance.msdk.adapter.klevin";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "4.0.0";
  public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.msdk.adapter.klevin";
  public static final String ADMOB_VERSION_ADAPTER = "17.2.0";
}
