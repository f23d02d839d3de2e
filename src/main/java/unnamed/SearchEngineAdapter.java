/*
 * Lists the SEARCH_VIEW engines after the first six. Each cell shows an engine's title and icon
 * and is marked selected when it is the current engine. A tap makes that engine the selection and
 * posts a VisibilityEvent2. Engine changes reach onChanged, which redraws the cells.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.opera.android.nightmode.NightModeTextView;
import com.opera.android.settings.SettingsManager;

public class SearchEngineAdapter extends BaseAdapter implements View.OnClickListener, SearchEngineObserver {

  protected int selectedIndex;
  protected int itemWidth;
  protected int itemHeight;
  protected ColorStateList textColor;

  /**
   * Counts engines in the SEARCH_VIEW scope; onChanged uses it to tell whether there are more than
   * six.
   */
  protected static int getSearchEngineCount() {
    return SearchEngineManager.getInstance().countEngines(SearchScope.SEARCH_VIEW);
  }

  public SearchEngineAdapter() {
    super();
    return;
  }

  public final int getSelectedIndex() {
    return selectedIndex;
  }

  /**
   * Reuses the recycled view when one is given, else inflates a new one. The engine is stored as a
   * tag on both the cell and its icon so that onClick can read it back.
   */
  protected final View createItemView(int item_index, View item_view, ViewGroup view_group) {
    if (item_view == null) {
      item_view = LayoutInflater.from(view_group.getContext()).inflate(2130903247, view_group, false);
    }
    SearchEngine item_search_engine = (SearchEngine) getItem(item_index);
    item_view.setTag(item_search_engine);
    NightModeTextView item_text = (NightModeTextView) item_view.findViewById(2131362545);
    item_text.setText(item_search_engine.getTitle());
    ImageView item_image = (ImageView) item_view.findViewById(2131362399);
    applySize(item_image);
    item_image.setTag(item_search_engine);
    boolean night_mode = SettingsManager.getInstance().isSettingOn("night_mode");
    item_view.setSelected(item_search_engine == SearchEngineManager.providerFor(SearchScope.SEARCH_VIEW).getEngine());
    item_text.setNightMode(night_mode);
    item_text.setTextColor(textColor);
    item_view.setOnClickListener(this);
    return item_view;
  }

  public final void setSelectedIndex(int item_index) {
    selectedIndex = item_index;
  }

  public final void setItemSize(int item_width, int item_height) {
    itemWidth = item_width;
    itemHeight = item_height;
  }

  public final void setTextColor(ColorStateList text_color_list) {
    textColor = text_color_list;
  }

  /**
   * Needs layout params already set on the image; until setItemSize is called, both sizes are 0.
   */
  protected final void applySize(ImageView image_view) {
    ViewGroup.LayoutParams layout_params = image_view.getLayoutParams();
    layout_params.height = itemHeight;
    layout_params.width = itemWidth;
    image_view.setLayoutParams(layout_params);
  }

  /**
   * True for scopes that share a bit with OMNI_BAR, that is OMNI_BAR and ALL, but not SEARCH_VIEW.
   */
  @Override
  public final boolean handles(SearchScope search_scope) {
    return search_scope.matches(SearchScope.OMNI_BAR);
  }

  /**
   * With six or fewer engines, VisibilityEvent2(true) is posted before the adapter redraws.
   */
  @Override
  public final void onChanged() {
    if (getSearchEngineCount() > 6) {
    } else {
      EventBus.post(new VisibilityEvent2(true));
    }
    notifyDataSetChanged();
  }

  // ListAdapter implementation
  @Override
  public int getCount() {
    // One cell per engine from the sixth on: e.g. 9 engines give 9 - 6 + 1 = 4 cells, and six or
    // fewer give none.
    int engine_count = SearchEngineManager.getInstance().countEngines(SearchScope.SEARCH_VIEW);
    int search_count = 0;
    if (engine_count > 6) {
      search_count = 1;
      engine_count -= 6;
      search_count += engine_count;
    }
    return search_count;
  }

  @Override
  public Object getItem(int index) {
    Object item = null;
    // Adjust index
    int engine_count = SearchEngineManager.getInstance().countEngines(SearchScope.SEARCH_VIEW);
    if (engine_count > 6) {
      // Position 0 maps to engine index 5, so with 9 engines positions 0 to 3 cover indexes 5 to
      // 8; with six or fewer engines every position yields null.
      index = index + 6 - 1;
      item = SearchEngineManager.getInstance().getEngineAt(SearchScope.SEARCH_VIEW, index);
    }
    return item;
  }

  @Override
  public long getItemId(int item_index) {
    // Every cell reports id 0.
    return 0;
  }

  @Override
  public View getView(int item_index, View item_view, ViewGroup view_group) {
    return createItemView(item_index, item_view, view_group);
  }

  // View.OnClickListener implementation
  @Override
  public void onClick(View view) {
    // The tag set by createItemView gives the tapped engine.
    SearchEngine view_search = (SearchEngine) view.getTag();
    SearchEngineManager.getInstance().setSelected(view_search, SearchScope.SEARCH_VIEW);
    EventBus.post(new VisibilityEvent2(true));
  }
}
