package com.dalrerio.mixsdk.sdk.at;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "cn.sirius.adsdk.demo";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";

  public static final String RES_APK_NAME="EagleATRes.apk";
  public static final String RES_PACKAGE_NAME = "com.dalrerio.mixsdk.sdk.at.res";
}
