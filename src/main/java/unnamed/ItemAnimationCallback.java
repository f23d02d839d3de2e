/*
 * Callbacks for a bookmark's view appearing or disappearing, and for the bookmark being detached.
 */
package unnamed;

import android.view.View;

public interface ItemAnimationCallback {
    void onItemAppear(View view, Bookmark item);

    void onItemDetached(Bookmark item);

    void onItemDisappear(View view, Bookmark item);
}
