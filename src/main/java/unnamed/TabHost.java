package unnamed;

import android.app.Activity;

import java.util.List;

/**
 * Contract between tabs and the container that holds, orders, opens and closes them.
 */
public interface TabHost {
    Activity getActivity();

    void addView(String panelConfig, ViewFactory callback);

    void selectTab(int index);

    void moveTab(int fromIndex);

    void closeTab(Tab2 tab);

    void detachTab(Tab2 tab);

    /**
     * removeTab works either by tab or by index.
     */
    void removeTab(Tab2 tab);

    void removeTab(int index);

    void focusTab(Tab2 tab);

    void onLowMemory();

    void reload();

    void scrollTo(float x, float y);

    void restoreState(StateStorable state);

    String resolveUrl(String url);

    int getCurrentIndex();

    StateStorable saveState();

    Tab2 getCurrentTab();

    /**
     * Same as the overload below, but also names the tab the new one is opened from.
     */
    Tab2 openTab(Tab2 parent, boolean newTab, String url, NavigationSource nav);

    Tab2 openTab(boolean newTab, String url, NavigationSource nav);

    List getTabs();

    boolean isPrivateMode();
}
