/*
 * Adapts collected results to a ListView. onUpdated copies at most getMaxItems results into
 * visibleItems, marks the first retained one as selected, then notifies the single registered
 * DataSetObserver and posts an AdapterChangedEvent. getView binds each visible item through
 * ListItemView and sets the collector's query as its title, adding the SubtitleProvider subtitle
 * only on the selected row.
 */
package unnamed;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.Iterator;
import java.util.Vector;

public class ItemListAdapter extends ResultCollector implements ListAdapter {

  // header: constructor
  
  public ItemListAdapter(ResultListener dataSource, SearchEngineSource search) {
    super(search);
    this.dataSource = dataSource;
  }

  // header: protected members

  protected DataSetObserver observer;

  // header: public members
  
  public final ResultListener dataSource;
  
  public boolean highlight = false;
  /**
   * The value -1 means that no retained item was found in the last update.
   */
  public int selectedIndex = -1;
  public final Vector visibleItems = new Vector(10);

  public int getMaxItems() {
    return 10;
  }
  
  public ListItemView createItemView(ResultItem item, View v, ViewGroup v2)  {
    return ListItemView.obtainView(item, v, v2, this.dataSource, highlight);
  }
  
  // methods: ListAdapter protocol
  
  public boolean areAllItemsEnabled()  {
    return true;
  }
  
  /**
   * The count is capped by getMaxItems: 4 results give 4, and 25 results give 10.
   */
  public int getCount()  {
    int max = getMaxItems();
    int num = items.size();
    return Math.min(max, num);
  }
  
  public Object getItem(int position) {
    return null;
  }
  
  public long getItemId(int position) {
    return (long) position;
  }

  public int getItemViewType(int position)  {
    // Positions outside visibleItems get IGNORE_ITEM_VIEW_TYPE, so the list does not recycle views
    // for them.
    if (position < 0 || position >= visibleItems.size())  {
      return IGNORE_ITEM_VIEW_TYPE;
    } else  {
      ResultItem item = (ResultItem)
        visibleItems.get(position);
      return ListItemView.getViewType(item);
    }
  }
  
  public View getView(int position, View cachedView, ViewGroup parent)  {
    ResultItem item = (ResultItem)
      visibleItems.get(position);
    ListItemView child = createItemView(item, cachedView, parent);
    if (position == this.selectedIndex)  {
      SubtitleProvider provider = SubtitleProvider.getInstance();
      CharSequence label = provider.getSubtitle();
      child.setSubtitle(label);
    }
    CharSequence label = this.query;
    child.setTitle(label);
    return child;
  }
  
  public int getViewTypeCount()  {
    return ListItemView.getViewTypeCount();
  }
  
  public boolean hasStableIds() {
    return false;
  }
  
  public boolean isEmpty() {
    return getCount() == 0;
  }
  
  public boolean isEnabled(int position)  {
    return true;
  }
  
  /**
   * Only one observer is kept. The assertions, which are checked only when assertions are enabled,
   * expect register to come before unregister and the same instance to be passed to both.
   */
  public void registerDataSetObserver(DataSetObserver observer) {
    assert this.observer == null;
    this.observer = observer;
  }
  
  public void unregisterDataSetObserver(DataSetObserver observer) {
    assert this.observer == observer;
    this.observer = null;
  }

  // methods: ResultCollector protocol

  @Override
  public final void onUpdated()  {
    // The selection is reset before the rebuild, so a selection from the previous result set never
    // carries over.
    this.selectedIndex = -1;
    this.visibleItems.clear();
    int count = 0;
    // Worked case: 12 results with the 3rd and 7th retained give a total of 10, visibleItems
    // holding the first 10, and selectedIndex 2, since only the first retained index is kept.
    int total = getCount();
    Iterator iter = this.items.iterator();
    while (true) {
      boolean completed = count >= total;
      if (completed)  {
        break;
      }
      Object object = iter.next();
      ResultItem item = (ResultItem) object;
      this.visibleItems.add(item);
      boolean find = (this.selectedIndex < 0);
      if (find)  {
        boolean retained = item.isRetained();
        if (retained)  {
          this.selectedIndex = count;
        }
      }
      count += 1;
    }
    DataSetObserver o = this.observer;
    if (o != null) {
      o.onChanged();
    }
    AdapterChangedEvent e = new AdapterChangedEvent(this);
    EventBus.post(e);
  }

}
