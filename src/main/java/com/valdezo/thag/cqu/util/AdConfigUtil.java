/*
 * Reads the ad settings from BFYConfig's other params, each with an empty default.
 */
package com.valdezo.thag.cqu.util;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;

/** The ad switches, which come with the BFY SDK's remote parameters; without them ads stay off. */
public class AdConfigUtil {

  public interface AdConfigCallback {
    void onResult(boolean success);
  }

  public static void requestAdConfig(AdConfigCallback callback) {
    // Answers at once on the calling thread: true when adJson is non-empty.
    callback.onResult(!BFYConfig.getOtherParamsForKey("adJson", "").isEmpty());
  }

  public static boolean isShowAd() {
    // Only the exact text true turns a switch on.
    return BFYConfig.getOtherParamsForKey("isShowAd", "").equals("true");
  }

  public static boolean isTenseMode() {
    return BFYConfig.getOtherParamsForKey("isTenseMode", "").equals("true");
  }
}
