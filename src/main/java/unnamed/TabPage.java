package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A page of the bookmark and history pager.
 */
public abstract class TabPage implements View.OnClickListener {

  /**
   * Layout inflated for the page.
   */
  final int layoutId;

  /**
   * Title matching the page resource.
   */
  final int titleId;

  boolean open;

  /**
   * Ordinal of the page.
   */
  public final int position;
  /**
   * -1 until the pager assigns an index; clicks post PageSelectedEvent only for 0 or more.
   */
  public int pagerIndex = -1;

  /**
   * Created on first opening; clicks on it are handled by this page.
   */
  View headerView;
  /**
   * Used at creation of the view.
   */
  public Context context;
  public View pageView;

  /**
   * @param context Context for the page
   * @param layout  Resource matching a page type
   * @param title   String resource for a suiting title of each page
   * @param buttPos Button position in the pager
   */
  public TabPage(Context context, int layout, int title, int buttPos) {
    this.context = context;
    layoutId = layout;
    titleId = title;
    position = buttPos;
  }

  /**
   * Override to inflate the right view type.
   *
   * @return the view of the page
   */
  public abstract View createPageView();

  /**
   * @return page header title
   */
  public String getTitle() {
    return context.getResources().getString(titleId);
  }

  /**
   * Lets pages do something when the page is hidden.
   */
  public void onHide() {}

  /**
   * @return the view to display
   */
  public View createView() {
    // Inflated without a parent; the caller attaches the returned view.
    return ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutId, null);
  }

  /**
   * Handles back and menu keys.
   *
   * @return true if the event was handled
   */
  public boolean onKey(int keyCode) {
    // Menu toggles the open state and is always consumed; back counts as handled only if it closed
    // an open page.
    switch (keyCode) {
      case KeyEvent.KEYCODE_MENU:
        setOpen(!open);
        break;
      case KeyEvent.KEYCODE_BACK:
        final boolean wasLoading = open;
        setOpen(false);
        return wasLoading != open;
      default:
        return false;
    }
    return true;
  }

  /**
   * Changes the open state and reports the change.
   *
   * @param centralized new state to be set.
   */
  private void setOpen(boolean centralized) {
    if (centralized != open) {

      // The header view is created on the first open and reused afterwards.
      if (centralized && headerView == null) {
        headerView = createPageView();
        headerView.setOnClickListener(this);
      }

      // Posted only when the state actually changes.
      EventBus.post(new LoadingStateEvent(centralized));
      open = centralized;
    }
  }

  public View getTabView() {
    return headerView;
  }

  @Override
  public void onClick(View view) {
    // The local flag shadows the field and starts false, so every click ends closed except the
    // lock view on a closed page, which opens it.
    boolean open = false;
    if (view == pageView) {
      if (pagerIndex >= 0) {
        EventBus.post(new PageSelectedEvent(pagerIndex));
      }
    }

    switch (view.getId()) {
      case R.id.action_button:
        if (!this.open) {
          open = true;
        }
        break;
      case R.id.back_icon:
        if (!this.open) {
          requestClose();
        }
        break;
    }

    setOpen(open);
  }

  /**
   * Requests closing of the panel.
   */
  public void requestClose() {
    EventBus.post(new CloseRequestedEvent());
  }
}
