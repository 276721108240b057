/*
 * Receives the answer of DataLoader.loadIdioms for HomeFragment on the UI thread.
 */
package com.idiom.study.app.fragment.home;

import com.idiom.study.app.data.DataLoader;
import com.valdezo.thag.cqu.bean.HomeIdiomBean;
import com.valdezo.thag.cqu.fragment.home.HomeFragment;

import java.util.List;

/** Stores the fetched idioms as the home card's set and shows the first; a failure shows the error dialog. */
public class WordsLoadCallback implements DataLoader.IdiomsCallback {

  private final HomeFragment fragment;

  public WordsLoadCallback(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLoad(List<HomeIdiomBean> idioms) {
    // An empty answer counts as a failure, so showMainIdiom is never reached with nothing stored.
    if (idioms.isEmpty()) {
      onError();
      return;
    }
    // The calls on realm run in this order: a, then b once per idiom, then f, and only after that
    // showMainIdiom.
    fragment.realm.a();
    for (HomeIdiomBean idiom : idioms) fragment.realm.b(idiom);
    fragment.realm.f();
    fragment.showMainIdiom();
  }

  @Override
  public void onError() {
    fragment.dismissLoadingDialog();
    fragment.showErrorDialog();
  }
}
