/*
 * Runs the launch flow. Two startup requests run in parallel, and only after both have answered
 * does checkAppVersion show the privacy dialog when needed. After that, permissions may be
 * requested and the code waits up to 10s for an OAID. Then ads are initialized, and either a
 * splash ad or a 1s delay leads to the next screen. adLoaded and pendingStart let whichever
 * callback arrives second continue the flow, and launched lets only one screen open:
 * ChooseIdentityActivity when no identity is stored, otherwise MainActivity.
 */
package com.valdezo.thag.cqu.activity.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.valdezo.thag.cqu.R;
import com.valdezo.thag.cqu.app.App;
import com.valdezo.thag.cqu.base.BaseActivity;
import com.valdezo.thag.cqu.util.AdConfigUtil;
import com.valdezo.thag.cqu.util.AgreementCallback;
import com.valdezo.thag.cqu.util.PrivacyUtil;
import com.valdezo.thag.cqu.util.SplashAdUtil;

import com.blankj.utilcode.util.AppUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("NonConstantResourceId")
public class SplashActivity extends BaseActivity {

  @BindView(R.id.splash_container)
  public FrameLayout container;
  /**
   * Polls every 500ms for up to 10s until the ad SDK is ready, and is set to null after the first
   * hit so later ticks do nothing.
   */
  public CountDownTimer adTimer;
  /**
   * Polls for the OAID the same way; nulled after the OAID turns up so only that one tick calls
   * initAd.
   */
  public CountDownTimer oaidTimer;
  /**
   * Set by the first startNextActivity call so that every later call returns at once.
   */
  public boolean launched;
  public boolean adLoaded;
  public boolean pendingStart;

  /**
   * Requested only when the remote isApplyInitPermission param is exactly "true".
   */
  public final String[] permissions = new String[]{
          Manifest.permission.WRITE_EXTERNAL_STORAGE,
          Manifest.permission.READ_EXTERNAL_STORAGE,
          Manifest.permission.READ_PHONE_STATE};

  /**
   * Left empty so the back key cannot leave the splash in the middle of the flow.
   */
  @Override
  public void onBackPressed() {
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_splash;
  }

  @Override
  public void init(Bundle savedInstanceState) {
    ImmersionBar.hideStatusBar(getWindow());

    getSwipeBackLayout().setEnableGesture(false);

    // 两个回调都完成后才继续
    AdConfigUtil.requestAdConfig(success -> {
      adLoaded = true;
      if (pendingStart) runOnUiThread(this::checkAppVersion);
    });

    BFYMethod.getTenseCity(
            "YOUR_APP_ID",
            "YOUR_APP_SECRET",
            "huawei",
            (b, b1, s, s1) -> {
              // If the ad config already arrived, this callback starts the flow; otherwise
              // pendingStart tells the config callback to start it.
              if (adLoaded) runOnUiThread(this::checkAppVersion);
              else pendingStart = true;
            });
  }

  /**
   * 记录首次启动日期, 并标记今天是否为新用户
   */
  public final void recordLaunchDate() {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    // firstInto defaults to true, so the first run stores today's date as firstDay and clears the
    // flag.
    if (PreferenceUtil.getBoolean("firstInto", true)) {
      PreferenceUtil.put("firstInto", false);
      PreferenceUtil.put("firstDay", sdf.format(new Date()));
    }

    // Recomputed on every launch: any launch on the same day as firstDay gives true, and any
    // launch from the next day on gives false.
    PreferenceUtil.put("newUser", sdf.format(new Date()).equals(PreferenceUtil.getString("firstDay", "")));
  }

  public final void checkAppVersion() {
    if (container == null) return;

    App.getInstance().isApplyInitPermission = BFYConfig.getOtherParamsForKey("isApplyInitPermission", "").equals("true");
    String lastVersion = PreferenceUtil.getString("app_version", "");

    // A stored version equal to the running one means the agreement was already accepted for it,
    // so the dialog is skipped.
    if (!TextUtils.isEmpty(lastVersion) && lastVersion.equals(AppUtils.getAppVersionName())) {
      waitForOaid();
      return;
    }

    PrivacyUtil.showPrivacyDialog(this, new AgreementCallback() {
      @Override
      public void onAgree() {
        // Still empty here only before the first agreement ever, because the version is stored
        // right after.
        if (PreferenceUtil.getString("app_version", "").equals("")) {
          App.getInstance().onFirstAgree();
        }
        // The dialog shows again whenever AppUtils.getAppVersionName() returns a value other than the stored one.
        PreferenceUtil.put("app_version", AppUtils.getAppVersionName());

        if (App.getInstance().isApplyInitPermission) requestPermissions();
        else {
          PreferenceUtil.put("PhoneState", false);
          waitForOaid();
        }
      }

      @Override
      public void onRefuse() {
        finish();
      }
    });
  }

