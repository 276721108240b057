package com.bafenyi.zh.bafenyilib.config;

/**
 * Stand-in for the BFY SDK's remote config (not served). No config server answers here, so every
 * parameter is its default and no city is tense.
 */
public class BFYConfig {

  public static String getOtherParamsForKey(String key, String defaultValue) {
    return defaultValue;
  }

  public static boolean getTenseCity() {
    return false;
  }
}
