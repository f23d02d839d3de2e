/*
 * Sizes and hosts the tab strip: it holds the TabHost that owns the tab list, the TabHVListView
 * found after inflation, and the TabListener that receives tab actions. Tab width is a static
 * shared by every instance and recomputed in each constructor, and the image cache is one static
 * ResultCache sized to the request limit. Index-based actions resolve a Tab2 through the TabHost
 * list and pass it to the listener. refreshTabRange and scrollToTab check laidOut first and defer
 * while it is false.
 */
package com.opera.android;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.opera.android.nightmode.NightModeLinearLayout;

import java.util.List;

import unnamed.DeviceInfo;
import unnamed.ResultCache;
import unnamed.ScrollToTabRunnable;
import unnamed.TabHost;
import unnamed.TabListAdapter;
import unnamed.TabListener;
import unnamed.TabRefreshTask;
import unnamed.Tab2;

public class TabContainer extends NightModeLinearLayout {

    // 最大可拥有标签页数量
    private static final int maxTabCount = DeviceInfo.getRequestLimit();

    // 全局共享的图片缓存
    private static final ResultCache imageCache = new ResultCache(maxTabCount);

    // 尺寸参数
    private static int tabWidth;
    public int tabSpacing;
    private int border;

    // 成员
    private TabHost tabManager;
    public TabHVListView tabListView;
    public TabListener listener;
    /**
     * Gates refreshTabRange and scrollToTab; while false they defer instead of touching the list
     * view.
     */
    boolean laidOut;
    /**
     * Set when refreshTabRange is asked to run before layout, and cleared when it actually runs.
     */
    boolean pendingUpdate;

    public TabContainer(Context context) {
        super(context);
        init();
    }

    public TabContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Scales a size by max(tabWidth/width, tabHeight/height), the larger ratio, so the scaled size
     * covers the tab on both axes; a 540x254 tab and a 1080x1920 source give ratios 0.5 and about
     * 0.13, so this returns 540 and fitTabHeightScale returns 960.
     */
    public static int fitTabWidthScale(int width, int height) {
        return (int) (Math.max(((float)getTabWidth()) / width, ((float)getTabHeight()) / height) * width);
    }

    public static int getTabSpacing(TabContainer container) {
        return container.tabSpacing;
    }

    public static int getTabIndex(TabContainer container, Tab2 tab) {
        return container.indexOfTab(tab);
    }

    public static int fitTabHeightScale(int width, int height) {
        return (int) (Math.max(((float)getTabWidth()) / width, ((float)getTabHeight()) / height) * height);
    }

    public static List getTabsOf(TabContainer container) {
        return container.getTabs();
    }

    public static ResultCache sharedImageCache() {
        return imageCache;
    }

    private int indexOfTab(Tab2 tab) {
        return tabManager == null ? -1 : tabManager.getTabList().indexOf(tab);
    }

    /**
     * Returns null rather than throwing for out-of-range indexes; with no TabHost, getTabCount is
     * -1, so every index fails the check.
     */
    private Tab2 getTabAt(int index) {
        return tabManager != null && index >= 0 && index < getTabCount()
                ? (Tab2) tabManager.getTabList().get(index) : null;
    }

    public static TabHVListView getTabListView(TabContainer container) {
        return container.tabListView;
    }

    /**
     * Width is half the shorter screen side, capped at 2.6 inches in pixels (densityDpi * 2.6);
     * 1080x1920 at 480 dpi gives min(540, 1248) = 540. The result overwrites the static tabWidth
     * set by any earlier instance. Border is 10 dp.
     */
    private void init() {
        final Resources res = getResources();
        final DisplayMetrics metrics = res.getDisplayMetrics();

        // 宽度为较小边的一半,最大不超过2.6英寸
        tabWidth = Math.min(metrics.widthPixels, metrics.heightPixels) / 2;
        tabWidth = Math.min(tabWidth, (int) (metrics.densityDpi * 2.6f));

        tabSpacing = res.getDimensionPixelSize(R.dimen.tab_spacing);
        border = (int) (metrics.density * 10);
    }

    private Tab2 getActiveTab() {
        return tabManager == null ? null : tabManager.getActiveTab();
    }

    public static int getMaxTabCount() {
        return maxTabCount;
    }

    public static int getTabBigHeight() {
        return 5 * getTabHeight() / 2;
    }

    public static int getTabBigWidth() {
        return 3 * getTabWidth() / 2;
    }

    /**
     * Keeps a fixed 340:160 width-to-height ratio with integer division: a width of 540 gives
     * 86400 / 340 = 254.
     */
    public static int getTabHeight() {
        return 160 * getTabWidth() / 340;
    }

