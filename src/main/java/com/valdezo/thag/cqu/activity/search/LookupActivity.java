/*
 * Runs a character lookup screen with three modes: pinyin, radical and stroke, chosen by the
 * "type" extra or by the tabs. loadData parses the mode's JSON asset on a background thread and
 * caches it per mode. It builds the left list of sticky sections and the right grid for the
 * selected group, then installs both adapters on the UI thread. Tapping a left item stores
 * selectedSection and selectedItem, rebuilds contentSections through buildContentList and scrolls
 * the grid to the top. The grid has 4 columns, with headers spanning a whole row.
 */
package com.valdezo.thag.cqu.activity.search;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.valdezo.thag.cqu.R;
import com.valdezo.thag.cqu.adapter.QueryContentAdapter;
import com.valdezo.thag.cqu.adapter.QueryLeftAdapter;
import com.valdezo.thag.cqu.base.BaseActivity;
import com.valdezo.thag.cqu.bean.QueryContentItemModel;
import com.valdezo.thag.cqu.bean.QueryContentSectionModel;
import com.valdezo.thag.cqu.bean.QueryLeftItemModel;
import com.valdezo.thag.cqu.bean.QueryLeftSectionModel;
import com.valdezo.thag.cqu.util.AssetUtil;
import com.qmuiteam.qmui.widget.section.QMUISection;
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter;
import com.qmuiteam.qmui.widget.section.QMUIStickySectionLayout;


import java.util.ArrayList;
import java.util.List;

import m.a.a.f_2;
import m.a.a.g_2;
import m.a.a.i_2;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint("NonConstantResourceId")
public class LookupActivity extends BaseActivity {

  //查字库搜索的类型 1为拼音搜索 2为部首搜索 3为笔画搜索
  public int searchType = 1;
  //被选择的大分类下标
  public int selectedSection = 0;
  //被选择的小分类下标
  public int selectedItem = 0;
  //拼音的数据
  public JSONArray pinyinData;
  //部首的数据
  public JSONArray radicalData;
  //笔画的数据
  public JSONArray strokeData;
  //当前选中的分类数据
  public JSONArray currentData;

  public LinearLayoutManager leftLayoutManager;
  public GridLayoutManager contentLayoutManager;

  /**
   * Only one dialog is kept here; showLoading dismisses the previous one before replacing it.
   */
  public g_2 loadingDialog;
  public QMUIStickySectionAdapter<QueryLeftSectionModel, QueryLeftItemModel, QMUIStickySectionAdapter.ViewHolder> leftAdapter;
  public QMUIStickySectionAdapter<QueryContentSectionModel, QueryContentItemModel, QMUIStickySectionAdapter.ViewHolder> contentAdapter;
  /**
   * Built by buildContentList from the selected left group and passed to contentAdapter; it is
   * replaced whole on each rebuild.
   */
  public ArrayList<QMUISection<QueryContentSectionModel, QueryContentItemModel>> contentSections;

  @BindView(R.id.tv_lookup_pinyin) public TextView tv_lookup_pinyin;
  @BindView(R.id.tv_lookup_bushou) public TextView tv_lookup_bushou;
  @BindView(R.id.tv_lookup_bihua) public TextView tv_lookup_bihua;
  @BindView(R.id.ql_left) public QMUIStickySectionLayout left_list_view;
  @BindView(R.id.ql_right) public QMUIStickySectionLayout content_list_view;

  @Override
  public int getLayoutId() {
    return R.layout.activity_lookup;
  }

  @Override
  public void init(Bundle savedInstanceState) {

    // The layout managers are set before any data loads, because the content grid's span lookup
    // must be in place before its adapter is attached.
    initLeftLayoutManager();

    initContentLayoutManager();

    // Defaults to 1 (pinyin) when the caller passes no type extra.
    searchType = getIntent().getIntExtra("type", 1);

    updateTabSelection(searchType);

    loadData(true);

    bindClickListeners();

  }

  public final void switchSearchType(int type) {
    // Tapping the current tab again does nothing. Otherwise the selection resets to the first
    // group, since indices from the old mode may not exist in the new data.
    if (searchType != type) {
      searchType = type;
      selectedSection = 0;
      selectedItem = 0;
      loadData(false);
    }
  }

