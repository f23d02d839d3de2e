/*
 * Backs the search-view engine grid with at most six cells. With more than six engines, the cell
 * at position 5 becomes a second view type with no tag, and clicking it posts
 * SearchEnginePopupEvent. Every other cell comes from the base class's createItemView, and
 * clicking a tagged cell selects its engine for SEARCH_VIEW. With nine engines the count is 6:
 * positions 0 to 4 are engines and 5 is the extra cell. With four engines the count is 4 and there
 * is one view type.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.nightmode.NightModeTextView;
import com.opera.android.search.SearchEngineItemImageView;
import com.opera.android.settings.SettingsManager;

import java.util.List;

public final class SearchEngineGridAdapter extends SearchEngineAdapter
{
  @Override
  public final int getCount()
  {
    return Math.min(getSearchEngineCount(), 6);
  }

  @Override
  public final Object getItem(int paramInt)
  {
    Object localObject;
    // The extra cell has no engine behind it, so it yields null.
    if (getItemViewType(paramInt) == 1)
      localObject = null;
    else
      localObject = SearchEngineManager.getInstance().getEngineAt(SearchScope.SEARCH_VIEW, paramInt);
    return localObject;
  }

  @Override
  public final int getItemViewType(int paramInt)
  {
    // With more than six engines the last visible cell becomes a "more" item
    int i;
    if ((getSearchEngineCount() > 6) && (paramInt == 5))
      i = 1;
    else
      i = 0;
    return i;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    View localView;
    if (getItemViewType(paramInt) == 1)
    {
      if (paramView == null)
        paramView = LayoutInflater.from(paramViewGroup.getContext()).inflate(2130903247, paramViewGroup, false);
      // A null tag is what onClick uses to recognise this cell.
      paramView.setTag(null);
      NightModeTextView localNightModeTextView = (NightModeTextView)paramView.findViewById(2131362545);
      localNightModeTextView.setText(2131296772);
      SearchEngineItemImageView localSearchEngineItemImageView = (SearchEngineItemImageView)paramView.findViewById(2131362399);
      applySize(localSearchEngineItemImageView);
      paramView.setTag(null);
      localSearchEngineItemImageView.setImageResource(2130837957);
      SearchEngine localSearchEngine = SearchEngineManager.providerFor(SearchScope.SEARCH_VIEW).getEngine();
      List localList = SearchEngineManager.getInstance().getEngines(SearchScope.SEARCH_VIEW);
      boolean bool = SettingsManager.getInstance().isSettingOn("night_mode");
      // Highlight the "more" item when the selected engine is not among the visible ones
      paramView.setSelected(localList.indexOf(localSearchEngine) >= 5);
      localNightModeTextView.setNightMode(bool);
      localNightModeTextView.setTextColor(this.textColor);
      paramView.setOnClickListener(this);
      localView = paramView;
    }
    else
    {
      localView = createItemView(paramInt, paramView, paramViewGroup);
    }
    return localView;
  }

  @Override
  public final int getViewTypeCount()
  {
    int i;
    // Must agree with getItemViewType, which only returns 1 when there are more than six engines.
    if (getSearchEngineCount() > 6)
      i = 2;
    else
      i = 1;
    return i;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Any non-null tag must be a SearchEngine, or the cast fails.
    if (paramView.getTag() == null)
      EventBus.post(new SearchEnginePopupEvent());
    else
      SearchEngineManager.getInstance().setSelected((SearchEngine)paramView.getTag(), SearchScope.SEARCH_VIEW);
  }
}
