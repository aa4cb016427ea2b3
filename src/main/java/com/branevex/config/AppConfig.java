/*
 * Global settings held as public static, non-final fields, so any code can read them and change
 * them at runtime; the values shown are only the starting values until something assigns them. The
 * fields are feature switches, integer settings and fixed app identity values. Nothing here
 * validates or links the fields, so a maintainer changing one must find its readers elsewhere.
 */
package com.branevex.config;

public class AppConfig {

  /**
   * Debug and test switches start off; apiPrefix starts as an empty string.
   */
  public static boolean debugMode = false;
  public static boolean testMode = false;
  public static String apiPrefix = "";

  public static boolean gcmRegistrationEnabled = true;
  public static boolean whizPayEnabled = true;
  public static boolean whizPayAvailable = true;
  public static boolean billAlertsEnabled = true;
  public static boolean dailySpendAlertEnabled = true;
  public static boolean dailySummaryEnabled = true;
  public static boolean weeklySpendAlertEnabled = true;
  public static boolean monthlySpendAlertEnabled = true;
  public static boolean flagL = true;
  public static boolean flagM = true;
  public static boolean flagN = true;
  public static boolean flagO = true;
  public static boolean flagP = true;
  public static boolean flagQ = true;
  public static boolean flagR = true;
  public static int reminderDaysBefore = 9;
  public static int reminderHour = 12;
  public static int valueU = 18;
  public static int valueV = 21;
  public static int syncHourStart = 9;
  public static int syncHourEnd = 21;
  public static boolean flagY = true;
  public static int defaultDayOfMonth = 41;

  public static boolean referralNoticeEnabled = true;
  public static int referralNoticeAlarmType = 41;
  public static boolean flagC = true;
  public static int valueD = 41;
  public static boolean flagE2 = true;

  public static int valueF = 41;
  public static boolean flagG2 = true;
  public static int valueH = 41;
  public static boolean flagI2 = true;
  public static int valueJ = 42;
  public static boolean showAttributionBar = false;
  public static boolean useStaticAppInfo = true;

  /**
   * The version code, version name and package name are literal fields, not read from the
   * installed package, so they must be changed by hand when the app identity changes.
   */
  public static int appVersionCode = 145;
  public static String appVersionName = "Earth-1.3.31";
  public static String appPackageName = "com.branevex.moneyview";

  public static boolean referralMenuHidden = false;
  public static boolean flagQ2 = true;
  public static int valueR = 42;
  public static boolean flagS = true;
  public static int valueT = 42;
  public static int valueU2 = 41;
  public static int valueV2 = 42;

}
