/*
 * Runs the tab switcher panel inside a sliding menu. onFinishInflate wires the tab container and
 * the new-tab button, and the panel then reacts to clicks, orientation and side changes and passes
 * tab events on to the TabViewListener. Tab thumbnails are stored as app files named "tabbitmap_"
 * plus the tab's hashed URL, each holding a 4-byte big-endian length followed by the image bytes;
 * they are written from and read back into the container's ResultCache. Tabs whose thumbnails
 * change collect in thumbnailDirtyTabs. updateTabThumbnails saves them inline or through
 * TabListLoadTask, then drops the saved ones from that set. onFinishInflate, setSlidingView and
 * setTabManager must run before any method that uses tabLayout, tabContainer, slidingMenu or
 * tabManager.
 */
package com.opera.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.opera.android.settings.SettingsManager;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedByInterruptException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import unnamed.IoUtils;
import unnamed.BehindViewMode;
import unnamed.MenuView;
import unnamed.MenuSide;
import unnamed.MenuPadding;
import unnamed.TabListener;
import unnamed.TabMenuFlushRunnable;
import unnamed.TabSwitchRunnable;
import unnamed.TabMenuShowRunnable;
import unnamed.SlidingMenuCheckRunnable;
import unnamed.TabMenuSetTabRunnable;
import unnamed.ThumbnailTask;
import unnamed.TabMenuRefreshRunnable;
import unnamed.TabData;
import unnamed.TabMenuEventHandler;
import unnamed.TabListLoadTask;
import unnamed.TabInfo;
import unnamed.TabItemView;
import unnamed.TabViewListener;
import unnamed.MutableBoolean;
import unnamed.ClearHistoryEvent;
import unnamed.Tab2;
import unnamed.TabHost;
import unnamed.EventLogger;
import unnamed.UsageEvent2;
import unnamed.StatCategory;
import unnamed.DeviceInfo;
import unnamed.ViewUtils;
import unnamed.RefCountedImage;
import unnamed.EventBus;
import unnamed.ExecutorRole;
import unnamed.ResultCache;
import unnamed.BitmapData;
import unnamed.NativeBuffer;
import unnamed.ImageFactory;
import unnamed.ThemedToast;

public class TabMenu extends LinearLayout implements MenuView, TabListener, TabItemView {
    private TabHost tabManager;
    private TabViewListener listener;
	
    private TabContainer tabContainer;
    private LinearLayout menuButton, tabLayout;
    private View focusView;
    private SlidingMenuManager slidingMenu;
    /**
     * updateTabLimit recomputes canAddTab. clickBlocked holds the latest onScrollChanged value, so
     * the new-tab button ignores taps during a scroll. pendingRefresh records whether the active
     * tab was waiting for a reload when the side changed.
     */
    private boolean canAddTab, animating, initialized, pendingRefresh, clickBlocked, portraitMode, nightMode;
    private final Toast tabLimitToast;
    private int tabHeight, iconSize;
	
    private boolean thumbnailsEnabled, tabsLoaded;
    /**
     * Non-null while a delayed refresh is queued, which stops setTabThumbnailDirty from queuing a
     * second one; clearThumbnailRunnable resets it.
     */
    private Runnable thumbnailRunnable;
    /**
     * Keyed by Tab2 objects: forgetTabs removes entries by TabInfo.image, and updateTabThumbnails
     * stores the tab itself there.
     */
    private final Set thumbnailDirtyTabs;
    /**
     * Set while an asynchronous load runs; updateTabThumbnails starts no other save until
     * clearImageCacheTask resets it.
     */
    private TabListLoadTask imageCacheTask;
    /**
     * Static, so the TabMenuSetTabRunnable in setTabManager is posted at most once per process
     * across all TabMenu instances.
     */
    private static boolean tabManagerSet = false;
    /**
     * True when assertions are off for this class; the static initializer sets it, and it guards
     * every AssertionError check.
     */
    private static final boolean assertionsDisabled;
	
    public TabMenu(Context c) {
        super(c);
        tabLimitToast = ThemedToast.makeText(getContext(), R.string.tab_limit, Toast.LENGTH_SHORT);
        thumbnailDirtyTabs = new HashSet();
    }
    
