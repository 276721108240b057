/*
 * Keeps itself in instance for getInstance, which is null before onCreate runs. It fetches the
 * OAID once that is allowed, storing it under oaid_ and setting hasOaid.
 */
package com.valdezo.thag.cqu.app;

import android.app.Application;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.Utils;

public class App extends Application {

  private static App instance;
  public boolean isApplyInitPermission;
  public volatile boolean hasOaid;
  private volatile boolean oaidTimedOut;

  public static App getInstance() {
    return instance;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    Utils.init(this);
    // The device identifier may only be read once the privacy dialog was agreed to.
    if (!PreferenceUtil.getString("app_version", "").isEmpty()) requestOaid();
  }

  public void onFirstAgree() {
    // Starts the same request that onCreate skips while app_version is empty.
    requestOaid();
  }

  /** The splash stored "error" as the OAID; a late answer no longer replaces it. */
  public void onOaidTimeout() {
    oaidTimedOut = true;
  }

  private void requestOaid() {
    BFYMethod.getOaid(this, oaid -> {
      // After onOaidTimeout the answer is dropped, and neither oaid_ nor hasOaid changes.
      if (oaidTimedOut) return;
      PreferenceUtil.put("oaid_", oaid);
      hasOaid = true;
    });
  }
}
