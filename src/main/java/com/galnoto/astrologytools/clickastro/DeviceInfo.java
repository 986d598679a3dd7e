package com.galnoto.astrologytools.clickastro;

import android.util.Log;

import org.json.JSONObject;

import java.util.Calendar;

/**
 * The device's registration, trial and usage quota. The server's registration answer is a JSON
 * object: installed_date and server_date as "yyyy-MM-dd HH:mm:ss", trial_days,
 * daily_quota_in_seconds, total_offline_quota_in_seconds, offline_expired, subscribed,
 * subscription_days.
 */
public class DeviceInfo {
    public static String deviceId = "";
    public static String allowSendData = "";
    public static String phoneNumber = "";
    public static String email = "";
    public static boolean appInitRetry;
    public static boolean fbShared;
    public static boolean subscribed;
    public static boolean offlineExpired;
    public static boolean dataExists;
    public static int dailyUsageValue;
    public static int dailyOfflineUsageValue;
    public static int totalOfflineUsageValue;
    public static int dailyQuotaInSeconds = 120;
    public static int totalOfflineQuotaInSeconds;
    public static int appExecutionCount;
    public static int subscriptionDays;
    public static int trialDays;
    public static Calendar installedDate;
    public static Calendar lastServerDate;
    /** Today as the server gave it. */
    public static Calendar currentDate;
    public static int[] iconClicks = new int[25];

    /** The app is built for Tamil. */
    public static String defaultLanguage() {
        return "TAM";
    }

    /** Form 4 opens the birth-data screen. */
    public static String defaultForm() {
        return "4";
    }

    /** Chart style 3, the one the app sets at start. */
    public static String defaultChart() {
        return "3";
    }

    /** No licence key ships with the app. */
    public static String getLicenseKey() {
        return "";
    }

    public static void parseServerResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            installedDate = AppUtils.parseDate(json.getString("installed_date"), "yyyy-MM-dd HH:mm:ss");
            Calendar serverDate = AppUtils.parseDate(json.optString("server_date"), "yyyy-MM-dd HH:mm:ss");
            if (serverDate != null) {
                currentDate = serverDate;
            }
            trialDays = json.optInt("trial_days", trialDays);
            dailyQuotaInSeconds = json.optInt("daily_quota_in_seconds", dailyQuotaInSeconds);
            totalOfflineQuotaInSeconds = json.optInt("total_offline_quota_in_seconds", totalOfflineQuotaInSeconds);
            offlineExpired = json.optBoolean("offline_expired", offlineExpired);
            subscribed = json.optBoolean("subscribed", subscribed);
            subscriptionDays = json.optInt("subscription_days", subscriptionDays);
        } catch (Exception e) {
            Log.i("scme", "parseServerResponse: " + e.getMessage());
        }
    }

    /** The trial is over once trialDays have passed since the install, by the server's date. */
    public static boolean isModeAExpired() {
        Calendar today = currentDate != null ? currentDate : lastServerDate;
        if (installedDate == null || today == null) {
            return true;
        }
        Calendar end = (Calendar) installedDate.clone();
        end.add(Calendar.DAY_OF_MONTH, trialDays);
        return !today.before(end);
    }
}
