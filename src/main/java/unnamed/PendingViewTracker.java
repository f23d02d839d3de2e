/*
 * Keeps one queue of views per ItemViewType. When a view is added, its property animation is
 * stopped and its translation and view animation are cleared.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

final class PendingViewTracker {
    final Map pendingViews;

    public PendingViewTracker() {
        super();
        this.pendingViews = new HashMap();
        int i;
        // Filling a list for every enum value up front means the lookup in addPendingView never
        // returns null.
        for(i = 0; i < ItemViewType.values().length; ++i) {
            this.pendingViews.put(ItemViewType.values()[i], new LinkedList());
        }
    }

    public final void addPendingView(ItemViewType itemViewType, View view) {
        ((LinkedList)this.pendingViews.get(itemViewType)).add(view);
        PropertyAnimatorBase.cancel(view);

        // Below API 11 only the running animator and the view animation are cleared.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            IoUtils.setTranslationX(view, 0f);
            IoUtils.setTranslationY(view, 0f);
        }

        view.clearAnimation();
    }
}
