/*
 * Supplies the grid its column and row counts, spacing and top margin, all scaled from the view's
 * size, and marks which engine tile is selected in the search-view scope. The
 * PopupSearchEngineGridView base calls these overrides.
 */
package com.opera.android.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.opera.android.settings.SettingsManager;

import unnamed.SearchEngine;
import unnamed.SearchEngineManager;
import unnamed.SearchScope;

public class SearchEngineGridView extends PopupSearchEngineGridView {
  public SearchEngineGridView(Context context) {
    super(context);
  }

  public SearchEngineGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SearchEngineGridView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected final int getColumnCount(boolean landscape) {
    // Three columns in landscape and six in portrait.
    if (landscape) return 3;
    else return 6;
  }

  @Override
  protected final int getColumnSpacing(boolean landscape, int width) {
    // Spacing scales with width; for example, a portrait width of 1280 gives 32 pixels and a
    // landscape width of 720 gives 72.
    if (landscape) return width * 72 / 720;
    else return width * 32 / 1280;
  }

  @Override
  protected final void updateSelection() {
    SearchEngine selectedEngine = SearchEngineManager.providerFor(SearchScope.SEARCH_VIEW).getEngine();
    // When the selected engine sits at index 5 or later of the search-view list, the child without
    // a tag is marked selected; a missing engine gives index -1 and so false.
    boolean hasMoreEngines = SearchEngineManager.getInstance().getEngines(SearchScope.SEARCH_VIEW).indexOf(selectedEngine) >= 5;
    for (int i = 0, len = getChildCount(); i < len; i++) {
      View view = getChildAt(i);
      Object tag = view.getTag();
      // Tagged children match by identity against the selected engine instance.
      boolean selected = (hasMoreEngines && tag == null) || (tag instanceof SearchEngine && (SearchEngine)tag == selectedEngine);
      view.setSelected(selected);
    }
  }

  @Override
  protected final int getRowSpacing(boolean landscape, int height) {
    // Rows are spaced at height*40/1280 in landscape and not at all in portrait.
    if (landscape) return height * 40 / 1280;
    else return 0;
  }

  @Override
  protected final void onLayoutChanged(boolean landscape, int maxHeight) {
    int marginTop;
    if (landscape) {
      SettingsManager.getInstance();
      SettingsManager.isFullscreen();
      marginTop = (maxHeight - getResources().getDimensionPixelSize(2131689660)) * 550 / 1280;
    } else {
      // For example, a portrait maxHeight of 1280 gives 1280*320/720, which is 568 after integer
      // division.
      marginTop = maxHeight * 320 / 720;
    }

    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.getLayoutParams();
    // Layout params are set again only when the margin changes, since each setLayoutParams call
    // requests a new layout.
    if (layoutParams.topMargin != marginTop) {
      layoutParams.setMargins(0, marginTop, 0, 0);
      setLayoutParams(layoutParams);
    }
  }
}
