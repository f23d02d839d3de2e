/*
 * Lists a given set of engines for a SearchEngineMenu: each row is reused or inflated, bound to
 * its engine, and routes clicks to the menu with the engine as the view's tag.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.opera.android.search.SearchEngineMenu;

import java.util.List;

public final class SearchEngineMenuAdapter extends BaseAdapter
{
  final List<SearchEngine> engines;
  final SearchEngineMenu menu;

  public SearchEngineMenuAdapter(SearchEngineMenu paramSearchEngineMenu, List<SearchEngine> paramList)
  {
    this.menu = paramSearchEngineMenu;
    this.engines = paramList;
  }

  @Override
  public final int getCount()
  {
    return this.engines.size();
  }

  @Override
  public final Object getItem(int paramInt)
  {
    return this.engines.get(paramInt);
  }

  @Override
  public final long getItemId(int paramInt)
  {
    // Every row reports id 0, so ids cannot tell rows apart.
    return 0L;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    SearchEngine localSearchEngine = this.engines.get(paramInt);
    SearchEngineItemViews localSearchEngineItemViews1 = this.menu.menuState;
    View localView = SearchEngineItemViews.getOrInflate(paramView, paramViewGroup);
    SearchEngineItemViews localSearchEngineItemViews2 = this.menu.menuState;
    SearchEngineItemViews.bind(localView, localSearchEngine);
    localView.setOnClickListener(this.menu);
    // Tagging each row with its engine gives the shared click listener a way to tell rows apart.
    localView.setTag(localSearchEngine);
    return localView;
  }
}
