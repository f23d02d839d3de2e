/*
 * Ends an animation on a TabHVListView by enabling the list again and then, when a ScrollCallback
 * was given, calling onScrollComplete.
 */
package unnamed;

import android.animation.Animator;
import com.opera.android.TabHVListView;

public final class TabHVAnimListener
  implements Animator.AnimatorListener
{

  public TabHVAnimListener(TabHVListView thislistview, ScrollCallback scrollcallback)
  {
    listView = thislistview;
    callback = scrollcallback;
  }

  @Override
  public final void onAnimationCancel(Animator animation)
  {
  }

  @Override
  public final void onAnimationEnd(Animator animation)
  {
    // The list is enabled before the callback runs, so a callback such as TabHVRemoveAction can
    // disable it again for its own animation.
    TabHVListView.setEnabledState(listView, true);
    // The callback may be null, in which case only the list is enabled.
    if (callback != null)
        callback.onScrollComplete();
  }

  @Override
  public final void onAnimationRepeat(Animator animation)
  {
  }

  @Override
  public final void onAnimationStart(Animator animation)
  {
  }

  final ScrollCallback callback;
  final TabHVListView listView;
}
