package com.alvolio.music;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alvolio.musicp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "huawei_release";
  public static final int VERSION_CODE = 140;
  public static final String VERSION_NAME = "1.4.0";
  public static final int db_version = 186;
  public static final boolean LOG_DEBUG = false;
}
