package com.bfy.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;

/** Stand-in for the BFY ad SDK (not served): it initialises and shows no ads. */
public class BFYAdMethod {

  private static boolean init;

  public static void initAd(Activity activity, String appName, boolean debug, String adJson, boolean tense) {
    init = true;
  }

  public static boolean isNotInitAd() {
    return !init;
  }

  /** The TT ad network is never started here. */
  public static boolean isTTInit() {
    return false;
  }

  /** No ad is shown: the ad is over at once. */
  public static void showSplashAd(Activity activity, ViewGroup container, Runnable onFinish) {
    onFinish.run();
  }
}
