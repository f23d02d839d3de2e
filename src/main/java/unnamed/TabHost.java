package unnamed;

import android.app.Activity;

import java.util.List;

/**
 * Contract between tabs and the container that holds, orders, opens and closes them
 * (BrowserFragment).
 */
public interface TabHost {
    Activity getActivity();

    /** The activity the tabs live in. */
    Activity getHostActivity();

    /**
     * Same as the overload below, but also names the tab the new one is opened from.
     */
    Tab2 openTab(Tab2 parent, boolean newTab, String url, NavigationSource nav);

    Tab2 openTab(boolean newTab, String url, NavigationSource nav);

    Tab2 getActiveTab();

    void setCurrentTab(Tab2 tab);

    /** A tab opened in a different browser mode, waiting to replace the current one. */
    void setPendingTab(Tab2 tab);

    void clearPendingCloseTab();

    void removeTab(Tab2 tab);

    void closeOtherTabs(Tab2 tab);

    List getTabList();

    int getTabCount();

    /** Whether one more tab may be opened (the tab limit is not reached). */
    boolean canAddTab();

    /** The name under which a page's data (e.g. its thumbnail) is stored: a hash of its URL. */
    String hashUrl(String url);

    void restoreState(StateStorable state);

    StateStorable saveState();

    /** Registers the view factory of an internal page host (operaui://HOST). */
    void registerHandler(String host, ViewFactory factory);

    /** Pauses every playing tab, or resumes the ones paused this way (the media key). */
    void updateMediaPlayback();

    void setContentTopInset(int inset);

    void setContentBottomInset(int inset);

    /** Moves the content with the action bar: its height and shown fraction. */
    void setScrollPosition(float height, float fraction);
}
