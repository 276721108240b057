/*
 * Shows the home screen by placing one HomeFragment into fl_main.
 */
package com.valdezo.thag.cqu.activity.main;

import android.os.Bundle;

import com.valdezo.thag.cqu.R;
import com.valdezo.thag.cqu.base.BaseActivity;
import com.valdezo.thag.cqu.fragment.home.HomeFragment;

public class MainActivity extends BaseActivity {

  @Override
  public int getLayoutId() {
    return R.layout.activity_main;
  }

  @Override
  public void init(Bundle savedInstanceState) {
    // A recreated activity gets its fragment back from the saved state.
    if (savedInstanceState == null) {
      // commit is asynchronous, so the fragment's views exist only after this transaction runs,
      // not when init returns.
      getSupportFragmentManager().beginTransaction().add(R.id.fl_main, new HomeFragment()).commit();
    }
  }
}
