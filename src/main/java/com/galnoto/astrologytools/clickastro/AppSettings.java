package com.galnoto.astrologytools.clickastro;

import android.app.Activity;

import java.util.Map;

/** The session's state shared by the screens. */
public class AppSettings {
    public static boolean startupInProgress;
    public static boolean activeSubscription;
    public static boolean splashShown;
    public static boolean contactDialogShown;
    public static boolean defaultPlaceSet;
    public static boolean accessAllowed;
    public static boolean exitWithoutConfirm;
    public static boolean debug;
    /** The picked place: its name, and "DD.MMN", "DDD.MME", "HH.MME" as the place search and place edit fill them. */
    public static String selectedPlace = "";
    public static String latitude = "";
    public static String longitude = "";
    public static String timeZone = "";
    public static String address = "";
    public static String defaultPlace = "";
    public static String smsGateway = "";
    /** The saved file that the file chooser picked. */
    public static String openedFilePath = "";
    /** The three recently saved names, oldest first. */
    public static String[] lastSavedEntries = {"", "", ""};
    public static int lastSavedCount;
    public static int offlineTotalLimitToday;
    public static int totalOffline;
    public static int currentScreen;
    public static float bodyTextSize = 14f;
    public static float headingTextSize = 18f;
    /** Label texts by key for the language in use; null takes the English labels. */
    public static Map<String, String> labels;
    public static Activity mainActivity;
}
