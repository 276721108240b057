package com.bafenyi.zh.bafenyilib;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;

/**
 * Stand-in for the BFY SDK's entry points (an ad, analytics and config SDK that is not served).
 * No BFY server answers here, so its remote answers come back empty and the app's defaults apply.
 */
public class BFYMethod {

  public interface TenseCityCallback {
    void onResult(boolean isTenseCity, boolean success, String city, String message);
  }

  public interface OaidCallback {
    void onOaid(String oaid);
  }

  public static boolean phoneState;

  /** Asks the BFY server whether the user's city is under tense rules; none answers here. */
  public static void getTenseCity(String appId, String appSecret, String channel, TenseCityCallback callback) {
    callback.onResult(BFYConfig.getTenseCity(), false, "", "no BFY server for " + channel);
  }

  /**
   * The OAID comes from the device's identifier service (MSA). This host has none, so the callback
   * is never called and the splash waits out its timeout.
   */
  public static void getOaid(Context context, OaidCallback callback) {
    Log.i("BFYMethod", "no device identifier service for " + context.getPackageName());
  }

  public static void setPhoneState(boolean granted) {
    phoneState = granted;
  }

  /** Analytics: a launch report, here written to the log. */
  public static void report(Activity activity, String event) {
    Log.i("BFYMethod", "report " + activity.getLocalClassName() + " " + event + " phoneState=" + phoneState);
  }
}
