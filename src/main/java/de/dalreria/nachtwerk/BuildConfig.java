package de.dalreria.nachtwerk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.disco2app.vclub";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "vclub";
  public static final int VERSION_CODE = 35;
  public static final String VERSION_NAME = "2.5.2";
  public static final String BASE_URL = "https://app.example";
}
