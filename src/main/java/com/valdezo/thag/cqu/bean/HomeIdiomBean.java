/*
 * Gson fills the four fields by name from each object of the idiom service's JSON list, and only
 * getters read them back.
 */
package com.valdezo.thag.cqu.bean;

/** An idiom of the home card as the idiom service gives it: the data is its explanation. */
public class HomeIdiomBean {

  private String idiom;
  private String pinyin;
  private String url;
  private String data;

  public String getIdiom() {
    return idiom;
  }

  public String getPinyin() {
    return pinyin;
  }

  public String getUrl() {
    return url;
  }

  public String getData() {
    return data;
  }
}
