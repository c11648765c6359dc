package de.meldalio.sport;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "de.meldalio.basketball";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "10.2.2.1";
  public static final int VERSION_CODE = 1111;
  public static final boolean ALLOW_TABLET_MULTI_ORIENTATION_SUPPORT = false;
  public static final boolean SHOW_DEVELOPER_SETTINGS = false;
  public static final boolean SHOW_LOGS = false;
  public static final boolean SHOW_DEBUG_TOASTS = false;
  public static final boolean TEST_CRASH_BUTTON_IN_MENU = false;
}
