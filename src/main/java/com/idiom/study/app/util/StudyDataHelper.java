/*
 * Parses the study asset with Gson once per process into the static field all, which every
 * instance shares, and answers from it: getStudyData picks books by name and getTotalData collects
 * a run of groups across books. Both return early when getAll gives null.
 */
package com.idiom.study.app.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.valdezo.thag.cqu.bean.StudyDataBean;
import com.valdezo.thag.cqu.util.AssetUtil;

import java.util.ArrayList;
import java.util.List;

/** The study word lists of the asset "study": books of a category, each with named groups of words. */
public class StudyDataHelper {

  private static List<StudyDataBean> all;
  private final Context context;

  public StudyDataHelper(Context context) {
    this.context = context;
  }

  /** All books, read once; null when the asset can't be read. */
  public synchronized List<StudyDataBean> getAll() {
    if (all == null) {
      try {
        // A parse failure returns null without caching, so the next call reads the asset again.
        all = new Gson().fromJson(AssetUtil.readAsset("study", context), new TypeToken<List<StudyDataBean>>() {}.getType());
      } catch (JsonParseException e) {
        return null;
      }
    }
    return all;
  }

  /** The books of a category; null while the lists are not ready. */
  public List<StudyDataBean> getStudyData(String category) {
    if (getAll() == null) return null;
    List<StudyDataBean> books = new ArrayList<>();
    for (StudyDataBean book : all) {
      // Keeps the books whose n equals category, in asset order; no match gives an empty list.
      if (book.getN().equals(category)) books.add(book);
    }
    return books;
  }

  /** The groups of all books in order, from the one named start to the one named end. */
  public List<StudyDataBean.TotalDataBean> getTotalData(String start, String end) {
    List<StudyDataBean.TotalDataBean> groups = new ArrayList<>();
    if (getAll() == null) return groups;
    boolean inRange = false;
    for (StudyDataBean book : all) {
      for (StudyDataBean.TotalDataBean group : book.getV()) {
        // inRange stays true once start is met, so groups A, B, C, D with start B and end C give B
        // and C. If end never follows, the groups run to the last book; a missing start gives an
        // empty list.
        inRange |= group.getN().equals(start);
        if (inRange) groups.add(group);
        if (inRange && group.getN().equals(end)) return groups;
      }
    }
    return groups;
  }
}
