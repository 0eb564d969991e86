package com.camera.three.xiangji.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.camera.three.xiangji.App;

/**
 * Ad settings. The limits and switches hold for the running session; the ids the config server
 * hands out are kept in SharedPreferences, so the next start can query with the stored app id.
 */
public class AdConfig {
    public static final String UmengId = "xiangji_umeng";

    public static boolean adDisable = false;
    // 0 old user, 1 and 2 newer users with fewer ads
    public static int vacation = 0;
    // Per-session limits of reward videos and dialog (full screen) ads, and what was shown so far.
    public static int rewardAmount = 10;
    public static int dialogAdAmount = 8;
    public static int showVideoCount = 0;
    public static int showDialogAdCount = 0;

    private static SharedPreferences preferences() {
        return App.getContext().getSharedPreferences("AdConfig", Context.MODE_PRIVATE);
    }

    private static void put(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    /**
     * "1" until the config server has given a real app id.
     */
    public static String getAdAppId() {
        return preferences().getString("AdAppId", "1");
    }

    public static void setAdAppId(String adAppId) {
        put("AdAppId", adAppId);
    }

    public static String getSplashCodeId() {
        return preferences().getString("SplashCodeId", "");
    }

    public static void setSplashCodeId(String splashCodeId) {
        put("SplashCodeId", splashCodeId);
    }

    public static String getVideoCodeId() {
        return preferences().getString("VideoCodeId", "");
    }

    public static void setVideoCodeId(String videoCodeId) {
        put("VideoCodeId", videoCodeId);
    }

    public static String getDialogCodeId() {
        return preferences().getString("DialogCodeId", "");
    }

    public static void setDialogCodeId(String dialogCodeId) {
        put("DialogCodeId", dialogCodeId);
    }

    public static String getBannerCodeId() {
        return preferences().getString("BannerCodeId", "");
    }

    public static void setBannerCodeId(String bannerCodeId) {
        put("BannerCodeId", bannerCodeId);
    }

    public static String getBannerCodeId_600x150() {
        return preferences().getString("BannerCodeId_600x150", "");
    }

    public static void setBannerCodeId_600x150(String bannerCodeId) {
        put("BannerCodeId_600x150", bannerCodeId);
    }
}
