/*
 * Omni bar search engine list panel. While attached it observes SearchEngineManager and rebuilds
 * its list adapter, with the default engine first, on each change. Rows that route touches here
 * can be tapped to select their engine and close the panel, or swiped right past half their width
 * to trigger SearchEngineManager.reset. Back and menu keys also close the panel.
 */
package com.opera.android.search;

import com.opera.android.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.opera.android.nightmode.NightModeFrameLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.EventBus;
import unnamed.PanelEvent;
import unnamed.PanelMode;
import unnamed.SearchEngine;
import unnamed.SearchEngineItemViews;
import unnamed.SearchEngineManager;
import unnamed.SearchEngineMenuAdapter;
import unnamed.SearchEngineObserver;
import unnamed.SearchScope;

public class SearchEngineMenu extends NightModeFrameLayout implements View.OnClickListener, View.OnTouchListener, SearchEngineObserver {
  public SearchEngineItemViews menuState;
  /**
   * Raw X position of the last ACTION_DOWN, used to measure horizontal travel.
   */
  private float touchStartX;
  /**
   * Row currently being swiped, or null; while set, touches on other rows are ignored.
   */
  private View draggedView;
  private ListView listView;
  private float touchSlop;

  public SearchEngineMenu(Context context) {
    super(context);
    initialize();
  }

  public SearchEngineMenu(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize();
  }

  public SearchEngineMenu(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initialize();
  }

  private void initialize() {
    menuState = new SearchEngineItemViews();
  }

  private static void resetViewPosition(View view) {
    // Shifts the view so its left edge returns to 0.
    view.offsetLeftAndRight(0 - view.getLeft());
    view.invalidate();
  }

  private static void selectEngine(SearchEngine engine) {
    // Selects the engine for the OMNI_BAR scope, then posts an event that hides the panel.
    SearchEngineManager.getInstance().setSelected(engine, SearchScope.OMNI_BAR);
    EventBus.post(new PanelEvent(PanelMode.HIDDEN));
  }

  private void setAdapterForListView(List list) {
    listView.setAdapter(new SearchEngineMenuAdapter(this, list));
  }

  @Override
  public final boolean handles(SearchScope searchScope) {
    return searchScope.matches(SearchScope.OMNI_BAR);
  }

  @Override
  public final void onChanged() {
    List engines = SearchEngineManager.getInstance().getEngines(SearchScope.OMNI_BAR); {
      ArrayList<SearchEngine> orderedEngines = new ArrayList<SearchEngine>(engines.size());
      for (Iterator itr = engines.iterator(); itr.hasNext();) {
        SearchEngine engine = (SearchEngine)itr.next();
        // The default engine is inserted at the front and the others are appended in order; for
        // [A, B(default), C] the steps give [A], then [B, A], then [B, A, C].
        orderedEngines.add((engine.isDefault()) ? 0 : orderedEngines.size(), engine);
      }

      setAdapterForListView(orderedEngines);
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Registration in onAttachedToWindow is paired with removal in onDetachedFromWindow, so only
    // an attached menu gets change notices.
    SearchEngineManager.getInstance().addObserver(this);
  }

  @Override
  public void onClick(View clickedView) {
    selectEngine((SearchEngine)clickedView.getTag());
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    SearchEngineManager.getInstance().removeObserver(this);
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
    touchSlop = getContext().getResources().getDimension(R.dimen.omnibar_search_menu_slop);
    listView = (ListView) findViewById(R.id.omnibar_search_menu_list);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // Back and menu are consumed and close the panel; other keys go to the parent.
    if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
      EventBus.post(new PanelEvent(PanelMode.HIDDEN));
      return true;
    } else {
      return super.onKeyUp(keyCode, event);
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    ViewGroup.LayoutParams params = listView.getLayoutParams();
    int rawHeight = getResources().getDimensionPixelSize(R.dimen.omnibar_search_menu_item_height);
    int itemCount = listView.getAdapter() == null ? 0 : listView.getAdapter().getCount();
    // Height is the item height times the count plus one pixel between items; for 48-pixel items
    // and a count of 3 that is 146. With no items the result is -1, clamped to 0 below, and it is
    // capped at this view's measured height.
    int adjustedHeight = rawHeight * itemCount + (itemCount - 1) * 1;
    params.height = Math.min(getMeasuredHeight(), Math.max(0, adjustedHeight));
    listView.setLayoutParams(params);
  }

  @Override
  public boolean onTouch(View target, MotionEvent event) {
    // Events are handled only when no swipe is running or the target is the row being swiped, and
    // only while the target has a parent; every event is consumed.
    if ((draggedView == null || draggedView == target) && target.getParent() != null) {
      float eventX = event.getRawX();
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          assert draggedView == null;
          touchStartX = eventX;
          target.setPressed(true);
          break;

        case MotionEvent.ACTION_MOVE:
          // A swipe starts once horizontal travel exceeds touchSlop, and the parent is asked not
          // to intercept so the list does not take the gesture.
          if (draggedView == null && Math.abs(eventX - touchStartX) > touchSlop) {
            draggedView = target;
            target.getParent().requestDisallowInterceptTouchEvent(true);
          }

          if (draggedView != null) {
            // The row's left edge follows max(0, travel), so a row can move only to the right.
            target.offsetLeftAndRight((int)(Math.max(0f, eventX - touchStartX) - target.getLeft()));
            target.invalidate();
          }

          break;

        case MotionEvent.ACTION_UP:
          target.setPressed(false);
          if (draggedView != null) {
            draggedView = null;
            int traveledX = (int)(eventX - touchStartX);
            // A release past half the row's width, such as 250 pixels on a 400-pixel row, takes
            // the reset branch; a shorter swipe slides the row back.
            if (traveledX > target.getWidth() / 2) {
              SearchEngineManager.getInstance();
              Object dismissedSE = target.getTag();
              SearchEngineManager.reset();
            } else {
              resetViewPosition(target);
            }
          } else {
            // A release without a swipe counts as a tap and selects the row's engine.
            selectEngine(((SearchEngine)target.getTag()));
          }

          break;

        case MotionEvent.ACTION_CANCEL:
          // A cancelled gesture clears the pressed state and slides a swiped row back.
          target.setPressed(false);
          if (draggedView != null) {
            draggedView = null;
            resetViewPosition(target);
          }

          break;
      }
    }

    return true;
  }
}
