/*
 * Diff model for the items of QueryContentAdapter, compared by key and character together.
 */
package com.valdezo.thag.cqu.bean;

import com.qmuiteam.qmui.widget.section.QMUISection;

/** A character of the lookup's grid with its key (pinyin letter or spelling). */
public class QueryContentItemModel implements QMUISection.Model<QueryContentItemModel> {

  private final String key;
  private final String character;

  public QueryContentItemModel(String key, String character) {
    this.key = key;
    this.character = character;
  }

  public String getKey() {
    return key;
  }

  public String getCharacter() {
    return character;
  }

  @Override
  public QueryContentItemModel cloneForDiff() {
    // Copies the two final fields for the diff's snapshot.
    return new QueryContentItemModel(key, character);
  }

  @Override
  public boolean isSameItem(QueryContentItemModel other) {
    // Identity covers both fields, so a changed character counts as one item removed and a new one
    // added, not an update.
    return key.equals(other.key) && character.equals(other.character);
  }

  @Override
  public boolean isSameContent(QueryContentItemModel other) {
    return isSameItem(other);
  }
}
