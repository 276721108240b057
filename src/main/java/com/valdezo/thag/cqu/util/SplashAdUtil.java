/*
 * Chooses between the ad SDK's splash ad and no ad at all. In tense mode BFYAdMethod is never
 * touched, and onFinish runs on the calling thread before showSplashAd returns.
 */
package com.valdezo.thag.cqu.util;

import android.app.Activity;
import android.view.ViewGroup;

import com.bfy.adlibrary.BFYAdMethod;

public class SplashAdUtil {

  /** Shows the splash ad in container; onFinish runs when it is over, at once in tense mode. */
  public static void showSplashAd(Activity activity, ViewGroup container, boolean tense, Runnable onFinish) {
    if (tense) onFinish.run();
    else BFYAdMethod.showSplashAd(activity, container, onFinish);
  }
}
