/*
 * Start-page item showing the root favorites folder in a scrollable grid. createView builds the
 * grid, adapter, edge scroller and bus subscriber; bindView attaches drag handling to the root
 * view's drop target; unbind releases them all. The page is its own grid and drag callback: item
 * animations start drags, and drag steps go to the EdgeScrollController. Calls must come in the
 * order createView, bindView, unbind, since bindView uses grid and unbind detaches dragHelper.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.custom_views.ObservableScrollView;
import com.opera.android.favorites.FolderPreviewLayout;

public class FolderPreviewPage implements ItemAnimationCallback, StartPageItem, DragCallback {
  private DragHelper dragHelper;
  private EdgeScrollController scrollHelper;
  private FolderEventSubscriber eventSubscriber;
  protected FavoriteGridView grid;
  protected ObservableScrollView scrollView;
  /**
   * Written only by FolderEventSubscriber to track manage mode.
   */
  boolean manageMode;

  @Override
  public final int getItemType() {
    return 1;
  }

  @Override
  public final void onResume() {

  }

  @Override
  public final void onPause() {

  }

  @Override
  public final View createView(LayoutInflater inflater, ViewGroup rootView) {
    View v = inflater.inflate(R.layout.favorite_folder_preview_screen, rootView, false);
    grid = (FavoriteGridView)v.findViewById(R.id.favoriteGrid);
    grid.setGridListener(this);
    int padding = v.getResources().getDimensionPixelSize(R.dimen.favorite_cell_padding);
    int margin = v.getResources().getDimensionPixelSize(R.dimen.favorite_cell_margin);
    int columnWidth = PushedFavoritesManager.getInstance().columnWidth + padding + margin;
    grid.setColumnWidth(columnWidth);
    // The no-argument adapter lists the manager's root folder.
    grid.setAdapter(new FavoriteFolderAdapter());
    eventSubscriber = new FolderEventSubscriber(this, grid);
    EventBus.register(eventSubscriber);
    scrollView = (ObservableScrollView)v.findViewById(R.id.startScrollView);
    scrollView.setTag(2131361813);
    scrollHelper = new EdgeScrollController(grid, scrollView);
    return v;
  }

  @Override
  public final String getTitle(Context context) {
    return context.getResources().getString(R.string.favorites_title);
  }

  @Override
  public final void bindView(View v) {
    dragHelper = DragHelper.attach(grid, (DropTarget)v.getRootView().findViewById(R.id.topFrameLayout));
    dragHelper.callback = this;
  }

  @Override
  public final void unbind() {
    // The subscriber is unregistered first, so no bus event reaches a grid that is being torn
    // down.
    EventBus.unregister(eventSubscriber);
    eventSubscriber = null;
    scrollHelper = null;
    dragHelper.detach(grid);
    dragHelper = null;
    if (grid != null) {
      grid.setAdapter(null);
    }
    grid = null;
    scrollView = null;
  }

  @Override
  public final void onItemDisappear(View view, Bookmark item) {
    dragHelper.startDrag(view, item);
  }

  @Override
  public final void onItemDetached(Bookmark item) {
    item.activate();
  }

  @Override
  public final void onItemAppear(View view, Bookmark item) {
    dragHelper.startDrag(view, item);
  }

  @Override
  public final void setPosition(int position) {
    if (scrollView == null) return;
    assert scrollView.getChildCount() > 0;
    View scrollContent = scrollView.getChildAt(0);
    if (scrollContent == null) return;

    // The offset is the change in top padding. Going from 200 to 150 gives -50, and the view then
    // scrolls by -50.
    int offset = position - scrollContent.getPaddingTop();

    scrollContent.setPadding(
      scrollContent.getPaddingLeft(),
      position,
      scrollContent.getPaddingRight(),
      scrollContent.getPaddingBottom());

    if (offset < 0) {
      scrollView.scrollBy(0, offset);
    } else {
      // When padding grows or stays the same, scroll listeners are notified with an unchanged
      // position so they can recompute.
      scrollView.notifyScrollChanged(
        scrollView.getScrollY(),
        scrollView.getScrollY());
    }
  }

  @Override
  public final void setScrollRange(int translation, int range) {
    // Scrolling is skipped only when translation equals range and the view is already at or past
    // range. With range 300 and translation 300, scrollY 320 stays put and scrollY 100 jumps to
    // 300.
    if (scrollView != null && (translation != range || scrollView.getScrollY() < range)) {
      scrollView.scrollTo(scrollView.getScrollX(), translation);
    }
  }

  @Override
  public final void onDragStart(Object entry) {
    scrollHelper.startDrag(entry);
  }

  @Override
  public final void onDrag(float x, float y) {
    scrollHelper.updateDrag(x, y);
  }

  @Override
  public final void onDragMove(Object entry, float x, float y) {
    scrollHelper.dragTo(entry, x, y);
  }

  @Override
  public final void onDragEnd(Object entry) {
    scrollHelper.autoScroller.restart();
  }

  @Override
  public final void onDragCancel(Object entry) {
    scrollHelper.endDrag(entry);
  }

  @Override
  public final void onDragAborted() {
    EdgeScrollController.noOp();
  }

  @Override
  public final ObservableScrollView getScrollView() {
    return scrollView;
  }

  /**
   * Despite its name, the argument is used as the background color of every direct child of the
   * scroll content.
   */
  @Override
  public final void setScrollOffset(int color) {
    if (scrollView == null) return;
    assert scrollView.getChildCount() > 0;
    ViewGroup scrollContent = (ViewGroup)scrollView.getChildAt(0);
    if (scrollContent == null) return;

    for (int i = 0; i < scrollContent.getChildCount(); ++i) {
      scrollContent.getChildAt(i).setBackgroundColor(color);
    }
  }
}
