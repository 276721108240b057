/*
 * Tests LookupActivity opened with type 1: the left list of folding sections and their entries,
 * the content grid of headers and characters, and the tabs that replace the grid's data. setUp
 * settles 500 ms so the first load arrives. tapLeft clicks the row text at one adapter position
 * ("B" for a header, "ai" for an entry) and then waits 1 s.
 */
package com.valdezo.thag.cqu;

import static com.valdezo.thag.cqu.AppStart.settle;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.section.QMUISection;
import com.valdezo.thag.cqu.activity.search.LookupActivity;
import com.valdezo.thag.cqu.bean.QueryContentItemModel;
import com.valdezo.thag.cqu.bean.QueryContentSectionModel;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LookupTest {

  LookupActivity lookup;

  @Before
  public void setUp() {
    AppStart.reset();
    lookup = Robolectric.buildActivity(LookupActivity.class, new Intent().putExtra("type", 1)).setup().get();
    settle(500);
  }

  private void tapLeft(int position, boolean header) {
    // The row is found by its exact text inside the view holder at that position, so the position
    // must be laid out; otherwise findViewHolderForAdapterPosition gives null.
    TextView row = (TextView) AppStart.find(lookup.left_list_view.getRecyclerView().findViewHolderForAdapterPosition(position).itemView, header ? "B" : "ai");
    row.performClick();
    settle(1000);
  }

  private String firstCharacter() {
    // The first character of the first content section shows which data the grid currently holds.
    return lookup.contentSections.get(0).getItemAt(0).getCharacter();
  }

  @Test
  public void entriesFillTheGridAndTabsSwitchTheData() {
    // At the start, section 0 is open, section 3 is folded, entry 1 is marked as shown, and the
    // content begins with 阿.
    assertFalse(lookup.leftAdapter.getSection(0).isFold());
    assertTrue(lookup.leftAdapter.getSection(3).isFold());
    assertTrue(lookup.leftAdapter.getSectionItem(1).isShow());
    assertEquals("阿", firstCharacter());
    // In the grid, a header (position 0) takes 4 spans and a character (position 1) takes 1.
    assertEquals(4, lookup.contentLayoutManager.getSpanSizeLookup().getSpanSize(0));
    assertEquals(1, lookup.contentLayoutManager.getSpanSizeLookup().getSpanSize(1));

    // Tapping entry 2 moves the shown mark from entry 1 to entry 2, and the content then begins
    // with 哀.
    tapLeft(2, false);
    assertFalse(lookup.leftAdapter.getSectionItem(1).isShow());
    assertTrue(lookup.leftAdapter.getSectionItem(2).isShow());
    assertEquals("哀", firstCharacter());

    // Tapping header B must unfold section 3.
    tapLeft(3, true);
    assertFalse(lookup.leftAdapter.getSection(3).isFold());

    // tv_lookup_bushou's data must begin with the header 1画 and 丁; tv_lookup_bihua's first item
    // must have the key yī.
    lookup.findViewById(R.id.tv_lookup_bushou).performClick();
    settle(1000);
    assertEquals("1画", lookup.contentSections.get(0).getHeader().getText());
    assertEquals("丁", firstCharacter());
    lookup.findViewById(R.id.tv_lookup_bihua).performClick();
    settle(1000);
    assertEquals("yī", lookup.contentSections.get(0).getItemAt(0).getKey());
    lookup.findViewById(R.id.img_lookup_close).performClick();
    assertTrue(lookup.isFinishing());
  }

  @Test
  public void contentSplitsOnCommasFirstThenSpaces() throws Exception {
    QMUISection<QueryContentSectionModel, QueryContentItemModel> section =
            lookup.buildContentSection("a", new JSONArray("[\"a阿,啊 吖\",\"b八 巴\",\"c才\"]"));
    String[] expected = {"a阿", "a啊 吖", "b八", "b巴", "c才"};
    assertEquals(expected.length, section.getItemCount());
    for (int i = 0; i < expected.length; i++) {
      assertEquals(expected[i], section.getItemAt(i).getKey() + section.getItemAt(i).getCharacter());
    }
  }
}
