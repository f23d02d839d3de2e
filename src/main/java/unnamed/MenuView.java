package unnamed;

import android.view.View;

/**
 * A menu that slides in beside the content (the tab menu), as the SlidingMenuManager drives it.
 */
public interface MenuView {
    View getView();

    int getMenuViewWidthToShow();

    void onOpened(View focusView);

    void onDelayedShow();

    void onSideChanged(int side);

    void closeThen(Runnable runnable, boolean force);

    void setMenuEnabled(boolean enabled);

    void clearFocusView();

    void cancelAnimation();

    void disableTabs();
}
