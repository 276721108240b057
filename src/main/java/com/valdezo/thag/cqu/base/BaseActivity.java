/*
 * Base for the app's activities: onCreate sets the layout from getLayoutId, binds it with
 * ButterKnife and only then calls init, so bound fields are ready there; onDestroy unbinds. It
 * also forwards permission answers to PermissionUtil and keeps the shared click clock.
 */
package com.valdezo.thag.cqu.base;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.idiom.study.app.util.PermissionUtil;

public abstract class BaseActivity extends BFYBaseActivity {

  /**
   * Static, so one clock serves every activity and, through BaseFragment, every fragment.
   */
  private static long lastClickTime;
  private Unbinder unbinder;

  public abstract int getLayoutId();

  public abstract void init(Bundle savedInstanceState);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(getLayoutId());
    unbinder = ButterKnife.bind(this);
    init(savedInstanceState);
  }

  @Override
  protected void onDestroy() {
    unbinder.unbind();
    super.onDestroy();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    PermissionUtil.onRequestPermissionsResult(requestCode, grantResults);
  }

  public void addClickListener(int[] ids, ClickListener listener) {
    for (int id : ids) findViewById(id).setOnClickListener(listener);
  }

  /** True for a tap within 500 ms of the one before. */
  public static boolean isFastClick() {
    long now = SystemClock.elapsedRealtime();
    boolean fast = now - lastClickTime < 500;
    // Updated on every call, fast or not: taps at 1000, 1400 and 2000 ms give true for the second
    // (400 ms apart) and false for the third (600 ms apart).
    lastClickTime = now;
    return fast;
  }

  public interface ClickListener extends View.OnClickListener {
  }
}
