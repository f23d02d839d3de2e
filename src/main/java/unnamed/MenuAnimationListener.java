/*
 * Applies a stored visibility to a bookmark menu only when its animation ends, so the change waits
 * until the animation finishes. Animation start and repeat events do nothing.
 */
package unnamed;

import android.view.animation.Animation;

import com.opera.android.bookmarks.BookmarkMenu;

public final class MenuAnimationListener implements Animation.AnimationListener {
    final BookmarkMenu menu;
    final int visibility;

    public MenuAnimationListener(BookmarkMenu menu, int visibility) {
        this.menu = menu;
        this.visibility = visibility;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        menu.setVisibility(visibility);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {}

    @Override
    public final void onAnimationStart(Animation animation) {}
}
