/*
 * Diff model for the headers of QueryLeftAdapter, the letter rows that fold; the text alone
 * decides identity.
 */
package com.valdezo.thag.cqu.bean;

import com.qmuiteam.qmui.widget.section.QMUISection;

/** A letter (or stroke count) heading the lookup's left list. */
public class QueryLeftSectionModel implements QMUISection.Model<QueryLeftSectionModel> {

  private final String text;

  public QueryLeftSectionModel(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }

  @Override
  public QueryLeftSectionModel cloneForDiff() {
    return new QueryLeftSectionModel(text);
  }

  @Override
  public boolean isSameItem(QueryLeftSectionModel other) {
    return text.equals(other.text);
  }

  @Override
  public boolean isSameContent(QueryLeftSectionModel other) {
    // Only text is compared, so a header counts as changed exactly when it is a different header.
    return isSameItem(other);
  }
}
