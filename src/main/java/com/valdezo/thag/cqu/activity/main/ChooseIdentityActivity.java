/*
 * Lists IDENTITIES as tappable rows built in code inside ll_identity. A tap stores the choice
 * under the preference identity and closes the screen.
 */
package com.valdezo.thag.cqu.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.valdezo.thag.cqu.R;
import com.valdezo.thag.cqu.base.BaseActivity;

public class ChooseIdentityActivity extends BaseActivity {

  /** The identities that HomeFragment knows. */
  public static final String[] IDENTITIES = {"小学生", "初中生", "高中生", "其他身份"};

  @Override
  public int getLayoutId() {
    return R.layout.activity_choose_identity;
  }

  @Override
  public void init(Bundle savedInstanceState) {
    LinearLayout list = findViewById(R.id.ll_identity);
    for (String identity : IDENTITIES) {
      // The array order is the row order, and each row's click captures its own identity from the
      // loop.
      TextView item = new TextView(this);
      item.setText(identity);
      // The text size of 20 is in sp, while the padding of 40 is in pixels.
      item.setTextSize(20);
      item.setGravity(Gravity.CENTER);
      item.setPadding(0, 40, 0, 40);
      item.setBackgroundResource(R.drawable.corner_lookup_top_item);
      item.setOnClickListener(v -> choose(identity));
      list.addView(item);
    }
  }

  public final void choose(String identity) {
    PreferenceUtil.put("identity", identity);
    // Opened from the splash, the choice leads on to the home screen.
    if (getIntent().getBooleanExtra("isMain", false)) {
      startActivity(new Intent(this, MainActivity.class));
    }
    // finish runs in both cases, after startActivity when that applies.
    finish();
  }
}
