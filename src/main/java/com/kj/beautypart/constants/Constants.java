package com.kj.beautypart.constants;

/**
 * Values shared across screens while the app runs: the last location fix, config from the
 * server, the pending call and visibility flags.
 */
public class Constants {
    public static double LATITUDE;
    public static double LONGITUDE;
    public static String USER_PROVINCE = "";
    public static String USER_CITY = "";
    public static String POI_NAME = "";

    public static String APK_VERSION = "";
    public static String APK_URL = "";

    /**
     * A call offered while the app was in the background: the screen to open (1 video, else
     * voice) and the caller.
     */
    public static boolean HAVE_PHONE_CALLING;
    public static int CALLING_TYPE;
    public static String SHOW_ID = "";
    public static String OTHER_ID = "";
    public static String OTHER_NICK_NAME = "";
    public static String OTHER_AVATAR = "";

    public static boolean HOME_INDEX_IS_VISIBLE;
    public static boolean GRAB_FRAGMENT_INDEX_IS_VISIBLE;
    /**
     * True while any activity of the app is started (kept by MyApp).
     */
    public static boolean isForeground;
}
