/*
 * Bus subscriber that applies events to one BookmarkHistoryView: toggle events set edit mode,
 * title events fill the bottom bar page indicator, page events move or recount the pager, and
 * loading state events animate the page. On the exit app state it hides every page and drops the
 * pager.
 */
package unnamed;

import android.widget.TextView;

import com.opera.android.bookmarkhistory.BookmarkHistoryView;

public final class BookmarkHistoryEventHandler {
  final BookmarkHistoryView view;

  private BookmarkHistoryEventHandler(BookmarkHistoryView bookmarkHistoryView) {
    view = bookmarkHistoryView;
  }

  public BookmarkHistoryEventHandler(BookmarkHistoryView bookmarkHistoryView, byte b) {
    this(bookmarkHistoryView);
  }

  @Subscribe
  public final void onVisibilityChanged(ToggleEvent tabEvent) {
    BookmarkHistoryView.setEditMode(view, tabEvent.visible);
  }

  @Subscribe
  public final void onTitleChanged(TitleChangeEvent event) {
    final TextView textView = (TextView) view.findViewById(R.id.bottom_bar_page_indicator);
    textView.setText(event.title);
  }

  @Subscribe
  public final void onPageSelected(PageSelectedEvent event) {
    view.setCurrentPager(event.index);
  }

  @Subscribe
  public final void onSelectionChanged(PagerChangeEvent visibility) {
    BookmarkHistoryView.updateCount(view, visibility.tabIndex, visibility.smoothScroll);
  }

  @Subscribe
  public final void onLoadingChanged(LoadingStateEvent event) {
    BookmarkHistoryView.animatePage(view, event.open);
  }

  @Subscribe
  public final void onTabClosed(IntValue closeOperation) {
    if (closeOperation.value == AppState.EXIT) {
      final BookmarkHistoryView view = this.view;
      // A null pager means this teardown already ran, so a repeated exit event does nothing.
      if (view.viewPager != null) {
        final ObservablePagerAdapter adapter = (ObservablePagerAdapter) view.viewPager.getAdapter();
        final int count = adapter.getCount();
        // onHide runs for each index the adapter counts before viewPager is cleared, while the
        // pages are still reachable through the view.
        for (int i = 0; i < count; i++) {
          view.getPage(i).onHide();
        }

        view.viewPager = null;
      }
    }
  }
}
