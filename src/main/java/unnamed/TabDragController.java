/*
 * Tracks one tab being dragged in a TabHVListView and decides what happens when the drag ends. The
 * gesture listener fills in the touch origin, child and offsets on each down, then calls
 * onDragMove while the finger moves and onDragEnd on a fling. A short, slow drag snaps back; any
 * other drag flings off-screen. Both endings run a ValueAnimator whose update callbacks feed
 * positions back through moveDragImageTo, and whose end listeners post runnables that reset this
 * controller and either restore the tab or remove it. The list stays disabled while these
 * animations run.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.opera.android.TabContainer;
import com.opera.android.TabHVListView;

public final class TabDragController
{

  public TabDragController(TabHVListView tablistview)
  {
    listView = tablistview;
    screenLocation = new int[2];
  }

  // Moves the drag image to an absolute position while a drag is in progress
  static boolean moveDragImageTo(TabDragController tabdragcontroller, int i, int j)
  {
    // Returns false only when no drag is active; an active controller that has not started
    // dragging yet returns true without moving anything.
    if (!tabdragcontroller.active)
      return false;
    if (tabdragcontroller.dragging)
    {
      tabdragcontroller.currentX = i;
      tabdragcontroller.currentY = j;
      // currentX/Y hold the absolute position, and subtracting the start offsets gives the
      // distance from the drag start, which updateDragPosition turns into fading.
      tabdragcontroller.updateDragPosition(i - tabdragcontroller.offsetX, j - tabdragcontroller.offsetY);
    }
    return true;
  }

  /**
   * Animates the drag image off-screen along the drag axis in the direction of travel. Duration is
   * distance over velocity f in ms, capped at 150; e.g. 600 px at 3000 px/s gives 200, cut to 150.
   * With f of zero and a non-zero distance the float result is infinite, which casts to the
   * largest long and also ends at 150.
   */
  final void flingTo(int i, int j, float f)
  {
    DisplayMetrics displaymetrics = listView.getResources().getDisplayMetrics();
    int k;
    int l;
    ValueAnimator animator;
    int i1;
    long l1;
    // Moving left from the touch origin: the distance is forced negative and covers the image's
    // width, so the target lies just off the left edge; e.g. currentX 40 and width 300 give -340
    // and a target of -300.
    if (i - downX < 0)
    {
    k = currentX + dragImage.getWidth();
    if (k > 0)
      k = -k;
    } else
    {
      // Moving right: the target becomes exactly widthPixels, the right screen edge.
      k = displaymetrics.widthPixels - currentX;
    }
    if (j - downY < 0)
    {
    l = currentY + dragImage.getHeight();
    if (l > 0)
      l = -l;
    } else
    {
      l = displaymetrics.heightPixels - currentY;
    }
    i1 = currentX;
    int j1;
    int k1;
    // Only the drag axis moves; j1 ends up as the animation's start value and k1 as its end value
    // on that axis.
    if (vertical)
        j1 = 0;
    else
        j1 = k;
    i1 += j1;
    k1 = currentY;
    if (vertical)
        k1 += l;
    else
        k1 = currentY;
    if (vertical)
    {
        j1 = currentY;
        l1 = (long)Math.abs(l * 1000 / f);
    } else
    {
        j1 = currentX;
        l1 = (long)Math.abs(k * 1000 / f);
        k1 = i1;
    }
    animator = ValueAnimator.ofInt(new int[]{j1, k1});
    animator.setDuration(Math.min(l1, 150L));
    animator.setInterpolator(TabHVListView.getLinearInterpolator());
    // Each animated value goes back through moveDragImageTo on the drag axis, and the end listener
    // starts removing the tab.
    animator.addUpdateListener(new TabDragXAnimCallback(this));
    animator.addListener(new TabSnapBackAnimListener(this));
    // Stays disabled through removal; TabDragResetRunnable or TabRemoveFinishRunnable enables the
    // list again.
    TabHVListView.setEnabledState(listView, false);
    animator.start();
    // Every flingTo call logs a gesture close, including the flings that onSingleTapUp starts from
    // the close button.
    EventLogger.logEvent(StatCategory.UI, UsageEvent2.TAB_MENU_CLOSE_TAB, "gesture");
  }

  /**
   * Sets the pressed state of a view inside the current child and drops the close-button press
   * when un-highlighting. The container listener is told the new state even when childView is
   * null.
   */
  public final void setHighlighted(boolean flag)
  {
    if (childView != null)
    {
      childView.findViewById(2131362632).setPressed(flag);
      if (!flag)
          setCloseButtonPressed(flag);
    }
    TabContainer tabcontainer = TabHVListView.getTabContainerOf(listView);
    tabcontainer.listener.onScrollChanged(flag);
  }

  /**
   * Maps the close button's hit rectangle into childView coordinates by adding each ancestor's
   * left/top up to childView. The loop stops only on reaching childView, so the button must lie
   * inside it.
   */
  final boolean isOverCloseButton()
  {
    View view = childView.findViewById(2131362630);
    View view1;
    Rect rect;
    rect = new Rect();
    view.getHitRect(rect);
    for (view1 = (View)view.getParent(); view1 != childView; view1 = (View)view1.getParent())
      rect.offset(view1.getLeft(), view1.getTop());
    int i = childView.getPaddingLeft();
    int j = childView.getPaddingTop();
    // Widens the rectangle by the left padding on both horizontal sides and by the top padding on
    // both vertical sides; e.g. (10,10,40,40) with padding 8,6 becomes (2,4,48,46).
    rect.set(rect.left - i, rect.top - j, i + rect.right, rect.bottom + j);
    // downX - offsetX is the touch point relative to the child's left edge, so both values are in
    // child coordinates.
    return rect.contains(downX - offsetX,(downY - offsetY));
  }

  /**
   * On the first move, decides whether this touch is a drag; on later moves, positions the image
   * from the change since that first drag point.
   */
  public final boolean onDragMove(int i, int j)
  {
    if (!active)
        return false;
    if (!dragging)
    {
    int k = Math.abs(downX - i);
    int l = Math.abs(downY - j);
    boolean flag;
    // A drag starts only when motion on the drag axis is more than twice the cross-axis motion;
    // horizontally, dx 30 with dy 10 starts one (30 > 20), while dx 30 with dy 15 does not.
    if (vertical ? l > k << 1 : k > l << 1)
        flag = true;
    else
        flag = false;
    if (flag)
    {
        dragging = true;
        dragImage.setVisibility(View.VISIBLE);
        // The image is shown first, and the child's visibility changes on a later pass through the
        // posted runnable.
        TabHideOnCloseRunnable tabhideonclose = new TabHideOnCloseRunnable(this);
        listView.post(tabhideonclose);
        // lastX/lastY stay fixed at this first drag point, so later deltas are measured from it
        // rather than from the previous move.
        lastX = i;
        lastY = j;
        return true;
    } else
    {
        // A move that fails the test ends the drag for this touch, so later moves return false at
        // the active check and the list scrolls instead.
        reset();
        return false;
    }
    } else
    {
    int i1 = i - lastX;
    int j1 = j - lastY;
    if (active && dragging)
    {
        int k1 = offsetX;
        int l1;
        int j2;
        if (vertical)
            l1 = 0;
    else
        l1 = i1;
        // currentX/Y become start offset plus delta on the drag axis only; e.g. horizontal with
        // offsetX 220 and delta -50 gives currentX 170, while currentY stays at offsetY.
        currentX = k1 + l1;
        j2 = offsetY;
        int k2;
        if (vertical)
            k2 = j1;
        else
            k2 = 0;
        currentY = j2 + k2;
        updateDragPosition(i1, j1);
    }
    return true;
    }
  }

  /**
   * Chooses between snapping back and flinging away. The drag flings when it passes 80% of the tab
   * height (vertical) or 50% of the tab width (horizontal), or when the velocity on that axis
   * reaches 500. E.g. horizontal with tab width 200: a 90 px move at 300 px/s snaps back, while a
   * 120 px move flings.
   */
  public final boolean onDragEnd(int i, int j, float f, float f1)
  {
  int k;
  float f2;
  if (active && dragging)
  {
    k = Math.abs(downX - i);
    int l = Math.abs(downY - j);
    double f3;
    double f4;
    if (vertical)
    {
    f3 = l;
    f4 = TabContainer.getTabHeight() * 0.8D;
    } else
    {
    f3 = k;
    f4 = TabContainer.getTabWidth() * 0.5D;
    }
    if (f3 < f4)
    {
    if (vertical)
        f2 = Math.abs(f1);
    else
        f2 = Math.abs(f);
    if (f2 < 500F)
    {
        snapBack();
        return true;
    }
    }
    flingTo(i, j, vertical ? f1 : f);
    return true;
  }
  // Returns false when no drag is under way, so the caller falls back to scrolling the list.
  return false;
  }

  public final void reset()
  {
    // dragImage is still null until the first onDown has looked it up.
    if (dragImage != null)
      dragImage.setVisibility(View.GONE);
    dragging = active = false;
  }

  final void setCloseButtonPressed(boolean flag)
  {
    if (childView != null)
      childView.findViewById(2131362630).setPressed(flag);
  }

  /**
   * Fades the image by distance moved on the drag axis divided by the tab width (on both axes),
   * with a floor of 0.02. E.g. width 200 and delta 150 give 0.25, which is alpha 63.
   */
  final void updateDragPosition(int i, int j)
  {
    float f = 1.0F - Math.abs((float)(vertical ? j : i)) / TabContainer.getTabWidth();
    if (f < 0.02F)
        f = 0.02F;
    // On JELLY_BEAN and later the alpha goes through ImageAlphaCompat; earlier versions use
    // ImageView.setAlpha(int).
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        new ImageAlphaCompat(dragImage, (int)((float)255 * f));
    else
        dragImage.setAlpha((int)((float)255 * f));
    // currentX/Y are screen coordinates, so subtracting the parent's screen location, filled in by
    // onDown, gives margins within that parent.
    int k = currentX - screenLocation[0];
    int l = currentY - screenLocation[1];
    android.widget.FrameLayout.LayoutParams layoutparams = (android.widget.FrameLayout.LayoutParams)dragImage.getLayoutParams();
    layoutparams.leftMargin = k;
    layoutparams.topMargin = l;
    dragImage.setLayoutParams(layoutparams);
  }


  /**
   * Selects the tab at childIndex, then removes it from the adapter 500 ms later through
   * TabDragRemoveRunnable.
   */
  final void scheduleRemove()
  {
    TabContainer tabcontainer = TabHVListView.getTabContainerOf(listView);
    tabcontainer.selectTabAt(childIndex);
    TabDragRemoveRunnable tabdragremove = new TabDragRemoveRunnable(this);
    listView.postDelayed(tabdragremove, 500L);
  }

  /**
   * Removes the child view without requesting layout first, then drops the adapter entry and
   * selects the tab at the same index.
   */
  final void removeImmediately()
  {
    listView.removeViewInLayout(childView);
    TabListAdapter tabadapter = TabHVListView.getAdapterOf(listView);
    tabadapter.removeView(childIndex);
    TabContainer tabcontainer = TabHVListView.getTabContainerOf(listView);
    tabcontainer.selectTabAt(childIndex);
  }

  /**
   * Animates the drag axis from its current position back to the start offset over 150 ms.
   * TabCloseAnimListener then resets the controller and enables the list again.
   */
  public final void snapBack()
  {
    int i;
    int j;
    if (vertical)
    {
      i = currentY;
      j = offsetY;
    } else
    {
      i = currentX;
      j = offsetX;
    }
    ValueAnimator animator = ValueAnimator.ofInt(new int[]{i, j});
    animator.setDuration(150L);
    animator.setInterpolator(TabHVListView.getSmoothInterpolator());
    TabDragYAnimCallback tabdragyanim = new TabDragYAnimCallback(this);
    animator.addUpdateListener(tabdragyanim);
    TabCloseAnimListener tabcloseanimlistener = new TabCloseAnimListener(this);
    animator.addListener(tabcloseanimlistener);
    TabHVListView.setEnabledState(listView, false);
    animator.start();
  }

  /**
   * Index of the touched child, set on each down.
   */
  int childIndex;
  View childView;
  /**
   * Looked up once from the root view on the first down and reused afterwards.
   */
  ImageView dragImage;
  /**
   * Snapshot of the child taken on down and shown in dragImage.
   */
  Bitmap dragBitmap;
  /**
   * Screen position of the image's top-left corner.
   */
  int currentX;
  int currentY;
  /**
   * Raw screen coordinates of the touch-down.
   */
  int downX;
  int downY;
  /**
   * Screen position of the child's top-left at touch-down, which is also the snap-back target.
   */
  int offsetX;
  int offsetY;

  /**
   * True from a down on a child until reset or the end of an animation.
   */
  boolean active;
  public boolean vertical;
  /**
   * First drag point, used as the origin for move deltas.
   */
  private int lastX;
  private int lastY;
  final TabHVListView listView;
  /**
   * Screen location of dragImage's parent, as two values.
   */
  final int screenLocation[];
  /**
   * True once a move passes the axis test in onDragMove.
   */
  boolean dragging;
}
