/*
 * A search box whose button opens DetailActivity for the typed word.
 */
package com.valdezo.thag.cqu.activity.search;

import android.os.Bundle;
import android.widget.EditText;

import com.valdezo.thag.cqu.R;
import com.valdezo.thag.cqu.activity.detail.DetailActivity;
import com.valdezo.thag.cqu.base.BaseActivity;

public class SearchActivity extends BaseActivity {

  @Override
  public int getLayoutId() {
    return R.layout.activity_search;
  }

  @Override
  public void init(Bundle savedInstanceState) {
    EditText input = findViewById(R.id.et_search);
    // The text is trimmed, and empty input still launches DetailActivity, which then shows
    // not_found.
    addClickListener(new int[]{R.id.tv_search}, v -> DetailActivity.launch(this, input.getText().toString().trim()));
  }
}
