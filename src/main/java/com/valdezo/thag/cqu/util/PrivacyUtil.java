/*
 * Shows the launch agreement dialog and checks runtime permissions. The dialog ignores back and
 * outside taps, so it closes only through its two buttons, and each button calls one
 * AgreementCallback method. hasPermissions gives true only when every listed permission is
 * granted.
 */
package com.valdezo.thag.cqu.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PrivacyUtil {

  public static void showPrivacyDialog(Activity activity, AgreementCallback callback) {
    new AlertDialog.Builder(activity)
            .setTitle("用户协议和隐私政策")
            .setMessage("欢迎使用成语学习！请阅读《用户协议》和《隐私政策》：统计与广告服务在您同意后才会启动，"
                    + "存储、电话和相机权限只在用到时申请。点击“同意”开始使用。")
            .setCancelable(false)
            .setPositiveButton("同意", (dialog, which) -> callback.onAgree())
            .setNegativeButton("不同意", (dialog, which) -> callback.onRefuse())
            .show();
  }

  /**
   * An empty array gives true; the first permission that is not granted ends the check with false.
   */
  public static boolean hasPermissions(Context context, String[] permissions) {
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) return false;
    }
    return true;
  }
}