  public final void requestPermissions() {
    // If any listed permission is missing, the whole array is requested and the flow continues in
    // onRequestPermissionsResult.
    if (!PrivacyUtil.hasPermissions(this, permissions)) {
      ActivityCompat.requestPermissions(
              this,
              permissions,
              0x523);
    } else {
      PreferenceUtil.put("PhoneState", true);
      waitForOaid();
    }

  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    if (container == null) return;

    // An empty result array means the request was interrupted, and the flow does not continue
    // then.
    if (permissions.length == 0) return;
    switch (requestCode) {
      case 0x523: {
        // Only the phone-state grant is recorded; storage results are ignored, and the flow
        // continues even if everything was denied.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
          PreferenceUtil.put("PhoneState", true);
        }
        waitForOaid();
      }
    }
  }

  /**
   * synchronized and launched together let the ad callback, the ad timer and the delayed post open
   * at most one screen.
   */
  public final synchronized void startNextActivity() {
    if (launched) return;
    launched = true;

    if (PreferenceUtil.getString("identity", "").isEmpty()) {
      Intent intent = new Intent(this, ChooseIdentityActivity.class);
      intent.putExtra("isMain", true);
      startActivity(intent);
    } else {
      startActivity(new Intent(this, MainActivity.class));
    }

    finish();
  }

  /**
   * 有了OAID, 或经过10s, 才初始化广告
   */
  public final void waitForOaid() {
    recordLaunchDate();

    if (App.getInstance().hasOaid) {
      initAd();
    } else {
      oaidTimer = new CountDownTimer(10 * 1000, 500) {
        @Override
        public void onTick(long l) {
          if (App.getInstance().hasOaid) {
            if (oaidTimer != null) {
              initAd();
              oaidTimer.cancel();
            }
            oaidTimer = null;
          }
        }

        @Override
        public void onFinish() {
          // After 10s with no OAID, "error" is stored under oaid_ and ads are initialized anyway.
          PreferenceUtil.put("oaid_", "error");
          App.getInstance().onOaidTimeout();
          initAd();
        }
      }.start();
    }
  }

  /**
   * 初始化广告; 不展示广告时1s后启动主页
   * 要保证在TT初始化完成后再加载广告
   */
  public final void initAd() {
    BFYMethod.setPhoneState(PreferenceUtil.getBoolean("PhoneState", false));
    BFYMethod.report(this, "");
    BFYAdMethod.initAd(this, getResources().getString(R.string.app_name) + "_android", false, BFYConfig.getOtherParamsForKey("adJson", ""), false);
    // With ads turned off, the next screen opens after 1000ms instead of a splash ad.
    if (!AdConfigUtil.isShowAd()) {
      new Handler().postDelayed(this::startNextActivity, 1000);
      return;
    }

    adTimer = new CountDownTimer(10 * 1000, 500) {
      @Override
      public void onTick(long l) {
        // Waits until the ad SDK reports it is initialized and TT init is done.
        if (!BFYAdMethod.isNotInitAd() && BFYAdMethod.isTTInit()) {
          if (adTimer != null) {
            final boolean tense = AdConfigUtil.isTenseMode() || BFYConfig.getTenseCity();
            // The ad gets startNextActivity as its completion; cancelling the timer right after
            // keeps onFinish from firing as well.
            runOnUiThread(() -> SplashAdUtil.showSplashAd(SplashActivity.this, container, tense, SplashActivity.this::startNextActivity));
            adTimer.cancel();
          }
          adTimer = null;
        }
      }

      @Override
      public void onFinish() {
        // Reached only when the SDK did not become ready within 10s.
        startNextActivity();
      }
    }.start();
  }

}
