/*
 * The answer of DataLoader.load, always called on the UI thread.
 */
package com.idiom.study.app.data;

public interface LoadCallback {
  void onLoad();

  void onError();
}
