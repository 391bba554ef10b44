package com.valvavan.hyk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.valvavan.hyk";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.9.5.1";
  public static final String OAK = "YOUR_OAK";
  public static final int VERSION_CODE = 1951;
}
