/*
 * Holds process-wide ad settings in static fields. These are code IDs read through getters, reward
 * and dialog amounts, show counters, request URL parts and two switches. All mutable fields are
 * shared by every caller and reset only when the process restarts.
 */
package com.tellavo.habit.list.entity;

public class AdConfig {


   private static final String AD_APP_ID = "YOUR_AD_APP_ID";
   private static final String BannerCodeId = "YOUR_BANNER_CODE_ID";
   private static final String VideoCodeId = "YOUR_VIDEO_CODE_ID";
   private static final String SplashCodeId = "YOUR_SPLASH_CODE_ID";
   private static final String DialogCodeId = "YOUR_DIALOG_CODE_ID";

   public static int rewardAmount = 15;
   public static int dialogAdAmount = 15;

   /**
    * These counters start at zero and are never bounded here, so callers decide when to increase
    * or reset them.
    */
   public static int showDialogAdCount = 0;
   public static int showVideoCount = 0;

   public static final String baseUrl = "http://203.0.113.10/m/";
   public static final String queryConfigByKey = "api/queryConfigByKey";

   /**
    * By default ads are shown and not disabled.
    */
   public static boolean isShowAd = true;
   public static boolean adDisable = false;

   public static String getAdAppId() {
      return AD_APP_ID;
   }

   public static String getBannerCodeId() {
      return BannerCodeId;
   }

   public static String getVideoCodeId() {
      return VideoCodeId;
   }

   public static String getSplashCodeId() {
      return SplashCodeId;
   }

   public static String getDialogCodeId() {
      return DialogCodeId;
   }



}
