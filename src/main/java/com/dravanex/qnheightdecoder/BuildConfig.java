package com.dravanex.qnheightdecoder;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.dravanex.qnheightdecoder";
  public static final boolean COMPANY_LOG_ENABLE = false;
  public static final String BUILD_TYPE = "release";
}
