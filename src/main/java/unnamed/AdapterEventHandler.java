/*
 * Bus subscriber for one ResultsAdapter: each data change event replaces its items with the
 * current bookmark folder's children, then asks the list to redraw.
 */
package unnamed;

final class AdapterEventHandler {
  final ResultsAdapter adapter;

  private AdapterEventHandler(ResultsAdapter resultsAdapter) {
    adapter = resultsAdapter;
  }

  AdapterEventHandler(ResultsAdapter resultsAdapter, byte b) {
    this(resultsAdapter);
  }

  @Subscribe
  public final void onDataChanged(DataChangedEvent event) {
    final BookmarkManager manager = BookmarkManager.getInstance();
    adapter.items = manager.currentFolder.copyChildren();
    adapter.notifyDataSetChanged();
  }
}