    public static int getTabWidth() {
        return tabWidth;
    }

    /*
     * 绑定当前标签附近的视图
     */
    public final void refreshTabRange() {
        // Before layout, only pendingUpdate is recorded and nothing is bound.
        if (!laidOut) {
            pendingUpdate = true;
            return;
        }

        pendingUpdate = false;

        final TabHVListView listView = tabListView;
        final TabListAdapter adapter = listView.adapter;
        final int activeIdx = listView.tabContainer.getActiveTabIdx();

        // Binds seven items around the active one, three on each side, and shifts the window
        // inward at the ends. With 10 items and active index 1, 0..4 grows to 0..6; with active
        // index 8, 5..9 becomes 3..9. An empty list leaves endIdx at -1 and binds nothing.
        int startIdx = Math.max(activeIdx - 3, 0);
        int endIdx = Math.min(activeIdx + 3, adapter.getCount() - 1);

        if (endIdx - startIdx < 6) {
            if (startIdx == 0) {
                endIdx = Math.min(6, adapter.getCount() - 1);
            }

            if (endIdx == adapter.getCount() - 1) {
                startIdx = Math.max(endIdx - 6, 0);
            }
        }

        for (int i = startIdx; i <= endIdx; i++) {
            adapter.bindView(i);
        }

        // ScrollToTabRunnable gets the indexes just outside the bound window after 500 ms;
        // startIdx - 1 is -1 when the window starts at 0.
        adapter.handler.postDelayed(new ScrollToTabRunnable(adapter, startIdx - 1, endIdx + 1), 500);
        listView.adapter.setSelectedIndex(listView.tabContainer.getActiveTabIdx());
    }

    /**
     * 选择某一页标签.
     *
     * @param index 标签序号
     */
    public final void selectTabAt(int index) {
        Tab2 tab = getTabAt(index);
        if (tab == null) {
            return;
        }

        // When the adapter holds at most one item, the tab's session is cleared before the
        // listener is told.
        if (tabListView.getAdapter().getCount() <= 1) {
            tab.setTabSession(null, false);
        }

        listener.onTabClosed(tab);
    }

    /**
     * 滚动到指定的标签.
     */
    public final void scrollToTab(Tab2 tab) {
        if (!laidOut) { // 尚未就绪则延迟执行该命令
            postDelayed(new TabRefreshTask(this, tab), 100);
            return;
        }

        // Only this tab's own view is bound; the selection mark still follows the active tab, not
        // the given one.
        int index = indexOfTab(tab);
        final TabHVListView listView = tabListView;
        if (index < 0 || index >= listView.adapter.getCount()) return;

        listView.adapter.bindView(index);
        listView.adapter.setSelectedIndex(listView.tabContainer.getActiveTabIdx());
    }

    /**
     * 关闭指定的标签.
     *
     * @param index 标签序号
     */
    public final void dismissTabAt(int index) {
        final Tab2 tab = getTabAt(index);
        if (tab == null) {
            return;
        }

        listener.onTabCreated(tab);
    }

    /**
     * 移除指定的标签.
     */
    public final void removeTab(Tab2 tab) {
        // Rebuilds the list from the TabHost's current tabs with a null current tab and no full
        // rebind, then evicts the tab from the shared cache.
        tabListView.updateTabs(getTabs(), false, null);
        imageCache.remove(tab);
    }

    public int getActiveTabIdx() {
        return indexOfTab(getActiveTab());
    }

    public int getBorder() {
        return border;
    }

    public ResultCache getImageCache() {
        return imageCache;
    }

    public Tab2 getLastTab() {
        return tabManager == null ? null : getTabAt(tabManager.getTabList().size() - 1);
    }

    int getTabCount() {
        return tabManager == null ? -1 : tabManager.getTabList().size();
    }

    public List getTabs() {
        return tabManager == null ? null : tabManager.getTabList();
    }

    @Override
    protected void onFinishInflate() {
        // Requires a child with id tabs of type TabHVListView. setTabContainer creates its
        // adapter, which setPortrait and refreshTabRange depend on.
        tabListView = (TabHVListView) findViewById(R.id.tabs);
        tabListView.setTabContainer(this);
    }

    @Override // android.view.View
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        tabListView.setEnabled(enabled);
    }

    public void setListener(TabListener listener) {
        this.listener = listener;
    }

    public void setPortrait(boolean portrait) {
        tabListView.setOrientation(portrait ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
    }

    public void setTabManager(TabHost tabManager) {
        this.tabManager = tabManager;
    }
}
