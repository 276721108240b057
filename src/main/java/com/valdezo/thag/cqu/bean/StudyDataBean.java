/*
 * Gson fills these from the study asset. StudyDataHelper matches a book's n against a category and
 * a group's n against the start and end of a range.
 */
package com.valdezo.thag.cqu.bean;

import java.util.List;

/** A book of the study word lists: its category name and its groups of words. */
public class StudyDataBean {

  private String n;
  private List<TotalDataBean> v;

  public String getN() {
    return n;
  }

  public List<TotalDataBean> getV() {
    return v;
  }

  /** A named group of words. */
  public static class TotalDataBean {
    private String n;
    private List<WordBean> w;

    public String getN() {
      return n;
    }

    public List<WordBean> getW() {
      return w;
    }
  }

  public static class WordBean {
    private String n;

    public String getN() {
      return n;
    }
  }
}
