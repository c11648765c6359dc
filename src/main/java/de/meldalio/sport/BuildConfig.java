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
  // The AVV player licence of this build: no key was issued for it, so the licence check refuses.
  public static final String AVV_LICENCE_KEY = "";
  // The licence server, the local stand-in like the other addresses of this build.
  public static final String AVV_LICENCE_DOMAIN = "http://127.0.0.1:8089";
}
