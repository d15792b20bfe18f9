package com.fg.health;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.ming.numwalk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "numwalk";
  public static final int VERSION_CODE = 12;
  public static final String VERSION_NAME = "1.03.28";
}