    public TabMenu(Context c, AttributeSet attrs){
        super(c, attrs);
        tabLimitToast = ThemedToast.makeText(getContext(), R.string.tab_limit, Toast.LENGTH_SHORT);
        thumbnailDirtyTabs = new HashSet();
    }

    /**
     * Marks the tab dirty. When thumbnails are enabled and no refresh is pending, it schedules one
     * refresh for 10000 ms later. If postDelayed refuses the runnable, the field is cleared so a
     * later call can try again.
     */
    private void setTabThumbnailDirty(Tab2 tab) {
        thumbnailDirtyTabs.add(tab);
        if (thumbnailsEnabled && thumbnailRunnable == null) {
            thumbnailRunnable = new TabMenuRefreshRunnable(this);
            if (!postDelayed(thumbnailRunnable, 10000)) {
                thumbnailRunnable = null;
            }
        }
    }

    @Override
    public final void disableTabs() {
        onEditModeChanged(false);
    }

    /**
     * Any side other than LEFT puts tabLayout on the right edge. The menu is then closed through
     * the listener and input is disabled.
     */
    @Override
    public final void onSideChanged(int side) {
        int gravity = Gravity.RIGHT;
        if(side == MenuSide.LEFT)
            gravity = Gravity.LEFT;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)tabLayout.getLayoutParams();
        lp.gravity = gravity;
        tabLayout.setLayoutParams(lp);
        if(listener != null)
            listener.onCloseMenu();
        // Needs a non-null active tab; isPendingRefresh later reports the recorded value.
        pendingRefresh = tabManager.getActiveTab().isPendingReload();
        onEditModeChanged(false);
    }

    /**
     * Caches the night_mode setting in nightMode; without force the field is written only when the
     * stored value differs.
     */
    private void setNightMode(boolean force) {
        boolean newNightMode = SettingsManager.getInstance().isSettingOn("night_mode");
        if (force || (nightMode != newNightMode)) {
            nightMode = newNightMode;
        }
    }

    @Override
    public final void onOpened(View source2open) {
        // focusView must be empty, so a second open without closeThen or clearFocusView in between
        // fails here when assertions are on.
        if (!assertionsDisabled && focusView != null) throw new AssertionError();
        // Kept so closeThen can hand focus back to the view that opened the menu.
        focusView = source2open;
        Tab2 tab = tabManager.getActiveTab();
        if(tab != null)
            tab.getActiveTab().onTabMenuOpened();
        EventBus.post(new ClearHistoryEvent(new TabMenuFlushRunnable(this), true));
    }

    @Override
    public final void onTabCreated(final Tab2 tab) {
        // Posted rather than run inline, so the switch happens on a later turn of the UI thread's
        // message loop.
        post(new TabSwitchRunnable(this, tab));
    }

    @Override
    public final void closeThen(Runnable runnable, boolean force) {
        // Focus first returns to the view that opened the menu; it then moves to the active tab's
        // container view unless the activity overrides focus.
        if (focusView != null) {
            focusView.requestFocus();
            focusView = null;
        }
        onEditModeChanged(false);
        // Assumes tabManager's activity is an OperaMainActivity; any other activity throws
        // ClassCastException here.
        if (!((OperaMainActivity) tabManager.getActivity()).isFocusOverridden()) {
            tabManager.getActiveTab().getActiveTab().host.getContainerView().requestFocus();
        }
        slidingMenu.showContent(false, false);
        setVisibility(View.INVISIBLE);
        // The caller's runnable is posted only after the menu is hidden, so it runs on a later
        // loop turn.
        post(runnable);
    }

    /**
     * Input is always enabled; enable only decides whether the listener receives onViewReady.
     */
    @Override
    public final void setMenuEnabled(boolean enable) {
        onEditModeChanged(true);
        if(enable && listener != null)
            listener.onViewReady(this);
    }

    @Override
    public final void clearFocusView() {
        focusView = null;
    }

    /**
     * If getMaxTabCount returned 8, seven open tabs allow another tab and eight block it; onClick
     * then shows tabLimitToast.
     */
    public final void updateTabLimit(int tabCount) {
        canAddTab = tabCount < TabContainer.getMaxTabCount();
    }

    @Override
    public final void onTabClosed(Tab2 tab) {
        // With no listener nothing happens. Otherwise focusView is cleared when the active tab
        // closes, so closeThen will not request focus on the stored view.
        if (listener != null){
            if(tab == tabManager.getActiveTab())
                focusView = null;
            listener.onTabClosed(tab);
        }
    }

    @Override
    public final void onEditModeChanged(boolean enable) {
        // This view and its tab container are always switched together; onClick ignores taps while
        // this view is disabled.
        setEnabled(enable);
        tabContainer.setEnabled(enable);
    }

    @Override
    public final void cancelAnimation() {
        ViewUtils.clearAnimationSafely(this, (Animation.AnimationListener) null);
    }

    @Override
    public final void onScrollChanged(boolean clickBlocked) {
        this.clickBlocked = clickBlocked;
    }

    @Override
    public final void onDelayedShow() {
        // Shows the menu 100 ms later through a posted runnable rather than at once.
        postDelayed(new TabMenuShowRunnable(this), 100);
    }

    @Override
    public final void show() {
        // Saves thumbnails synchronously on the calling thread; the save runs whatever the value
        // of thumbnailsEnabled, and is skipped only while imageCacheTask is set.
        updateTabThumbnails(false);
    }

    @Override
    public final void hide() {
        // Stops delayed thumbnail scheduling in setTabThumbnailDirty and asynchronous saves in
        // updateTabThumbnails. A running load task is cancelled and may be interrupted.
        thumbnailsEnabled = false;
        if (imageCacheTask != null) {
            imageCacheTask.cancel(true);
        }
    }

    @Override
    public final void reload() {
        // Only re-enables thumbnail scheduling; nothing is saved or loaded here.
        thumbnailsEnabled = true;
    }
    
    @Override
    public int getMenuViewWidthToShow() {
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        // In portrait the width is one tab plus padding on both sides, for example 200 + 8 * 2 =
        // 216. Otherwise it is the display height in pixels.
        final int viewWidth = portraitMode ?
            (int)(TabContainer.getTabWidth() + getResources().getDimension(R.dimen.tabpadding) * 2) :
            metrics.heightPixels;
        return viewWidth;
    }
    
    @Override
    public View getView() {
        return this;
    }
    
    @Override
    public void onClick(View v) {
        if(isEnabled()) {

            final int id = v.getId();
            // Taps on the blank tab area close the menu and log a close event. The new-tab button,
            // unless a scroll is under way, asks the listener for a tab or shows the limit toast.
            // Any other view only closes the menu.
            switch (id) {
            case R.id.tab_layout:
            case R.id.tab_list_container:
                slidingMenu.showContent(true, true);
                EventLogger.logEvent(StatCategory.UI, UsageEvent2.TAB_MENU_CLOSE, "clickblank");
                break;
            case R.id.menu:
                if (!clickBlocked) {
                    // Where DeviceInfo.isEnabled(), the menu closes before the new tab is
                    // requested, with the second flag false, unlike a tap on blank space.
                    if(DeviceInfo.isEnabled()) 
                        slidingMenu.showContent(true, false);
                    
                    if (canAddTab) {
                        if (listener != null) 
                            listener.onNewTab(tabManager.getActiveTab());
                        EventLogger.logEvent(StatCategory.UI, id);
                    } else {
                        tabLimitToast.show();
                    }
                }
                break;
            default:
                slidingMenu.showContent(true, true);
                break;
            }
        }
    }

    
    @SuppressWarnings("deprecation")
    @Override
    protected void onFinishInflate() {
        tabLayout = (LinearLayout)findViewById(R.id.tab_layout);
        tabLayout.setOnClickListener(this);
        tabContainer = (TabContainer)tabLayout.findViewById(R.id.tab_list_container);
        tabContainer.setListener(this);
        // Where DeviceInfo.isEnabled(), tabs are stacked from the bottom of the container.
        if(DeviceInfo.isEnabled())
            tabContainer.setGravity(Gravity.BOTTOM);
        menuButton = (LinearLayout)tabLayout.findViewById(R.id.menu);
        menuButton.setOnClickListener(this);
        tabHeight = getResources().getDimensionPixelSize(R.dimen.tabheight);
        // The icon is 56% of the tab height and is drawn at 90% of that. With a 100 px tab,
        // iconSize is 56 and the bounds are 50x50, since integer division drops 50.4 to 50.
        iconSize = tabHeight * 56 / 100;
        Drawable icon = getResources().getDrawable(R.drawable.ic_add_tab);
        icon.setBounds(0, 0, iconSize * 9 / 10, iconSize * 9 / 10);
        final TextView text = (TextView) menuButton.findViewById(R.id.menu_label);
        text.setCompoundDrawables(icon, null, null, null);
        // force makes the first read store the setting even when it equals the default field
        // value.
        setNightMode(true);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // Reports only this view's own visibility changes, not changes that arrive from an
        // ancestor.
        if (changedView == this) {
            EventBus.post(new MutableBoolean(visibility == View.VISIBLE));
        }
    }

    @Override
    public void setAllowedExceedingTabCount(int arg0) {
    }

    @Override
    public void setAttachedToTop(boolean attachedToTop) {
        updateLayoutParams();
        requestLayout();
    }
    
    @Override
    public void setListener(TabViewListener tabListener) {
        listener = tabListener;
    }

    @Override
    public void setPortraitMode(boolean isPortrait) {
        portraitMode = isPortrait;
        tabContainer.setPortrait(portraitMode);
        slidingMenu.showContent(true, false);
        // The behind view is narrow only in portrait on devices where DeviceInfo is not enabled;
        // every other case uses full width.
        slidingMenu.setBehindViewMode(portraitMode && !DeviceInfo.isEnabled() ? 
            BehindViewMode.NARROW : BehindViewMode.FULL);
        MenuPadding padding = new MenuPadding();
        padding.top = 0;
        padding.bottom = 0;
        padding.left = 0;
        padding.right = 0;
        // In landscape the sliding menu's content is pushed down by one tab height; every other
        // padding stays zero.
        if (!isPortrait) {
            padding.top = tabHeight;
        }
        slidingMenu.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        updateLayoutParams();
        requestLayout();
        SettingsManager.getInstance();
        SettingsManager.isEnabledByDefault();
        setAttachedToTop(!portraitMode);
    }

    public void setSlidingView(View slidingView) {
        slidingMenu = (SlidingMenuManager)slidingView;
    }
  
    public void setSwooshView(FrameLayout layout) {
    }

    @Override
    public void setTabManager(TabHost manager) {
        tabManager = manager;
        tabContainer.setTabManager(tabManager);
        if(!tabManagerSet) {
            tabManagerSet = true;
            // Only the first TabMenu to receive a manager posts this; later instances and later
            // calls skip it.
            post(new TabMenuSetTabRunnable(this, tabManager));
        }
    }
  
    /**
     * Only changes the existing LayoutParams objects; callers follow it with requestLayout so the
     * change takes effect.
     */
    private void updateLayoutParams() {
        if (portraitMode) {
            FrameLayout.LayoutParams svlp = (FrameLayout.LayoutParams)tabLayout.getLayoutParams();
            svlp.width = LayoutParams.WRAP_CONTENT;
            svlp.height = LayoutParams.MATCH_PARENT;
            // Height 0 with weight 1 lets the container take whatever height remains below the
            // new-tab button.
            LinearLayout.LayoutParams cvlp = (LinearLayout.LayoutParams)tabContainer.getLayoutParams();
            cvlp.width = LayoutParams.WRAP_CONTENT;
            cvlp.height = 0;
            cvlp.weight = 1;
        } else {
            FrameLayout.LayoutParams svlp = (FrameLayout.LayoutParams)tabLayout.getLayoutParams();
            svlp.width = LayoutParams.MATCH_PARENT;
            svlp.height = LayoutParams.WRAP_CONTENT;
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)tabContainer.getLayoutParams();
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = LayoutParams.WRAP_CONTENT;
            lp.weight = 0;
        }
    }
    
    public static TabContainer getTabContainer(TabMenu menu){
        return menu.tabContainer;
    }

    /**
     * Writes a thumbnail file for each entry that has a title, a hashed URL and the dirty flag,
     * and returns the entries written. Bytes come from the memory cache when present, and are
     * copied into the disk cache, or else from the disk cache. When neither cache has the image,
     * the file holds length 0 and nothing else.
     */
    private static List saveTabBitmaps(final TabInfo[] infos, ResultCache imageCache, AsyncTask task, Activity activity) {
        final List activeTabList = new LinkedList();
        for(TabInfo info : infos){
            // Checked for each entry, so cancellation skips the remaining tabs but does not stop a
            // write already under way.
            if (task == null || !task.isCancelled()) {
                if (!TextUtils.isEmpty(info.title) && info.url != null && info.cached) {
                    // Each file holds a 4-byte length followed by the thumbnail bytes
                    String name = "tabbitmap_" + info.url;
                    OutputStream f = null;
                    try {
                        f = activity.openFileOutput(name, 0);
                        // Both caches are keyed by the hash code of the Tab2 held in info.image.
                        Integer hash = info.image.hashCode();
                        BitmapData bitmapData = (BitmapData) imageCache.memoryCache.get(hash);
                        NativeBuffer source;
                        if (bitmapData != null) {
                            source = bitmapData.getRow(imageCache.capacity);
                            if (!assertionsDisabled) {
                                if (source == null) 
                                    throw new AssertionError();
                            }
                            if(source != null) {
                                imageCache.diskCache.put(hash, source);
                            }
                        } else {
                            source = (NativeBuffer) imageCache.diskCache.get(hash);
                        }
                        byte[] data;
                        if (source != null) {
                            data = new byte[(int) source.data.size()];
                            source.readBytes(data);
                        } else {
                            data = new byte[0];
                        }
                        // A 1200-byte thumbnail gets the big-endian prefix 00 00 04 B0.
                        ByteBuffer bb = ByteBuffer.allocate(4).putInt(data.length);
                        f.write(bb.array());
                        f.write(data);
                        activeTabList.add(info);
                    } catch (ClosedByInterruptException e) {
                        activity.deleteFile(name);
                    } catch (IOException e) {
                    } finally {
                        IoUtils.closeQuietly(f);
                    }
                }
            }
        }
        return activeTabList;
    }
  
    public static void removeDirtyTabs(TabMenu menu, List tabs){
        menu.forgetTabs(tabs);
    }
  
    private void forgetTabs(List tabInfoList) {
        Iterator infos = tabInfoList.iterator();
        while (infos.hasNext()) {
            thumbnailDirtyTabs.remove(((TabInfo) infos.next()).image);
        }
    }
    
    private void updateTabThumbnails(boolean async) {
        // An asynchronous save also needs thumbnailsEnabled; neither kind starts while
        // imageCacheTask is set.
        if ((!async || thumbnailsEnabled) && imageCacheTask == null) {
            final List allTabsData = new ArrayList(tabManager.getTabCount());
            final List activeTabs = tabManager.getTabList();
            for (int i = 0; i < activeTabs.size(); i++) {
                Tab2 tab = (Tab2)activeTabs.get(i);
                TabInfo data = new TabInfo(this, (byte) 0);
                data.image = tab;
                data.title = tab.getCurrentUrl();
                // Tabs with no URL, and every tab in private mode, are left out, so
                // deleteStaleBitmaps then treats their files as stale.
                if (!TextUtils.isEmpty(data.title) && !SettingsManager.getInstance().isSettingOn("private_mode")) {
                    data.url = tabManager.hashUrl(data.title);
                    // Here cached means dirty: saveTabBitmaps rewrites only these entries.
                    data.cached = thumbnailDirtyTabs.contains(tab);
                    allTabsData.add(data);
                }
            }
            
            final TabInfo[] tabInfoList = (TabInfo[])allTabsData.toArray(new TabInfo[allTabsData.size()]);
            if (async) {
                imageCacheTask = new TabListLoadTask(this, tabContainer.getImageCache());
                imageCacheTask.execute(tabInfoList);
            } else {
                List savedTabs = saveTabBitmaps(tabInfoList, 
                    tabContainer.getImageCache(), null, tabManager.getActivity());
                // Runs after the save and deletes every "tabbitmap_" file whose suffix is not the
                // hashed URL of a listed tab.
                deleteStaleBitmaps(tabInfoList, null, tabManager.getActivity());
                // Only tabs actually written leave the dirty set, so failed ones are tried again
                // next time.
                forgetTabs(savedTabs);
            }
        }
    }
    
    public static void refreshTabs(TabMenu menu){
        menu.setNightMode(false);
        menu.onEditModeChanged(false);
        List tabs = menu.tabManager.getTabList();
        menu.updateTabLimit(tabs.size());
        // Closes the last tab repeatedly until the count fits the limit, removing each one from
        // both the container and the tab host.
        while (tabs.size() > TabContainer.getMaxTabCount()) {
            Tab2 t = (Tab2) tabs.get(tabs.size() - 1);
            t.close();
            menu.tabContainer.removeTab(t);
            menu.tabManager.removeTab(t);
        }
        
        // The event handler is registered once per instance, on the first refresh.
        if (!menu.initialized) {
            EventBus.register(new TabMenuEventHandler(menu, (byte) 0), ExecutorRole.Main);
            menu.initialized = true;
        }
        TabContainer tabContainer = menu.tabContainer;
        // The tab list gets its first layout only once it has tabs; any pendingUpdate requested
        // before that is applied straight after.
        if (!tabContainer.laidOut && tabContainer.tabListView != null) {
            if (tabContainer.getTabCount() != 0) {
                tabContainer.tabListView.updateTabs(tabContainer.getTabs(), false, null);
                tabContainer.laidOut = true;
                if (tabContainer.pendingUpdate) {
                    tabContainer.refreshTabRange();
                }
            }
        }
        tabContainer = menu.tabContainer;
        // Scrolls to the active tab before the menu becomes visible; tabListView must already
        // exist.
        tabContainer.tabListView.setSelection(tabContainer.getActiveTabIdx());
        menu.setVisibility(View.VISIBLE);
    }
  
    private static void deleteStaleBitmaps(TabInfo[] array, AsyncTask task, Activity activity) {
        Set set = new HashSet();
        for (int i = 0; i < array.length; i++) {
            if (!TextUtils.isEmpty(array[i].url)) {
                set.add(array[i].url);
            }
        }
        for (String file: activity.fileList()) {
            // Cancellation is checked between files, so files already deleted stay deleted.
            if (task != null && task.isCancelled()) {
                break;
            }
            // Requires more than the 10-character prefix, so a file named only "tabbitmap_" is
            // never deleted.
            if (file.length() > 10 && file.substring(0, 10).equals("tabbitmap_")) {
                String substring = file.substring(10);
                if (!set.contains(substring)) {
                    activity.deleteFile("tabbitmap_" + substring);
                }
            }
        }
    }

    public static void cleanUpBitmaps(TabInfo[] infos, AsyncTask task, Activity act){
        deleteStaleBitmaps(infos, task, act);
    }

    /**
     * Each file named by TabData.label is read as a 4-byte length and then that many bytes.
     * ImageFactory turns the bytes into a NativeBuffer, which goes into the disk cache under the
     * tab's hash code. When ready is set, it is also wrapped as a RefCountedImage and put into the
     * memory cache keyed by the tab.
     */
    public static void readTabBitmapFiles(Activity activity, ResultCache resultCache, TabData[] tab){
        for(TabData t : tab){
            Object tab2 = t.tab;
            String s = t.label;
            FileInputStream inputStream = null;
            try{
                inputStream = activity.openFileInput(s);
                boolean putInMemCache = t.ready;
                // 4-byte length prefix, then the thumbnail bytes
                byte abyte[] = new byte[4];
                inputStream.read(abyte);
                ByteBuffer bytebuffer = ByteBuffer.wrap(abyte);
                int i = bytebuffer.asIntBuffer().get();
                // A length of zero or less, as written for a tab with no cached image, loads
                // nothing for that tab.
                if(i > 0)
                {
                    abyte = new byte[i];
                    inputStream.read(abyte);
                    NativeBuffer nativebuffer = ImageFactory.switchInstance.createFromBytes(abyte);
                    if(putInMemCache)
                    {
                        RefCountedImage refcountedimage = RefCountedImage.fromSource(nativebuffer);
                        if(refcountedimage != null)
                            resultCache.put(tab2, refcountedimage);
                    }
                    resultCache.diskCache.put(Integer.valueOf(tab2.hashCode()), nativebuffer);
                }
            }
            catch(Exception e)
            {

            }
            finally{
                IoUtils.closeAll(new Closeable[]{inputStream});
            }
        }
    }

    /**
     * Static accessors expose private state to other classes; each setter returns the value it has
     * just stored.
     */
    public static boolean setTabsLoaded(TabMenu menu, boolean loaded) {
        menu.tabsLoaded = loaded;
        return loaded;
    }

    public static TabHost getTabManager(TabMenu menu) {
        return menu.tabManager;
    }

    public static TabViewListener getListener(TabMenu menu) {
        return menu.listener;
    }

    public static void markThumbnailDirty(TabMenu menu, Tab2 tab) {
        menu.setTabThumbnailDirty(tab);
    }

    public static List restoreTabBitmaps(TabInfo[] infos, ResultCache imageCache, AsyncTask task, Activity activity){
        return saveTabBitmaps(infos, imageCache, task, activity);
    }

    public static int getTabHeight(TabMenu menu) {
        return menu.tabHeight;
    }

    /**
     * Builds a TabData for each tab whose hashed URL is non-null. The active tab is put first in
     * the array and the rest keep list order; the array then goes to a ThumbnailTask.
     */
    public static void persistTabBitmaps(TabMenu menu, final TabHost tabManager){
        final List allTabInfo = new ArrayList(tabManager.getTabCount());
        final List activeTabs = tabManager.getTabList();
        final int active = activeTabs.indexOf(tabManager.getActiveTab());
        for (int i = 0; i < activeTabs.size(); i++) {
            final Tab2 tab = (Tab2)activeTabs.get(i);
            final String localUrl = tabManager.hashUrl(tab.getCurrentUrl());
            if (localUrl != null) {
                final String filename = "tabbitmap_" + localUrl;
                if (i == active) {
                    allTabInfo.add(0, new TabData(tab, filename));
                }
                else {
                    allTabInfo.add(new TabData(tab, filename));
                }
            }
        }
        new ThumbnailTask(menu, tabManager).execute(allTabInfo.toArray(new TabData[allTabInfo.size()]));
    }

    public static boolean isPendingRefresh(TabMenu menu) {
        return menu.pendingRefresh;
    }

    public static boolean clearPendingRefresh(TabMenu menu) {
        menu.pendingRefresh = false;
        return false;
    }

    public static SlidingMenuManager getSlidingMenu(TabMenu menu) {
        return menu.slidingMenu;
    }

    public static void collapseMenu(TabMenu menu) {
        menu.slidingMenu.showContent(true, true);
    }

    public static TabListLoadTask clearImageCacheTask(TabMenu menu) {
        menu.imageCacheTask = null;
        return null;
    }

    public static void updateTabThumbnailsAsync(TabMenu menu) {
        menu.updateTabThumbnails(true);
    }

    public static void postUpdate(TabMenu menu) {
        menu.post(new SlidingMenuCheckRunnable(menu));
    }

    public static Runnable clearThumbnailRunnable(TabMenu menu) {
        menu.thumbnailRunnable = null;
        return null;
    }

    public static boolean isAnimating(TabMenu menu) {
        return menu.animating;
    }

    public static boolean setAnimating(TabMenu menu, boolean value) {
        menu.animating = value;
        return value;
    }

    public static boolean areTabsLoaded(TabMenu menu) {
        return menu.tabsLoaded;
    }

    static {
        // Evaluated once at class load, before any instance can run its assertion checks.
        assertionsDisabled = !TabMenu.class.desiredAssertionStatus();
    }
}
