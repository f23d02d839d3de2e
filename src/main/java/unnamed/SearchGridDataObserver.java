/*
 * Keeps a PopupSearchEngineGridView in step with its adapter: a data change or invalidation marks
 * the grid for relayout through requestRelayout, then asks for a new layout pass.
 */
package unnamed;

import android.database.DataSetObserver;

import com.opera.android.search.PopupSearchEngineGridView;

public final class SearchGridDataObserver extends DataSetObserver {

  final PopupSearchEngineGridView grid;

  public SearchGridDataObserver(PopupSearchEngineGridView grid_view) {
    grid = grid_view;
    return;
  }

  @Override
  public final void onChanged() {
    PopupSearchEngineGridView.requestRelayout(grid);
    grid.requestLayout();
  }

  @Override
  public final void onInvalidated() {
    PopupSearchEngineGridView.requestRelayout(grid);
    grid.requestLayout();
  }
}
