package com.velrerel.qqfangdong;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.velrerel.qqfangdong";
  public static final String BUILD_TYPE = "release";
  public static final String OAK = "YOUR_OAK";
  public static final int VERSION_CODE = 117;
  public static final String VERSION_NAME = "2.0.2";
  public static final String UTSVersion = "35434233323044";
}
