/*
 * Runs two loads on new threads and always posts the answer back through runOnUiThread: load
 * checks that StudyDataHelper can read the study lists, and loadIdioms asks the idiom service
 * about a list of words. Each call starts its own thread, with no queue and no cancelling.
 */
package com.idiom.study.app.data;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.idiom.study.app.util.StudyDataHelper;
import com.valdezo.thag.cqu.R;
import com.valdezo.thag.cqu.bean.HomeIdiomBean;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/** Loads off the UI thread and answers on it. */
public class DataLoader {

  public interface IdiomsCallback {
    /** The details of the words the service knows; unknown words are left out. */
    void onLoad(List<HomeIdiomBean> idioms);

    void onError();
  }

  /** Makes the study word lists ready for StudyDataHelper. */
  public static void load(Activity activity, LoadCallback callback) {
    new Thread(() -> {
      // A non-null list stays cached in StudyDataHelper, so later getAll calls on the UI thread
      // skip reading the asset.
      boolean ready = new StudyDataHelper(activity).getAll() != null;
      activity.runOnUiThread(ready ? callback::onLoad : callback::onError);
    }).start();
  }

  /** Asks the idiom service, whose address is the setting idiom_service, for the words' details. */
  public static void loadIdioms(Activity activity, List<String> words, IdiomsCallback callback) {
    String address = activity.getString(R.string.idiom_service);
    new Thread(() -> {
      List<HomeIdiomBean> idioms = null;
      try {
        StringBuilder url = new StringBuilder(address).append("idiom?");
        // Each word adds w=<encoded>& to the query, so the words a and b give idiom?w=a&w=b&, with
        // the trailing ampersand included.
        for (String word : words) url.append("w=").append(URLEncoder.encode(word, "UTF-8")).append('&');
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
          // An empty body makes Gson return null, which is answered as an error, just like a
          // failed request.
          idioms = new Gson().fromJson(reader, new TypeToken<List<HomeIdiomBean>>() {}.getType());
        }
      } catch (IOException | JsonParseException e) {
        Log.w("DataLoader", "idiom service: " + e);
      }
      // A final copy is needed because the lambda may only capture an effectively final variable,
      // and idioms is reassigned.
      List<HomeIdiomBean> result = idioms;
      activity.runOnUiThread(() -> {
        if (result == null) callback.onError();
        else callback.onLoad(result);
      });
    }).start();
  }
}
