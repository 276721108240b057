/*
 * Runs a permission request in two steps. On 确定, requestPermission stores a callback in pending
 * under requestCode and then asks the system. BaseActivity.onRequestPermissionsResult hands the
 * answer to onRequestPermissionsResult, which takes that callback out and calls it. pending is
 * static and shared by all activities.
 */
package com.idiom.study.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.valdezo.thag.cqu.util.PrivacyUtil;

public class PermissionUtil {

  public interface Callback {
    void onResult(boolean granted);
  }

  /**
   * Holds one callback per request code; a second request under the same code before the answer
   * replaces the first.
   */
  private static final SparseArray<Callback> pending = new SparseArray<>();

  /**
   * Shows the reason, then asks for the permissions under requestCode; already granted goes straight
   * through. A refusal is remembered under key: after it only the system settings can grant them.
   */
  public static void requestPermission(Context context, String key, int requestCode, String reason, String[] permissions, Callback callback) {
    if (PrivacyUtil.hasPermissions(context, permissions)) {
      callback.onResult(true);
      return;
    }
    if (PreferenceUtil.getBoolean(key, false)) {
      callback.onResult(false);
      return;
    }
    // The dialog can't be cancelled, so the callback hears only from one of the two buttons.
    new AlertDialog.Builder(context)
            .setMessage(reason)
            .setCancelable(false)
            .setNegativeButton("取消", (dialog, which) -> callback.onResult(false))
            .setPositiveButton("确定", (dialog, which) -> {
              pending.put(requestCode, granted -> {
                if (!granted) PreferenceUtil.put(key, true);
                callback.onResult(granted);
              });
              ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
            })
            .show();
  }

  /** The answer to a request, from the activity. */
  public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
    Callback callback = pending.get(requestCode);
    if (callback == null) return;
    // The entry is removed before the call, so a callback that starts a new request under the same
    // code keeps its new entry.
    pending.remove(requestCode);
    // An empty result, as when the request is interrupted, counts as refused; otherwise every
    // entry must be granted, so [GRANTED, DENIED] gives false.
    boolean granted = grantResults.length > 0;
    for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
    callback.onResult(granted);
  }
}
