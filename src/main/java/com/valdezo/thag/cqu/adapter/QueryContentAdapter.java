/*
 * Feeds QMUI's sticky section list with the sections given to the constructor: each header shows
 * its section's title on a gray cell, and each item shows its key above its character. Cells come
 * from QueryLeftAdapter.cell, so both lookup lists share one style.
 */
package com.valdezo.thag.cqu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qmuiteam.qmui.widget.section.QMUIDefaultStickySectionAdapter;
import com.qmuiteam.qmui.widget.section.QMUISection;
import com.valdezo.thag.cqu.bean.QueryContentItemModel;
import com.valdezo.thag.cqu.bean.QueryContentSectionModel;

import java.util.List;

/** The lookup's right grid: group titles and the characters, each under its key. */
public class QueryContentAdapter extends QMUIDefaultStickySectionAdapter<QueryContentSectionModel, QueryContentItemModel> {

  private final Context context;

  public QueryContentAdapter(List<QMUISection<QueryContentSectionModel, QueryContentItemModel>> sections, Context context) {
    this.context = context;
    setData(sections);
  }

  @NonNull
  @Override
  protected ViewHolder onCreateSectionHeaderViewHolder(@NonNull ViewGroup viewGroup) {
    // The header cell carries no click listener, so these headers do not fold the way the left
    // list's do.
    TextView title = QueryLeftAdapter.cell(context, 18);
    title.setBackgroundColor(Color.LTGRAY);
    return new ViewHolder(title);
  }

  @NonNull
  @Override
  protected ViewHolder onCreateSectionItemViewHolder(@NonNull ViewGroup viewGroup) {
    return new ViewHolder(QueryLeftAdapter.cell(context, 18));
  }

  @Override
  protected void onBindSectionHeader(ViewHolder holder, int position, QMUISection<QueryContentSectionModel, QueryContentItemModel> section) {
    ((TextView) holder.itemView).setText(section.getHeader().getText());
  }

  @Override
  protected void onBindSectionItem(ViewHolder holder, int position, QMUISection<QueryContentSectionModel, QueryContentItemModel> section, int itemIndex) {
    // Key and character are joined with a line break, so key b and character 八 show as two lines,
    // b above 八.
    QueryContentItemModel item = section.getItemAt(itemIndex);
    ((TextView) holder.itemView).setText(item.getKey() + "\n" + item.getCharacter());
  }
}
