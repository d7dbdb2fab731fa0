package com.aliyun.player;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.aliyun.player";
  public static final String BUILD_TYPE = "release";

  public static final String CORE_NAME = "corePlayer";
  public static final boolean ENABLED = true;
};
