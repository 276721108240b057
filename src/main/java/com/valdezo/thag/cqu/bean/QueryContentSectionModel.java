/*
 * Diff model for the headers of QueryContentAdapter, where the title text alone decides identity.
 */
package com.valdezo.thag.cqu.bean;

import com.qmuiteam.qmui.widget.section.QMUISection;

/** A group title over the lookup's characters. */
public class QueryContentSectionModel implements QMUISection.Model<QueryContentSectionModel> {

  private final String text;

  public QueryContentSectionModel(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }

  @Override
  public QueryContentSectionModel cloneForDiff() {
    return new QueryContentSectionModel(text);
  }

  @Override
  public boolean isSameItem(QueryContentSectionModel other) {
    return text.equals(other.text);
  }

  @Override
  public boolean isSameContent(QueryContentSectionModel other) {
    // With text as the only field, same item and same content always agree, so a renamed title is
    // a removal plus an insertion.
    return isSameItem(other);
  }
}
