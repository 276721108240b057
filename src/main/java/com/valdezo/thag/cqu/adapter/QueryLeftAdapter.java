/*
 * Feeds QMUI's sticky section list for the lookup's left side. Each header is a FrameLayout row
 * holding one letter cell, and clicking the letter folds its section. Items are cells colored by
 * their model's show flag. cell builds the centered bold TextView that both lookup adapters use.
 */
package com.valdezo.thag.cqu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qmuiteam.qmui.widget.section.QMUIDefaultStickySectionAdapter;
import com.qmuiteam.qmui.widget.section.QMUISection;
import com.valdezo.thag.cqu.R;
import com.valdezo.thag.cqu.bean.QueryLeftItemModel;
import com.valdezo.thag.cqu.bean.QueryLeftSectionModel;

import java.util.List;

/** The lookup's left list: letters that fold and unfold when tapped, and their entries. */
public class QueryLeftAdapter extends QMUIDefaultStickySectionAdapter<QueryLeftSectionModel, QueryLeftItemModel> {

  private final Context context;

  public QueryLeftAdapter(List<QMUISection<QueryLeftSectionModel, QueryLeftItemModel>> sections, Context context) {
    this.context = context;
    setData(sections);
  }

  @NonNull
  @Override
  protected ViewHolder onCreateSectionHeaderViewHolder(@NonNull ViewGroup viewGroup) {
    // The letter fills its row, so its own click (fold) is taken before the adapter's item click.
    FrameLayout row = new FrameLayout(context);
    // The row's only child is the letter cell, which onBindSectionHeader finds again as child 0.
    row.addView(cell(context, 18), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    row.setBackgroundColor(Color.LTGRAY);
    return new ViewHolder(row);
  }

  @NonNull
  @Override
  protected ViewHolder onCreateSectionItemViewHolder(@NonNull ViewGroup viewGroup) {
    return new ViewHolder(cell(context, 16));
  }

  @Override
  protected void onBindSectionHeader(ViewHolder holder, int position, QMUISection<QueryLeftSectionModel, QueryLeftItemModel> section) {
    TextView letter = (TextView) ((ViewGroup) holder.itemView).getChildAt(0);
    letter.setText(section.getHeader().getText());
    // A sticky header's holder does not sit at the section's place in the adapter, so it uses the
    // bound position. A normal header reads getAdapterPosition at click time, which stays correct
    // after folds move rows.
    letter.setOnClickListener(v -> toggleFold(holder.isForStickyHeader ? position : holder.getAdapterPosition(), false));
  }

  @Override
  protected void onBindSectionItem(ViewHolder holder, int position, QMUISection<QueryLeftSectionModel, QueryLeftItemModel> section, int itemIndex) {
    QueryLeftItemModel item = section.getItemAt(itemIndex);
    TextView text = (TextView) holder.itemView;
    text.setText(item.getText());
    // All three states are set on every bind, since a recycled cell would otherwise keep the
    // colors of the entry it showed before.
    text.setSelected(item.isShow());
    text.setTextColor(item.isShow() ? Color.WHITE : Color.DKGRAY);
    text.setBackgroundColor(item.isShow() ? context.getResources().getColor(R.color.color_f73944_100) : Color.TRANSPARENT);
  }

  static TextView cell(Context context, int textSize) {
    TextView text = new TextView(context);
    text.setGravity(Gravity.CENTER);
    // Padding is in pixels and the text size in sp; the cell fills the width and wraps its height.
    text.setPadding(0, 24, 0, 24);
    text.setTextSize(textSize);
    text.setTypeface(Typeface.DEFAULT_BOLD);
    text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return text;
  }
}
