/*
 * An interface that extends TabController with the calls made on an engine-rendered page. They
 * fall into groups: lifecycle (shown and hidden, activated and deactivated, attached and
 * detached), the viewport (scroll, scale, fling, padding), and the engine's reports (context
 * menus, selection, JavaScript dialogs, find results, load progress). The interface declares these
 * calls only; their order and any state they share are left to its implementations.
 */
package unnamed;

/**
 * The page of the engine-rendered (OBML) browser: a tab's content (see TabController) plus the
 * calls that the browser manager, the tab and the engine make on the viewport. The one-letter
 * methods are the engine's own entry points, implemented natively.
 */
public interface PageCallbacks extends TabController {
    void onShown();

    void onHidden();

    void onActivated();

    void onDeactivated();

    int getBrowserType();

    void updatePrivateMode();

    void resetAnimation();

    boolean isNativeRendered();

    void fling(int vx);

    void onScaleChanged(int actualScale, int contentScale);

    /**
     * Unlike setScrollPosition below, this call also carries a scale.
     */
    void applyScroll(int scale, int x, int y, boolean animate);

    void onContextMenu(int type, int id, String url, String title, String text);

    void setScrollPosition(int x, int y, boolean animate);

    /**
     * Find results arrive one at a time, each with its index, a title and a subtitle.
     */
    void addResult(int index, String title, String subtitle);

    /**
     * Reports the whole selection in one call: the action set, the url and html, a handles value
     * and a rectangle given as x, y, width and height.
     */
    void setSelectionInfo(int actions, String url, String html, int handles, int x, int y, int width, int height);

    void showJsDialog(int type, String origin, String message, String title, String defaultValue);

    void setPageLoadMode(int pageLoadMode, boolean translation);

    void setListener(TabEventListener listener);

    /**
     * Paired with onMenuDetached, which takes the same presenter type.
     */
    void onMenuAttached(ContextMenuPresenter presenter);

    void setTabList(TabList list, boolean updateThumbnail);

    /**
     * Takes the PartCallback type that getTabInfo returns.
     */
    void setTabState(PartCallback state);

    void addJavascriptInterface(Object object, String name);

    void setMenuOpen(boolean open);

    boolean isReady();

    boolean isScrollable(boolean reverse, boolean a2, boolean completion);

    void onLoadProgress(int progress);

    void showInfoMessage();

    void setScaleLimits(int min, int max);

    void onMenuDetached(ContextMenuPresenter presenter);

    void b_();

    void onAttached();

    void setTopPadding(int padding);

    void c(String text);

    void setInheritFlag(boolean inheritFlag);

    void showConfirmation(boolean alternative);

    PartCallback getTabInfo();

    void setOrientation(boolean orientation);

    void onDetached();

    void setHeaderHeight(int height);

    void setActive(boolean active);

    void e_();

    void setSelectionMode(boolean enabled);

    String f();

    void setFindMode(boolean enabled);

    void showWarningMessage();

    int getScrollY();

    void setReaderMode(boolean enabled);

    void setOfflineMode(boolean enabled);

    void onPageShown();

    void warnPageUnsupported();

    void warnFeatureUnsupported();

    int getProgress();

    void onMemoryPressure();

    void onCloseWindow();

    boolean canSaveHistory();

    TabList getTabList();

    boolean v();

    void x();

    void y();

    void z();
}
