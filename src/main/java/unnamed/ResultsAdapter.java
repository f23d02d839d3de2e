/*
 * List adapter over bookmark entries that registers its own subscriber, so data change events
 * replace items with the current folder's children.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter for bookmark entries.
 */
public class ResultsAdapter extends BaseAdapter {
  List items;

  /**
   * @param items entries to display
   */
  public ResultsAdapter(List items) {
    EventBus.register(new AdapterEventHandler(this, (byte) 0), ExecutorRole.Main);
    this.items = items;
  }

  @Override
  public int getCount() {
    assert items != null;
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    assert items != null;
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The entry's hashCode serves as the id, so equal entries share an id.
    return ((BookmarkEntry) getItem(position)).hashCode();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A recycled view is reused, so it must be a BookmarkItemView or the cast fails.
    BookmarkItemView v = (BookmarkItemView) convertView;
    if (v == null) {
      v = new BookmarkItemView(parent.getContext());
    }

    final BookmarkEntry item = (BookmarkEntry) getItem(position);
    v.setData(item);

    // The background is chosen per row from the manager's selection, so a redraw shows selection
    // changes.
    final boolean acceptStates = BookmarkManager.getInstance().isSelected(item);
    final int resid = acceptStates ? R.drawable.selectedbackground : R.drawable.normalbackground;
    v.setBackgroundResource(resid);
    return v;
  }

}
