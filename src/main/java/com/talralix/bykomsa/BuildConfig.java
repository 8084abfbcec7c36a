package com.talralix.bykomsa;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.talralix.bykomsa";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "aosp";
  public static final int VERSION_CODE = 121;
  public static final String VERSION_NAME = "v1.0.0.21";
}
