/*
 * Shows the word passed by launch, then fills in its pinyin and explanation when the answer of
 * DataLoader.loadIdioms comes back on the UI thread.
 */
package com.valdezo.thag.cqu.activity.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.idiom.study.app.data.DataLoader;
import com.valdezo.thag.cqu.R;
import com.valdezo.thag.cqu.base.BaseActivity;
import com.valdezo.thag.cqu.bean.HomeIdiomBean;

import java.util.Collections;
import java.util.List;

/** An idiom's details from the idiom service; the home card's store is left alone. */
public class DetailActivity extends BaseActivity {

  public static void launch(BFYBaseActivity activity, String word) {
    // The word travels as the extra word, which init reads back.
    activity.startActivity(new Intent(activity, DetailActivity.class).putExtra("word", word));
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_detail;
  }

  @Override
  public void init(Bundle savedInstanceState) {
    String word = getIntent().getStringExtra("word");
    TextView pinyin = findViewById(R.id.tv_detail_pinyin);
    TextView data = findViewById(R.id.tv_detail_data);
    ((TextView) findViewById(R.id.tv_detail_word)).setText(word);
    // A missing or empty word skips the request and shows not_found at once.
    if (TextUtils.isEmpty(word)) {
      data.setText(R.string.not_found);
      return;
    }
    // Stays as the loading text until one of the callbacks replaces it.
    data.setText(R.string.loading);
    DataLoader.loadIdioms(this, Collections.singletonList(word), new DataLoader.IdiomsCallback() {
      @Override
      public void onLoad(List<HomeIdiomBean> idioms) {
        // The service leaves out unknown words, so an empty list means the word is not known,
        // which is shown differently from network_error.
        if (idioms.isEmpty()) {
          data.setText(R.string.not_found);
          return;
        }
        pinyin.setText(idioms.get(0).getPinyin());
        data.setText(idioms.get(0).getData());
      }

      @Override
      public void onError() {
        data.setText(R.string.network_error);
      }
    });
  }
}