  public final void updateTabSelection(int type) {
    // Values other than 1 to 3 leave every tab unchanged.
    switch (type) {
      case 1:
        selectTabView(tv_lookup_pinyin, new TextView[]{tv_lookup_bushou, tv_lookup_bihua});
        break;
      case 2:
        selectTabView(tv_lookup_bushou, new TextView[]{tv_lookup_pinyin, tv_lookup_bihua});
        break;
      case 3:
        selectTabView(tv_lookup_bihua, new TextView[]{tv_lookup_bushou, tv_lookup_pinyin});
        break;
      default:
        break;
    }
  }

  public final void selectTabView(TextView selectedView, TextView[] otherViews) {
    selectedView.setBackgroundResource(R.drawable.corner_lookup_top_item);
    selectedView.setTextColor(getResources().getColor(R.color.color_f73944_100));

    for (TextView view : otherViews) {
      // Resource 0 clears the background of the tabs that are not selected.
      view.setBackgroundResource(0);
      view.setTextColor(getResources().getColor(R.color.white));
    }
  }

  public final void loadData(final boolean isInit) {
    // The dialog is shown on the calling thread before the background parse starts, and it is
    // dismissed at the end of the UI-thread block once both lists are in place.
    showLoading();
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          List<QMUISection<QueryLeftSectionModel, QueryLeftItemModel>> leftSections = new ArrayList<>();

          //先获取当前的数据类型(拼音, 部首, 笔画)
          if (searchType == 1) {
            // Each asset is parsed once and kept in its field, so switching back to a mode skips
            // the read and parse.
            if (pinyinData == null) pinyinData = new JSONArray(AssetUtil.readAsset("pinyin", LookupActivity.this));
            currentData = pinyinData;
          } else if (searchType == 2) {
            if (radicalData == null) radicalData = new JSONArray(AssetUtil.readAsset("bushou", LookupActivity.this));
            currentData = radicalData;
          } else if (searchType == 3) {
            if (strokeData == null) strokeData = new JSONArray(AssetUtil.readAsset("bihua", LookupActivity.this));
            currentData = strokeData;
          }

          //加工数据
          for (int i = 0; i < currentData.length(); i++) {
            if (i == 0) {
              leftSections.add(buildLeftSection(currentData.getJSONObject(i).getString("l"), currentData.getJSONObject(i).getJSONArray("d"), false));
            } else {
              leftSections.add(buildLeftSection(currentData.getJSONObject(i).getString("l"), currentData.getJSONObject(i).getJSONArray("d"), true));
            }
          }

          // The adapters and list views are changed only on the UI thread.
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              // A new left adapter is created on every load, so the click callback below is
              // attached again each time.
              leftAdapter = new QueryLeftAdapter(leftSections, LookupActivity.this);

              left_list_view.setAdapter(leftAdapter, true);

              leftAdapter.setData(leftSections, true);
              leftAdapter.notifyDataSetChanged();


              leftAdapter.setCallback(new QMUIStickySectionAdapter.Callback<QueryLeftSectionModel, QueryLeftItemModel>() {
                @Override
                public void loadMore(QMUISection<QueryLeftSectionModel, QueryLeftItemModel> section, boolean loadBefore) {
                }

                @Override
                public boolean onItemLongClick(QMUIStickySectionAdapter.ViewHolder holder, int position) {
                  return false;
                }

                @Override
                public void onItemClick(QMUIStickySectionAdapter.ViewHolder holder, int position) {
                  try {
                    // Sets show on the tapped group and clears it on every other group in all
                    // sections, so that one group is highlighted.
                    for (int i = 0; i < leftSections.size(); i++) {
                      for (int j = 0; j < leftSections.get(i).getItemCount(); j++) {
                        if (leftAdapter.getSectionIndex(holder.getAdapterPosition()) == i && j == leftAdapter.getItemIndex(position)) {
                          leftSections.get(i).getItemAt(j).setShow(true);
                        } else {
                          leftSections.get(i).getItemAt(j).setShow(false);
                        }


                      }
                    }
                    leftAdapter.setData(leftSections, true);
                    leftAdapter.notifyDataSetChanged();

                    //记录选中的大分类和小分类下标
                    selectedSection = leftAdapter.getSectionIndex(position);
                    selectedItem = leftAdapter.getItemIndex(position);

                    // buildContentList reads the indices just stored, so they must be set before
                    // this call.
                    buildContentList();


                    contentAdapter.setData(contentSections, true);
                    contentAdapter.notifyDataSetChanged();

                    // Scrolls back to the first header so the new group's content starts at the
                    // top.
                    contentAdapter.scrollToSectionHeader(contentAdapter.getSectionDirectly(0), true);

                  } catch (JSONException e) {
                    e.printStackTrace();
                  }
                }

              });


              try {
                // Content is built before contentAdapter exists, because the adapter is
                // constructed with contentSections.
                buildContentList();
              } catch (JSONException e) {
                e.printStackTrace();
              }
              contentAdapter = new QueryContentAdapter(contentSections, LookupActivity.this);

              content_list_view.setAdapter(contentAdapter, false);

              contentAdapter.setData(contentSections, true);
              contentAdapter.notifyDataSetChanged();

              dismissLoading();

            }
          });

        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }).start();

  }

  public final void buildContentList() throws JSONException {
    List<QMUISection<QueryLeftSectionModel, QueryLeftItemModel>> leftSections = new ArrayList<>();

    //先获取当前的数据类型(拼音, 部首, 笔画)
    if (searchType == 1) {
      // Reads only the cached arrays, so this relies on loadData having parsed the current mode
      // before.
      currentData = pinyinData;
    } else if (searchType == 2) {
      currentData = radicalData;
    } else if (searchType == 3) {
      currentData = strokeData;
    }

    //加工数据
    for (int i = 0; i < currentData.length(); i++) {
      String letter = currentData.getJSONObject(i).getString("l");
      JSONArray secondData = currentData.getJSONObject(i).getJSONArray("d");
      if (i == 0) {
        leftSections.add(buildLeftSection(letter, secondData, false));
      } else {
        leftSections.add(buildLeftSection(letter, secondData, true));
      }
    }

    ArrayList<QMUISection<QueryContentSectionModel, QueryContentItemModel>> sections = new ArrayList<>();
    // Stroke data has one level fewer: the selected d entry holds p and w and gives a single
    // section. The other modes read the s array of that entry and make one section per element, so
    // an s of 3 entries gives 3 sections.
    if (searchType == 3) {
      JSONArray thirdData = currentData.getJSONObject(selectedSection).getJSONArray("d");
      sections.add(buildContentSection(thirdData.getJSONObject(selectedItem).getString("p"), thirdData.getJSONObject(selectedItem).getJSONArray("w")));
    } else {
      JSONArray fourthData = currentData.getJSONObject(selectedSection).getJSONArray("d").getJSONObject(selectedItem).getJSONArray("s");
      for (int j = 0; j < fourthData.length(); j++) {
        sections.add(buildContentSection(fourthData.getJSONObject(j).getString("p"), fourthData.getJSONObject(j).getJSONArray("w")));
      }
    }
    contentSections = sections;
  }

  public final void bindClickListeners() {
    addClickListener(new int[]{R.id.tv_lookup_pinyin, R.id.tv_lookup_bihua, R.id.tv_lookup_bushou, R.id.img_lookup_close}, new BaseActivity.ClickListener() {
      @Override
      public void onClick(View v) {
        // Taps that come too quickly after the previous one are ignored.
        if (BaseActivity.isFastClick()) return;
        switch (v.getId()) {
          case R.id.img_lookup_close:
            finish();
            break;
          case R.id.tv_lookup_pinyin:
            // The data switch runs before the tab highlight; both are skipped for an unknown view
            // id.
            switchSearchType(1);
            updateTabSelection(1);
            break;
          case R.id.tv_lookup_bushou:
            switchSearchType(2);
            updateTabSelection(2);
            break;
          case R.id.tv_lookup_bihua:
            switchSearchType(3);
            updateTabSelection(3);
            break;
          default:
            break;
        }
      }
    });
  }

  public final void dismissLoading() {
    if (loadingDialog != null && loadingDialog.b()) {
      loadingDialog.a();
    }
  }

  public final void showLoading() {
    // Any current dialog is closed first so repeated loads don't stack dialogs.
    dismissLoading();
    loadingDialog = g_2.a(this);
    loadingDialog.b(R.layout.dialog_loading);
    loadingDialog.b(false);
    loadingDialog.a(false);
    loadingDialog.a(getResources().getColor(R.color.color_000000_40));
    loadingDialog.d(Gravity.CENTER);
    loadingDialog.a(100L);

    loadingDialog.a(new i_2.m_2() {
      @Override
      public Animator inAnim(View target) {
        return f_2.a(target);
      }

      @Override
      public Animator outAnim(View target) {
        return f_2.b(target);
      }
    });

    loadingDialog.c();
  }

  /**
   * isFold collapses the section. When it is false, the first group is flagged selected, so
   * loadData gets one open section whose first entry is highlighted.
   */
  public final QMUISection<QueryLeftSectionModel, QueryLeftItemModel> buildLeftSection(String letter, JSONArray array, boolean isFold) throws JSONException {
    QueryLeftSectionModel headerModel = new QueryLeftSectionModel(letter);
    List<QueryLeftItemModel> groups = new ArrayList<>();
    for (int i = 0; i < array.length(); i++) {
      if (i == 0 && !isFold) {
        groups.add(new QueryLeftItemModel(array.getJSONObject(i).getString("p"), true));
      } else {
        groups.add(new QueryLeftItemModel(array.getJSONObject(i).getString("p"), false));
      }
    }
    return new QMUISection<>(headerModel, groups, isFold);
  }


  public final QMUISection<QueryContentSectionModel, QueryContentItemModel> buildContentSection(String letter, JSONArray array) throws JSONException {
    //部首查询时, 在大分组标题后加一个"画"
    QueryContentSectionModel headerModel = new QueryContentSectionModel(letter + (searchType == 2 ? "画" : ""));
    List<QueryContentItemModel> groups = new ArrayList<>();
    if (searchType != 3) {
      for (int i = 0; i < array.length(); i++) {

        // The first character of each string becomes the item's pinyin part, and the rest holds
        // the characters.
        String pinyin = array.getString(i).substring(0, 1);

        // Comma wins over space: "Xab,cd" gives (X,ab) and (X,cd), while "Xa,b c" splits on the
        // comma only and keeps "b c" as one item. A string with neither becomes a single item.
        if (array.getString(i).substring(1).contains(",")) {

          String[] chars = array.getString(i).substring(1).split(",");
          for (int j = 0; j < chars.length; j++) {
            groups.add(new QueryContentItemModel(pinyin, chars[j]));
          }

        } else if (array.getString(i).substring(1).contains(" ")) {

          String[] chars = array.getString(i).substring(1).split(" ");
          for (int j = 0; j < chars.length; j++) {
            groups.add(new QueryContentItemModel(pinyin, chars[j]));
          }

        } else {
          groups.add(new QueryContentItemModel(pinyin, array.getString(i).substring(1)));
        }
      }
    } else {
      // In stroke mode each w entry is an object whose p and z fields fill the item directly.
      for (int i = 0; i < array.length(); i++) {
        groups.add(new QueryContentItemModel(array.getJSONObject(i).getString("p"), array.getJSONObject(i).getString("z")));
      }
    }

    // Content sections are never folded, so every character stays visible.
    return new QMUISection<>(headerModel, groups, false);

  }

  public final void initLeftLayoutManager() {
    leftLayoutManager = new LinearLayoutManager(this);
    leftLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    left_list_view.setLayoutManager(leftLayoutManager);
  }


  public final void initContentLayoutManager() {
    contentLayoutManager = new GridLayoutManager(this, 4);
    contentLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        // 标题占满一行
        return contentAdapter.getItemIndex(position) < 0 ? contentLayoutManager.getSpanCount() : 1;
      }
    });
    content_list_view.setLayoutManager(contentLayoutManager);
  }


}
