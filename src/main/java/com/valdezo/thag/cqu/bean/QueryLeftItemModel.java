/*
 * Diff model for the entries of QueryLeftAdapter: text is fixed, while show can change through
 * setShow.
 */
package com.valdezo.thag.cqu.bean;

import com.qmuiteam.qmui.widget.section.QMUISection;

/** An entry of the lookup's left list; the shown one is the entry whose characters are on the right. */
public class QueryLeftItemModel implements QMUISection.Model<QueryLeftItemModel> {

  private final String text;
  private boolean show;

  public QueryLeftItemModel(String text, boolean show) {
    this.text = text;
    this.show = show;
  }

  public String getText() {
    return text;
  }

  public boolean isShow() {
    return show;
  }

  public void setShow(boolean show) {
    this.show = show;
  }

  @Override
  public QueryLeftItemModel cloneForDiff() {
    // Copies show so the diff can compare the old flag with a model that is changed later.
    return new QueryLeftItemModel(text, show);
  }

  @Override
  public boolean isSameItem(QueryLeftItemModel other) {
    return text.equals(other.text);
  }

  @Override
  public boolean isSameContent(QueryLeftItemModel other) {
    // Same text with a different show is the same item with new content, so the row is rebound in
    // place.
    return text.equals(other.text) && show == other.show;
  }
}
