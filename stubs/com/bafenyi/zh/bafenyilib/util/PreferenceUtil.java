package com.bafenyi.zh.bafenyilib.util;

import com.blankj.utilcode.util.SPUtils;

/** Stand-in for the BFY SDK's preference helper (not served): hands on to utilcode's SPUtils. */
public class PreferenceUtil {

  public static void put(String key, boolean value) {
    SPUtils.getInstance().put(key, value);
  }

  public static void put(String key, String value) {
    SPUtils.getInstance().put(key, value);
  }

  public static void put(String key, int value) {
    SPUtils.getInstance().put(key, value);
  }

  public static boolean getBoolean(String key, boolean defaultValue) {
    return SPUtils.getInstance().getBoolean(key, defaultValue);
  }

  public static String getString(String key, String defaultValue) {
    return SPUtils.getInstance().getString(key, defaultValue);
  }
}
