/*
 * Turns gestures on a TabHVListView into tab drags, tab taps and list scrolling. onDown prepares
 * the drag controller for the touched child. onScroll and onFling offer each movement to that
 * controller first and scroll the list only when it declines. onSingleTapUp either closes the tab
 * from its close button or dismisses it through the container. When DeviceInfo.isEnabled() is
 * true, onScroll and onFling skip drag handling, and a close-button tap removes the tab with no
 * animation.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.opera.android.TabHVListView;

public final class TabHVGestureListener extends GestureDetector.SimpleOnGestureListener
{
  public TabHVGestureListener(TabHVListView tablistview)
  {
    super();
    listView = tablistview;
  }

  @Override
  public final boolean onDown(MotionEvent motionevent)
  {
    if (motionevent == null)
      return false;
    // The previous copy is recycled before a new one is obtained, so only one copy is ever held.
    if (lastEvent != null)
      lastEvent.recycle();
    lastEvent = MotionEvent.obtainNoHistory(motionevent);
    int i = TabHVListView.findChildAt(listView, (int)motionevent.getX(), (int)motionevent.getY());
    // A touch outside every child skips the controller setup but still stops list flings and
    // resets the auto-scroller below.
    if (i >= 0 && i < listView.getChildCount())
    {
      TabDragController tabdragcontroller = TabHVListView.getDragHelper(listView);
      View view = listView.getChildAt(i);
      int j = (int)motionevent.getX();
      int k = (int)motionevent.getY();
      int i1 = (int)motionevent.getRawX();
      int j1 = (int)motionevent.getRawY();
      int k1 = listView.getScrollX();
      int l1 = listView.getScrollY();
      listView.getWidth();
      listView.getHeight();
      // The drag image is looked up only once; new FrameLayout params are created when the image
      // has none.
      if (tabdragcontroller.dragImage == null)
      {
        ImageView imageview = (ImageView)tabdragcontroller.listView.getRootView().findViewById(2131362623);
        tabdragcontroller.dragImage = imageview;
        android.widget.FrameLayout.LayoutParams layoutparams2 = (android.widget.FrameLayout.LayoutParams)tabdragcontroller.dragImage.getLayoutParams();
        android.widget.FrameLayout.LayoutParams layoutparams3 = layoutparams2;
        if (layoutparams3 == null)
          layoutparams3 = new android.widget.FrameLayout.LayoutParams(-2, -2);
        layoutparams3.width = -2;
        layoutparams3.height = -2;
        layoutparams3.gravity = 51;
        ImageView imageview1 = tabdragcontroller.dragImage;
        android.view.ViewGroup.LayoutParams layoutparams4 = layoutparams3;
        imageview1.setLayoutParams(layoutparams4);
      }
      tabdragcontroller.childView = view;
      android.widget.FrameLayout.LayoutParams layoutparams1;
      if (tabdragcontroller.childView == null)
      {
        tabdragcontroller.active = false;
      } else
      {
        // reset hides any image left from an earlier drag before the new one is prepared.
        tabdragcontroller.reset();
        tabdragcontroller.active = true;
        tabdragcontroller.dragging = false;
        tabdragcontroller.childIndex = i;
        // Raw screen coordinates are stored because later moves and flings also pass raw
        // coordinates.
        tabdragcontroller.downX = i1;
        tabdragcontroller.downY = j1;
        TabDragController tabdragcontroller1 = tabdragcontroller;
        int l = tabdragcontroller1.downX;
        int i3 = tabdragcontroller1.childView.getLeft();
        // offsetX works out to the child's left edge on screen; e.g. rawX 500, x 480, child left
        // 300 and scrollX 100 give 500 - (480 - 200) = 220.
        tabdragcontroller1.offsetX = l - (j - (i3 - k1));
        TabDragController tabdragcontroller2 = tabdragcontroller;
        int j3 = tabdragcontroller2.downY;
        int k3 = tabdragcontroller2.childView.getTop();
        tabdragcontroller2.offsetY = j3 - (k - (k3 - l1));
        // A touch on the close button presses only that button; elsewhere the tab is highlighted
        // and the container listener is told.
        if (tabdragcontroller.isOverCloseButton())
          tabdragcontroller.setCloseButtonPressed(true);
        else
          tabdragcontroller.setHighlighted(true);
        // The drawing cache is enabled only around taking the snapshot.
        tabdragcontroller.childView.setDrawingCacheEnabled(true);
        tabdragcontroller.dragBitmap = Bitmap.createBitmap(tabdragcontroller.childView.getDrawingCache());
        tabdragcontroller.childView.setDrawingCacheEnabled(false);
        tabdragcontroller.dragImage.setImageBitmap(tabdragcontroller.dragBitmap);
        // The image starts exactly over the child, so currentX/Y equal the offsets.
        tabdragcontroller.currentX = tabdragcontroller.offsetX;
        tabdragcontroller.currentY = tabdragcontroller.offsetY;
        ((ViewGroup)tabdragcontroller.dragImage.getParent()).getLocationOnScreen(tabdragcontroller.screenLocation);
        // Sizes the image to the snapshot; updateDragPosition(0, 0) applies these params at full
        // opacity.
        layoutparams1 = (android.widget.FrameLayout.LayoutParams)tabdragcontroller.dragImage.getLayoutParams();
        layoutparams1.width = tabdragcontroller.dragBitmap.getWidth();
        layoutparams1.height = tabdragcontroller.dragBitmap.getHeight();
        layoutparams1.gravity = 51;
        tabdragcontroller.updateDragPosition(0, 0);
      }
    }
    listView.stopFling();
    TabHVListView.setFillViewport(listView, true);
    TabAutoScroller tabautoscroller = TabHVListView.getClickHelper(listView);
    // When maxScroll is positive, the auto-scroller is put back to position 0.
    if (tabautoscroller.maxScroll > 0)
      tabautoscroller.applyScroll(0);
    // Re-arms the first-scroll handling in onScroll for the new gesture.
    firstScroll = false;
    return true;
  }

  @Override
  public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
  {
    if (motionevent != null && motionevent1 != null)
    {
      TabHVListView.setFillViewport(listView, true);
      boolean handledDrag;
      TabDragController tabdragcontroller;
      int i;
      int j;
      if (!DeviceInfo.isEnabled())
      {
        tabdragcontroller = TabHVListView.getDragHelper(listView);
        i = (int)motionevent1.getRawX();
        j = (int)motionevent1.getRawY();
        handledDrag = tabdragcontroller.onDragEnd(i, j, f, f1);
      } else
      {
        handledDrag = false;
      }
      if (!handledDrag)
      {
        TabHVListView.setFillViewport(listView, false);
        TabAutoScroller tabautoscroller = TabHVListView.getClickHelper(listView);
        if (!tabautoscroller.isScrolled())
        {
          ScrollerHelper scrollerhelper = TabHVListView.getScroller(listView);
          int k = listView.getScrollX();
          int l = listView.getScrollY();
          // Velocity is negated because scroll offsets grow opposite to finger motion.
          int i1 = (int)-f;
          int j1 = (int)-f1;
          int k1 = TabHVListView.getMaxScroll(listView);
          int l1 = TabHVListView.getMaxScroll(listView);
          scrollerhelper.abortAnimation();
          assert scrollerhelper.scroller.isFinished();
          // Velocity is divided by densityDpi and scaled by a ninth of the max scroll; e.g. f
          // -3200 gives i1 3200, and with densityDpi 320 and max scroll 900 that becomes i2 10 and
          // k2 1000.
          int i2 = i1 / scrollerhelper.densityDpi;
          int j2 = j1 / scrollerhelper.densityDpi;
          int k2 = Math.abs(i2) * k1 / 9;
          int l2 = Math.abs(j2) * l1 / 9;
          int as[] = new int[2];
          as[0] = 0;
          as[1] = k1;
          int ai[] = new int[2];
          ai[0] = 0;
          ai[1] = l1;
          // applyDelta receives the range arrays, and their contents are read back afterwards as
          // the fling bounds.
          scrollerhelper.bounded[0] = ScrollerHelper.applyDelta(i2, as, k2);
          scrollerhelper.bounded[1] = ScrollerHelper.applyDelta(j2, ai, l2);
          int i3 = as[0];
          int j3 = as[1];
          int k3 = ai[0];
          int l3 = ai[1];
          scrollerhelper.scroller.fling(k, l, i1, j1, i3, j3, k3, l3);
          // The scroller's final positions are stored in bounds after ScrollerHelper.clamp against
          // the max scroll.
          scrollerhelper.bounds[0] = ScrollerHelper.clamp(k1, scrollerhelper.scroller.getFinalX());
          scrollerhelper.bounds[1] = ScrollerHelper.clamp(l1, scrollerhelper.scroller.getFinalY());
          listView.continueScroll();
        } else
        {
          // With the auto-scroller already moved, the fling animates that offset instead of
          // flinging the list.
          TabHVListView.getClickHelper(listView).animateScroll();
        }
      }
      return true;
    }
    return false;
  }

  @Override
  public final boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
  {
    if (motionevent != null && motionevent1 != null)
    {
      float f2;
      float f3;
      boolean flag = false;
      // Without a saved event the delta is measured from the down event; otherwise it is measured
      // from the previous event, whose copy is recycled and replaced.
      if (lastEvent == null)
      {
        f2 = motionevent.getRawX() - motionevent1.getRawX();
        f3 = motionevent.getRawY() - motionevent1.getRawY();
      } else
      {
        f2 = lastEvent.getRawX() - motionevent1.getRawX();
        f3 = lastEvent.getRawY() - motionevent1.getRawY();
        lastEvent.recycle();
      }
      lastEvent = MotionEvent.obtainNoHistory(motionevent1);
      if (!DeviceInfo.isEnabled())
      {
        TabDragController tabdragcontroller = TabHVListView.getDragHelper(listView);
        int i = (int)motionevent1.getRawX();
        int j = (int)motionevent1.getRawY();
        if (tabdragcontroller.onDragMove(i, j))
            flag = true;
      }
      if (flag)
          return true;
      // The first scroll of each gesture moves by 1 on both axes instead of the measured distance,
      // because firstScroll is cleared on every down; e.g. a first 40 px move scrolls by 1.
      if (!firstScroll)
      {
        firstScroll = true;
        f2 = 1.0F;
        f3 = 1.0F;
      }
      TabHVListView.setFillViewport(listView, false);
      TabAutoScroller tabautoscroller;
      if (!TabHVListView.getClickHelper(listView).isScrolled())
      {
        TabHVListView tablistview = listView;
        int k = listView.getScrollX() + (int)f2;
        int l = listView.getScrollY();
        int i1 = (int)f3;
        // Stops here when tryScrollTo succeeds; otherwise the auto-scroller below takes the delta.
        if (TabHVListView.tryScrollTo(tablistview, k, l + i1))
            return false;
      }
      tabautoscroller = TabHVListView.getClickHelper(listView);
      listView.getScrollX();
      int j1 = (int)f2;
      listView.getScrollY();
      int k1 = (int)f3;
      if (tabautoscroller.maxScroll <= 0)
        return false;
      // Orientation 0 works on scrollX; any other value works on scrollY.
      if (TabHVListView.getOrientation(tabautoscroller.listView) == 0)
      {
        // Moving further in the offset's current direction halves a step of at least 2; e.g.
        // scrollX 30 with delta 10 moves by 5.
        if (Math.abs(j1) >= 2 && tabautoscroller.scrollX * j1 > 0)
            j1 /= 2;
        // A step that would cross zero stops at zero; e.g. scrollX 4 with delta -10 gives 0, not
        // -6.
        if ((tabautoscroller.scrollX + j1) * tabautoscroller.scrollX < 0)
            tabautoscroller.scrollX = 0;
        else
            tabautoscroller.scrollX = tabautoscroller.scrollX + j1;
        // The result is then clamped to the range -maxScroll to maxScroll.
        if (tabautoscroller.scrollX > tabautoscroller.maxScroll)
            tabautoscroller.scrollX = tabautoscroller.maxScroll;
        else
        if (tabautoscroller.scrollX < -tabautoscroller.maxScroll)
            tabautoscroller.scrollX = -tabautoscroller.maxScroll;
        tabautoscroller.applyScroll(tabautoscroller.scrollX);
      } else
      {
        // The same rules applied on the y axis.
        if (Math.abs(k1) >= 2 && tabautoscroller.scrollY * k1 > 0)
            k1 /= 2;
        if ((k1 + tabautoscroller.scrollY) * tabautoscroller.scrollY < 0)
            tabautoscroller.scrollY = 0;
        else
            tabautoscroller.scrollY = k1 + tabautoscroller.scrollY;
        if (tabautoscroller.scrollY > tabautoscroller.maxScroll)
            tabautoscroller.scrollY = tabautoscroller.maxScroll;
        else
        if (tabautoscroller.scrollY < -tabautoscroller.maxScroll)
            tabautoscroller.scrollY = -tabautoscroller.maxScroll;
        tabautoscroller.applyScroll(tabautoscroller.scrollY);
      }
      return false;
    }
    return false;
  }

  @Override
  public final boolean onSingleTapUp(MotionEvent motionevent)
  {
    TabDragController tabdragcontroller = TabHVListView.getDragHelper(listView);
    if (tabdragcontroller.active && !tabdragcontroller.dragging)
        if (tabdragcontroller.isOverCloseButton())
        {
            TabHVListView tablistview = tabdragcontroller.listView;
            boolean flag = false;
            TabHVListView.setEnabledState(tablistview, flag);
            // With DeviceInfo enabled, the tab is removed at once, or after 500 ms through
            // scheduleRemove when it is the last child, and the list is enabled again.
            if (DeviceInfo.isEnabled())
            {
                if (tabdragcontroller.listView.getChildCount() <= 1)
                    tabdragcontroller.scheduleRemove();
                else
                    tabdragcontroller.removeImmediately();
                TabHVListView.setEnabledState(tabdragcontroller.listView, true);
            } else
            {
                // Otherwise the tap acts out a drag: the image is shown, a one-pixel move passes
                // the axis test in onDragMove, and flingTo sends the tab away at 300 px/s.
                tabdragcontroller.dragImage.setVisibility(View.VISIBLE);
                TabHideOnTapRunnable tabhideontaprunnable = new TabHideOnTapRunnable(tabdragcontroller);
                tabdragcontroller.listView.post(tabhideontaprunnable);
                // Vertical tabs always go down; horizontal tabs with currentX under 50 go right,
                // and all others go left.
                if (tabdragcontroller.vertical)
                {
                    tabdragcontroller.onDragMove(tabdragcontroller.downX, 1 + tabdragcontroller.downY);
                    tabdragcontroller.flingTo(tabdragcontroller.downX, 1 + tabdragcontroller.downY, 300F);
                } else
                if (tabdragcontroller.currentX < 50)
                {
                    tabdragcontroller.onDragMove(1 + tabdragcontroller.downX, tabdragcontroller.downY);
                    tabdragcontroller.flingTo(1 + tabdragcontroller.downX, tabdragcontroller.downY, 300F);
                } else
                {
                    tabdragcontroller.onDragMove(-1 + tabdragcontroller.downX, tabdragcontroller.downY);
                    tabdragcontroller.flingTo(-1 + tabdragcontroller.downX, tabdragcontroller.downY, 300F);
                }
            }
            // This button event is logged in addition to the gesture event that flingTo logs on
            // this path.
            EventLogger.logEvent(StatCategory.UI, UsageEvent2.TAB_MENU_CLOSE_TAB, "button");
        } else
        {
          TabHVListView.getAdapterOf(tabdragcontroller.listView).setSelectedIndex(tabdragcontroller.childIndex);
          TabHVListView.getTabContainerOf(tabdragcontroller.listView).dismissTabAt(tabdragcontroller.childIndex);
          tabdragcontroller.reset();
        }
    return true;
  }

/**
 * Cleared on each down and set once onScroll has handled its first event.
 */
private boolean firstScroll;
/**
 * Copy of the last down or scroll event, owned here and recycled before it is replaced.
 */
private MotionEvent lastEvent;
final TabHVListView listView;
}
