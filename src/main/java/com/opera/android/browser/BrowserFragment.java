/*
 * Manages the browser's ordered list of tabs and the one current tab, builds the page views behind
 * them, and places dialogs, a fading progress bar and paging buttons over a content frame. Tabs
 * come in through openTab, insertTab or restoreState. They go out through removeTab or
 * closeOtherTabs, which both end in closeTab for dialog, media and private-data cleanup, and
 * tab-count changes are posted on the EventBus. Dialogs wait in a queue and are shown one at a
 * time, only for the current tab or for no tab. Media is paused and resumed across tabs through
 * playingTabs, and memory signals freeze the pages of inactive tabs. onCreate and onCreateView
 * must run before createView, which reads the loaded-part limit and contentFrame that they set.
 */
package com.opera.android.browser;

import android.support.v4.app.FragmentActivity;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opera.android.MediaButtonReceiver;
import com.opera.android.OperaMainActivity;
import com.opera.android.browser.webview.WebviewBrowserManager;
import com.opera.android.op.WebMediaPlayState;
import com.opera.android.settings.SettingsManager;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import unnamed.BrowserModes;
import unnamed.NavigationSource;
import unnamed.FragmentDismissListener;
import unnamed.FragmentCancelListener;
import unnamed.FragmentClickListener;
import unnamed.FragmentRunnable;
import unnamed.BrowserFragmentShowListener;
import unnamed.BrowserFragmentHideListener;
import unnamed.EnumSwitchMaps;
import unnamed.DialogHolder;
import unnamed.BrowserFragmentEventHandler;
import unnamed.TabListState;
import unnamed.ReadOnlyFlag;
import unnamed.BrowserTabHost;
import unnamed.BrowserProxy;
import unnamed.TabHolder;
import unnamed.DialogFactory;
import unnamed.TabWrapper;
import unnamed.BitmapImageFactory;
import unnamed.ImageFactory;
import unnamed.MediaSuspendReceiver;
import unnamed.MediaKeyListener;
import unnamed.MediaSuspendListener;
import unnamed.PageBrowserView;
import unnamed.ViewFactory;
import unnamed.PageView;
import unnamed.ProxyBrowserView;
import unnamed.Tab2;
import unnamed.SavedTabState;
import unnamed.TabAddedEvent;
import unnamed.TabCountChangedEvent;
import unnamed.TabLimitReachedEvent;
import unnamed.BrowserTabController;
import unnamed.TabHost;
import unnamed.StateStorable;
import unnamed.ForwardEvent;
import unnamed.FeatureFlags;
import unnamed.DeviceInfo;
import unnamed.SoftInputHelper;
import unnamed.Logger;
import unnamed.DeviceInfo2;
import unnamed.UrlUtils;
import unnamed.ViewUtils;
import unnamed.ActivityResultDispatcher;
import unnamed.CloseRequestedEvent;
import unnamed.EventBus;
import unnamed.MemoryPressureListener;
import unnamed.ThemedToast;

public class BrowserFragment extends Fragment implements MediaSuspendListener, TabHost, MemoryPressureListener, MediaKeyListener {
    /**
     * True when assertions are off for this class. Every check below is written as
     * "!$assertionsOff && cond", so it throws AssertionError only when assertions are enabled;
     * otherwise the code falls through to its normal path.
     */
    public static final boolean $assertionsOff = !BrowserFragment.class.desiredAssertionStatus();
    /**
     * Static, so all instances share it. getHandlerForUri looks factories up by URI host and
     * getDefaultHandler by "default". registerHandler fills it and onDestroy empties it.
     */
    private static final Map handlersByName = new HashMap();
    /**
     * Tabs whose media this fragment paused and may resume later. updateMediaPlayback and
     * onSuspendMedia fill it, the resume paths empty it, and closeTab removes a closed tab from
     * it.
     */
    private final Set playingTabs = new HashSet();
    /**
     * Main-looper handler. hideBottomBar removes hideBarRunnable from it so a queued delayed hide
     * cannot act after an explicit hide; both are exposed through the static accessors below.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Attached to the two buttons of the bottom bar when initBottomBar inflates it.
     */
    private final View.OnClickListener clickListener = new FragmentClickListener(this);
    private final Runnable hideBarRunnable = new FragmentRunnable(this);
    /**
     * Position order matters: insertTab places a new tab after its parent, removeTab picks a
     * neighbour by index, and saveState keeps this order. getTabList and getTabs return this live
     * list itself.
     */
    private final List tabs = new LinkedList();
    /**
     * Dialogs in the order they were queued. showPendingDialog takes the first one that fits the
     * current tab, and closeTab rebuilds the list without a closed tab's entries.
     */
    public List pendingDialogs = new ArrayList();
    /**
     * Null until the first tab is inserted. setCurrentTab deactivates the old tab before it
     * activates the new one.
     */
    public Tab2 currentTab;
    /**
     * Created in onViewCreated; closeTab cancels a closed tab's notification through it, so no tab
     * can be closed before the view exists.
     */
    public MediaSuspendReceiver tabController;
    /**
     * Created in onViewCreated, and onActivityResult forwards to it.
     */
    public ActivityResultDispatcher intentHandler;
    /**
     * The dialog on screen, or null. addPendingDialog, setCurrentTab and setDialogsEnabled show a
     * queued dialog only while this is null.
     */
    public DialogHolder activeDialog;
    /**
     * View mode passed to createView as its 1-based index into EnumSwitchMaps.viewModeMap. It is
     * set from BrowserModes.getDefault() in onCreate and updateConnectionType.
     */
    public int connectionType;
    public boolean fullscreen;
    public FrameLayout contentFrame;
    /**
     * Pixel height read in onCreateView. createView subtracts it from the page height unless the
     * fullscreen setting is on, and setBottomBarMargin adds it in portrait.
     */
    public int toolbarHeight;
    /**
     * Created lazily by the first createView call that reaches case 1 or 2, then shared by every
     * later view. The pause, resume and destroy lifecycle methods follow the fragment's own.
     */
    private BrowserTabHost browserManager;
    private View pagingButtons;
    private View bottomBar;
    private TextView progressText;
    private ObjectAnimator fadeInAnimator;
    private ObjectAnimator fadeOutAnimator;
    private int bottomBarMargin;
    /**
     * Registered on the EventBus in onCreate and unregistered in onDestroy.
     */
    private final BrowserFragmentEventHandler mediaListener;
    /**
     * Starts true. While it is false, showPendingDialog returns at once and queued dialogs keep
     * waiting.
     */
    private boolean dialogsEnabled;
    /**
     * Left out by saveState. clearPendingCloseTab posts it as a TabHolder if it is still current,
     * then drops it.
     */
    private Tab2 pendingCloseTab;
    /**
     * Left out by saveState, and handled the same way as pendingCloseTab in onStop.
     */
    private Tab2 pendingTab;

    /**
     * Null when the platform has no SHA-1, in which case hashUrl returns null. One instance serves
     * every call and is reset before each digest.
     */
    private MessageDigest sha1Digest;
    /**
     * The two insets and the scroll position below keep the last values set, so createView can
     * give each new view the same geometry as the current tab.
     */
    private int contentTopInset;
    private int contentBottomInset;
    private float scrollX;
    private float scrollY;

    /**
     * Freezes the current page of every inactive tab that has one, skipping pages already closed
     * or frozen, so that only the active tab keeps a live page. Both memory paths call it after
     * turning on the low-memory flag. The do/while(true) with break is a plain pass over all tabs.
     */
    private void updateRenderingState() {
        Iterator iterator = tabs.iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }

            Object obj = iterator.next();
            Tab2 browsertab = (Tab2) obj;
            if (!browsertab.isActive()) {
                ProxyBrowserView webview = browsertab.getActiveTab();
                if (webview != null && webview.currentPart != null && !webview.currentPart.closed && !webview.currentPart.frozen) {
                    webview.currentPart.setFrozen(true);
                }
            }
        } while (true);
    }

    /**
     * Hides the bar at once, with no animation. It first removes a queued hideBarRunnable and
     * stops a running fade-out so neither acts on the bar afterwards. 8 is View.GONE. Nothing
     * happens if the bar was never inflated.
     */
    private void hideBottomBar() {
        if (bottomBar != null) {
            uiHandler.removeCallbacks(hideBarRunnable);
            if (fadeOutAnimator != null && fadeOutAnimator.isRunning()) {
                fadeOutAnimator.cancel();
            }
            ViewUtils.setVisibilityCompat(bottomBar, 8);
        }
    }

    /**
     * Finds the factory registered under the URI's host, or returns null if none is registered. A
     * URI without a host passes null, which matches nothing unless null was registered as a name.
     */
    public static ViewFactory getHandlerForUri(Uri uri) {
        return (ViewFactory) handlersByName.get(uri.getHost());
    }

    /**
     * SHA-1 lookup failure leaves the digest null instead of failing construction, so only hashUrl
     * is affected.
     */
    public BrowserFragment() {
        dialogsEnabled = true;
        pendingCloseTab = null;
        pendingTab = null;
        mediaListener = new BrowserFragmentEventHandler(this, (byte) 0);
        try {
            sha1Digest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException ex) {
            sha1Digest = null;
        }
    }

    /**
     * This and the other static accessors give code that holds a fragment reference access to
     * private fields and methods.
     */
    public static Tab2 getCurrentTab(BrowserFragment fragment) {
        return fragment.currentTab;
    }

    /**
     * Cleans up after a tab: dismisses its queued dialogs, cancels its shown dialog, forgets its
     * paused media and cancels its notification. In private mode, private data is cleared when
     * keepForReuse is true, because the test becomes 0 == 0; otherwise it is cleared only if
     * getTabCount() is already 0. removeTab and closeOtherTabs remove the tab from tabs before
     * they call this. Only a tab that is not kept is destroyed and announced with a ForwardEvent.
     */
    private void closeTab(Tab2 browsertab, boolean keepForReuse) {
        ArrayList arraylist = new ArrayList();
        // A new list is built instead of removing while iterating, so the other tabs' dialogs keep
        // their order and no ConcurrentModificationException occurs.
        for (Iterator iterator = pendingDialogs.iterator(); iterator.hasNext(); ) {
            DialogHolder dialogholder = (DialogHolder) iterator.next();
            if (dialogholder.tab == browsertab) {
                dialogholder.dialogFactory.dismiss();
            } else {
                arraylist.add(dialogholder);
            }
        }

        pendingDialogs = arraylist;
        if (activeDialog != null && activeDialog.tab == browsertab) {
            activeDialog.dialog.cancel();
        }
        playingTabs.remove(browsertab);
        tabController.cancelNotification(browsertab);
        boolean privateMode = SettingsManager.getInstance().isSettingOn("private_mode");
        boolean lastPrivateTab = false;
        if (privateMode) {
            lastPrivateTab = (!keepForReuse ? getTabCount() : 0) == 0;
        }
        if (lastPrivateTab && browserManager != null) {
            browserManager.clearPrivateData();
        }
        if (!keepForReuse) {
            browsertab.onDestroy();
            EventBus.post(new ForwardEvent(browsertab));
        }
    }

    /**
     * Needs a current tab with a current page. It sets the page's night mode, then writes the
     * progress, e.g. 42 becomes "42%". A progress of 0 or less leaves the text unchanged.
     */
    public static void updateProgress(BrowserFragment fragment, boolean flag, TextView textview) {
        PageView pageview = fragment.currentTab.getActiveTab().getCurrentPart();
        pageview.setNightMode2(flag);
        int loadProgress = pageview.getProgress();
        if (loadProgress > 0) {
            textview.setText((new StringBuilder()).append(loadProgress).append("%").toString());
        }
    }

    public static void hideBar(BrowserFragment fragment) {
        fragment.hideBottomBar();
    }

    public static MediaSuspendReceiver getTabController(BrowserFragment fragment) {
        return fragment.tabController;
    }

    /**
     * In portrait (flag true) the bar sits above the toolbar: with toolbarHeight 48 and
     * bottomBarMargin 8 the margin becomes 56, otherwise 8. Nothing happens before the bar is
     * inflated.
     */
    private void setBottomBarMargin(boolean flag) {
        if (bottomBar != null) {
            android.view.ViewGroup.MarginLayoutParams marginlayoutparams = (android.view.ViewGroup.MarginLayoutParams) bottomBar.getLayoutParams();
            int i;
            if (flag) {
                i = toolbarHeight + bottomBarMargin;
            } else {
                i = bottomBarMargin;
            }
            marginlayoutparams.bottomMargin = i;
            bottomBar.setLayoutParams(marginlayoutparams);
        }
    }

    public static List getTabs(BrowserFragment fragment) {
        return fragment.tabs;
    }

    /**
     * The index must lie within tabs. With assertions off, an out-of-range index reaches tabs.get,
     * which throws IndexOutOfBoundsException.
     */
    private void switchToTab(int i) {
        if (!$assertionsOff && (i < 0 || i >= tabs.size())) {
            throw new AssertionError();
        } else {
            setCurrentTab((Tab2) tabs.get(i));
            return;
        }
    }

    /**
     * True fades in and false fades out. The opposite animator is cancelled first so the two never
     * run at once. A fade starts only from the matching visibility (GONE for in, VISIBLE for out)
     * and is never restarted while it runs. Needs the animators from initBottomBar.
     */
    private void animateBottomBar(boolean flag) {
        if (flag) {
            if (fadeOutAnimator.isRunning()) {
                fadeOutAnimator.cancel();
            }
            if (!fadeInAnimator.isRunning() && bottomBar.getVisibility() == 8) {
                fadeInAnimator.start();
            }
        } else {
            if (fadeInAnimator.isRunning()) {
                fadeInAnimator.cancel();
            }
            if (!fadeOutAnimator.isRunning() && bottomBar.getVisibility() == 0) {
                fadeOutAnimator.start();
            }
        }
    }

    private static void postTabCount(int i) {
        EventBus.post(new TabCountChangedEvent(i));
    }

    public static void updateConnectionType(BrowserFragment fragment) {
        fragment.connectionType = BrowserModes.getDefault();
    }

    /**
     * The first call inflates the bar from the main activity's ViewStub, wires both buttons to
     * clickListener and builds 500 ms alpha animators; later calls reuse them. Each call then
     * shows the current page's progress, sets the margin for the current orientation and fades the
     * bar in. A current tab with a current page is required.
     */
    public static void initBottomBar(BrowserFragment fragment) {
        int progress;
        if (fragment.bottomBar == null) {
            fragment.bottomBar = ((ViewStub) DeviceInfo2.getMainActivity().findViewById(2131362279)).inflate();
            fragment.bottomBar.findViewById(2131361974).setOnClickListener(fragment.clickListener);
            fragment.bottomBar.findViewById(2131361976).setOnClickListener(fragment.clickListener);
            fragment.progressText = (TextView) fragment.bottomBar.findViewById(2131361975);
            fragment.fadeInAnimator = ObjectAnimator.ofFloat(fragment.bottomBar, "alpha", new float[]{
                    0.0F, 1.0F
            });
            fragment.fadeInAnimator.setDuration(500L).addListener(new BrowserFragmentShowListener(fragment));
            fragment.fadeOutAnimator = ObjectAnimator.ofFloat(fragment.bottomBar, "alpha", new float[]{
                    1.0F, 0.0F
            });
            fragment.fadeOutAnimator.setDuration(500L).addListener(new BrowserFragmentHideListener(fragment));
        }
        progress = fragment.currentTab.getActiveTab().getCurrentPart().getProgress();
        if (progress > 0) {
            fragment.progressText.setText((new StringBuilder()).append(progress).append("%").toString());
        }
        fragment.setBottomBarMargin(DeviceInfo.isPortrait(fragment.getActivity()));
        fragment.animateBottomBar(true);
    }

    private static void postTabAdded(Tab2 browsertab) {
        EventBus.post(new TabAddedEvent(browsertab));
    }

    public static void showNextDialog(BrowserFragment fragment) {
        fragment.showPendingDialog();
    }

    public static Runnable getHideBarRunnable(BrowserFragment fragment) {
        return fragment.hideBarRunnable;
    }

    public static Handler getUiHandler(BrowserFragment fragment) {
        return fragment.uiHandler;
    }

    public static TextView getProgressText(BrowserFragment fragment) {
        return fragment.progressText;
    }

    public static void hideBottomBarAnimated(BrowserFragment fragment) {
        fragment.animateBottomBar(false);
    }

    public static View getBottomBar(BrowserFragment fragment) {
        return fragment.bottomBar;
    }

    /**
     * Null until a factory is registered as "default", and again after onDestroy clears the map.
     */
    public static ViewFactory getDefaultHandler() {
        return (ViewFactory) handlersByName.get("default");
    }

    public static void doNothing() {
    }

    /**
     * Clears activeDialog, then shows the first queued dialog whose tab is the current one or
     * null, and removes it from the queue. If none fits, activeDialog stays null. When dialogs are
     * disabled, nothing changes, and activeDialog is not cleared.
     */
    private void showPendingDialog() {
        if (dialogsEnabled) {
            activeDialog = null;
            Iterator iterator = pendingDialogs.iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                DialogHolder dialogholder = (DialogHolder) iterator.next();
                if (dialogholder.tab == currentTab || dialogholder.tab == null) {
                    // Removing from the list during iteration is valid only because the method
                    // returns before the iterator is used again.
                    pendingDialogs.remove(dialogholder);
                    activeDialog = dialogholder;
                    activeDialog.dialog = dialogholder.dialogFactory.createDialog(getActivity());
                    activeDialog.dialog.setOnDismissListener(new FragmentDismissListener(this));
                    activeDialog.dialog
                            .setOnCancelListener(new FragmentCancelListener(this, dialogholder));
                    activeDialog.dialog.show();
                    return;
                }
            } while (true);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        // Caches the content frame and the two pixel sizes that createView and setBottomBarMargin
        // rely on.
        View view = layoutinflater.inflate(2130903070, viewgroup, false);
        contentFrame = (FrameLayout) view.findViewById(2131361962);
        toolbarHeight = getResources().getDimensionPixelSize(2131689660);
        bottomBarMargin = getResources().getDimensionPixelSize(2131689683);
        return view;
    }

    /**
     * Looks mode i up in viewModeMap[i - 1], so i is 1-based. Cases 1 and 2 build a view over the
     * shared browserManager; case 3 and any other value give null. A non-null view gets the stored
     * insets and scroll position before it is returned.
     */
    public final ProxyBrowserView createView(int i, String url) {
        PageView pageview;
        ProxyBrowserView browserview;
        switch (EnumSwitchMaps.viewModeMap[i - 1]) {
            default:
                browserview = null;
                break;

            case 1:
            case 2:
                // Only the first call creates the manager: from BrowserProxy when that feature is
                // on, otherwise by inflating a ViewStub. A ViewStub can be inflated only once, so
                // this null check also keeps either stub from being inflated again.
                if (browserManager == null) {
                    if (FeatureFlags.getInstance().isProxyBrowserEnabled()) {
                        BrowserProxy proxy = BrowserProxy.getInstance();
                        FragmentActivity activity = getActivity();
                        browserManager = proxy.getBrowserView();
                        LinearLayout linearlayout = (LinearLayout) ((ViewStub) contentFrame
                                .findViewById(2131361963)).inflate();
                        // -1 is MATCH_PARENT for both width and height.
                        linearlayout.addView((View) browserManager, new android.view.ViewGroup.LayoutParams(-1, -1));
                    } else {
                        browserManager = (WebviewBrowserManager) ((ViewStub) contentFrame
                                .findViewById(2131361965)).inflate();
                    }
                }

                // onCreate sets the limit to 2, 3 or 5, so this branch runs only if that has not
                // happened.
                if (ProxyBrowserView.getMaxLoadedParts() <= 0) {
                    if (!$assertionsOff) {
                        throw new AssertionError();
                    }

                    browserview = null;
                } else {
                    // Internal-UI URLs get a PageBrowserView of their own. All other URLs use the
                    // manager's controller as their page.
                    if (UrlUtils.isOperaUi(url)) {
                        pageview = PageBrowserView.create(browserManager, url, i);
                    } else {
                        pageview = (PageView) browserManager.getController();
                    }

                    if (!UrlUtils.isOperaUi(url)) {
                        // Lay the page out at its final size before it is attached
                        View page = pageview.getView();
                        // For example, with contentFrame at 1200 and toolbarHeight at 100, the
                        // page is measured at 1100 when the fullscreen setting is off and at 1200
                        // when it is on. 0x40000000 is MeasureSpec.EXACTLY.
                        int height = contentFrame.getHeight()
                                - (!SettingsManager.getInstance().isSettingOn("fullscreen") ? toolbarHeight : 0);
                        page.measure(android.view.View.MeasureSpec.makeMeasureSpec(contentFrame.getWidth(), 0x40000000),
                                android.view.View.MeasureSpec.makeMeasureSpec(height, 0x40000000));
                        page.layout(0, 0, page.getMeasuredWidth(), page.getMeasuredHeight());
                    }
                    browserview = new ProxyBrowserView(browserManager, pageview);
                }
                break;

            case 3:
                Logger.logError("BrowserFragment", "OBML view is no longer supported");
                if (!$assertionsOff) {
                    throw new AssertionError();
                }

                browserview = null;
                break;
        }
        if (browserview != null) {
            browserview.setDisplayMode(contentBottomInset);
            browserview.setTopOffset(contentTopInset);
            browserview.scrollTo(scrollX, scrollY);
        }
        return browserview;
    }

    @Override
    public final Tab2 openTab(Tab2 browsertab, boolean flag, String url, NavigationSource navigationsource) {
        Tab2 browsertab1 = null;
        if (tabs.size() >= DeviceInfo.getRequestLimit()) {
            EventBus.post(new TabLimitReachedEvent());
        } else {
            if (tabs.indexOf(browsertab) < 0) {
                browsertab = null;
            }
            if (flag && UrlUtils.isOperaUi(url)) {
                ProxyBrowserView browserview = createView(connectionType, url);
                browsertab1 = new BrowserTabController(this, browserview);
                insertTab(browsertab, browsertab1, flag);
            } else {
                browsertab1 = new BrowserTabController(this);
                insertTab(browsertab, browsertab1, flag);
                browsertab1.openUrlWithSource(url, navigationsource);
            }
        }
        return browsertab1;
    }

    @Override
    public final Tab2 openTab(boolean flag, String url, NavigationSource navigationsource) {
        return openTab(null, flag, url, navigationsource);
    }

    @Override
    public final String hashUrl(String s) {
        String str;
        if (sha1Digest != null) {
            sha1Digest.reset();
            byte digest[] = sha1Digest.digest(s.getBytes());
            str = String.format(Locale.US, (new StringBuilder()).append("%0").append(digest.length << 1).append("X")
                    .toString(), new Object[]{
                    new BigInteger(1, digest)
            });
        } else {
            Logger.logError("BrowserFragment", "SHA-1 digest needed to generate url hashes");
            str = null;
        }
        return str;
    }

    @Override
    public final void setScrollPosition(float f, float f1) {
        scrollX = f;
        scrollY = f1;

        if (currentTab != null) {
            currentTab.getActiveTab().scrollTo(f, f1);
        }
    }

    @Override
    public final void setContentTopInset(int i) {
        contentTopInset = i;
        if (currentTab != null) {
            currentTab.getActiveTab().setTopOffset(i);
        }
    }

    @Override
    public final void onActivityResult(int i, int j, Intent intent) {
        // intentHandler exists only after onViewCreated.
        intentHandler.onActivityResult(i, j, intent);
        if (FeatureFlags.getInstance().isProxyBrowserEnabled()) {
            BrowserProxy.getInstance().onConfigChanged();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This registration is undone in onDestroy().
        EventBus.register(mediaListener);
        int size = 2;
        connectionType = BrowserModes.getDefault();
        // The number of live page views depends on the available memory
        if (Build.VERSION.SDK_INT != 19 && !DeviceInfo.isEnabled()) {
            ActivityManager activitymanager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
            boolean flag;
            if (BrowserModes.getDefault() == BrowserModes.MODE_INCOGNITO) {
                flag = true;
            } else {
                flag = false;
            }
            // On API 19, or when DeviceInfo.isEnabled() is true, the limit is 3. Otherwise, when
            // the default mode is incognito, it is 5 for a memory class of 32 or more and 3 for 20
            // to 31; when it is not incognito, it stays 2. For example, memory class 24 outside
            // incognito gives 2.
            int memoryClass = activitymanager.getMemoryClass();
            if (memoryClass >= 32) {
                if (flag) {
                    size = 5;
                } else {
                    size = 2;
                }
            } else if (memoryClass >= 20 && flag) {
                size = 3;
            }
        } else {
            size = 3;
        }
        ProxyBrowserView.setMaxLoadedParts(size);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        intentHandler = new ActivityResultDispatcher(getActivity());
        intentHandler.restoreErrors(bundle);
        if (FeatureFlags.getInstance().isProxyBrowserEnabled()) {
            BrowserProxy.getInstance().onDestroy();
            BrowserProxy browserproxy = BrowserProxy.getInstance();
            FragmentActivity activity = getActivity();
            browserproxy.initialize();
        } else {
            ImageFactory.switchInstance = new BitmapImageFactory();
        }
        tabController = new MediaSuspendReceiver(this, getActivity());
        updatePagingButtons();
    }

    @Override
    public final void setCurrentTab(Tab2 browsertab) {
        if (!$assertionsOff && browsertab != null && !tabs.contains(browsertab)) {
            throw new AssertionError();
        }
        if (browsertab != currentTab) {
            if (currentTab != null) {
                currentTab.setActive(false);
                SoftInputHelper.hideSoftInputForView(getView());
                hideBottomBar();
            }
            currentTab = browsertab;
            if (currentTab != null) {
                currentTab.setActive(true);
                if (activeDialog == null) {
                    showPendingDialog();
                }
            }
        }
    }

    /**
     * A null tab means the dialog may show over whichever tab is current. The dialog joins the end
     * of the queue and is shown at once only if none is on screen, dialogs are enabled and nothing
     * earlier in the queue fits first.
     */
    public final void addPendingDialog(Tab2 browsertab, DialogFactory dialogfactory) {
        DialogHolder dialogholder = new DialogHolder(this, (byte) 0);
        dialogholder.dialogFactory = dialogfactory;
        dialogholder.tab = browsertab;
        pendingDialogs.add(dialogholder);
        if (activeDialog == null) {
            showPendingDialog();
        }
    }

    /**
     * Inserts after the parent, or at the end if there is none. For example, with [A, B, C] and
     * parent B the index is 2, giving [A, B, new, C]; a parent missing from the list gives index
     * -1 + 1 = 0, which is the front. The tab becomes current when it is the only tab or flag is
     * set.
     */
    public final void insertTab(Tab2 browsertab, Tab2 browsertab1, boolean flag) {
        int i;
        if (browsertab != null) {
            i = tabs.indexOf(browsertab) + 1;
        } else {
            i = tabs.size();
        }
        if (!$assertionsOff && i < 0) {
            throw new AssertionError();
        }
        tabs.add(i, browsertab1);
        updateMediaButton();
        postTabAdded(browsertab1);
        postTabCount(tabs.size());
        if (getTabCount() == 1 || flag) {
            setCurrentTab(browsertab1);
        }
    }

    @Override
    public final void restoreState(StateStorable storable) {
        int i = 0;
        if (!$assertionsOff && !tabs.isEmpty()) {
            throw new AssertionError();
        }
        TabListState tablist = (TabListState) storable;
        for (Iterator iterator = tablist.tabs.iterator(); iterator.hasNext(); ) {
            i++;
            if (i > DeviceInfo.getRequestLimit()) {
                break;
            }
            SavedTabState savedstate = (SavedTabState) iterator.next();
            BrowserTabController tab = new BrowserTabController(this, savedstate);
            tabs.add(tab);
            postTabAdded(tab);
        }

        postTabCount(tabs.size());
        int j;
        if (tablist.activeTabIndex < DeviceInfo.getRequestLimit()) {
            j = tablist.activeTabIndex;
        } else {
            j = 0;
        }
        switchToTab(j);
    }

    @Override
    public final void registerHandler(String s, ViewFactory viewfactory) {
        if (!$assertionsOff && handlersByName.containsKey(s)) {
            throw new AssertionError();
        }

        handlersByName.put(s, viewfactory);
    }

    public final void setDialogsEnabled(boolean flag) {
        // Re-enabling dialogs shows the next eligible queued dialog if none is on screen.
        dialogsEnabled = flag;
        if (dialogsEnabled && activeDialog == null) {
            showPendingDialog();
        }
    }

    @Override
    public final void updateMediaPlayback() {
        Iterator iterator = tabs.iterator();
        boolean flag = false;
        for (; iterator.hasNext(); ) {
            Object obj = iterator.next();
            if (((Tab2) obj).getMediaState() == WebMediaPlayState.MediaPlaying) {
                flag = true;
            }
        }

        if (flag) {
            playingTabs.clear();
            Iterator iterator1 = tabs.iterator();
            for (; iterator1.hasNext(); ) {
                Tab2 browsertab = (Tab2) iterator1.next();
                if (browsertab.getMediaState() == WebMediaPlayState.MediaPlaying) {
                    browsertab.pauseMedia();
                    playingTabs.add(browsertab);
                }
            }

        } else {
            for (Iterator iterator2 = playingTabs.iterator(); iterator2.hasNext(); ((Tab2) iterator2.next()).resumeMedia()) {
            }

            playingTabs.clear();
        }
    }

    @Override
    public final List getTabList() {
        return tabs;
    }

    @Override
    public final void setContentBottomInset(int i) {
        contentBottomInset = i;
        if (currentTab != null) {
            currentTab.getActiveTab().setDisplayMode(i);
        }
    }

    @Override
    public final void removeTab(Tab2 browsertab) {
        if (tabs.size() > 1) {
            if (browsertab == currentTab) {
                int i = tabs.indexOf(browsertab);
                switchToTab(i <= 0 ? i + 1 : i - 1);
            }
            tabs.remove(browsertab);

            closeTab(browsertab, false);
            updateMediaButton();
            postTabCount(tabs.size());
        } else {
            BrowserTabController browsertab1 = (BrowserTabController) currentTab;
            FragmentActivity activity = getActivity();
            String s = OperaMainActivity.getHomeUrl();
            updateMediaButton();
            EventBus.post(new TabWrapper(browsertab1));
            browsertab1.resetWithTab(createView(connectionType, s));
            closeTab(browsertab1, true);
        }
    }

    public final void setFullscreen(final boolean fullscreen) {
        // Acts only when the value changes. The toast (duration 0, LENGTH_SHORT) appears only on
        // entering fullscreen, while ReadOnlyFlag is posted in both directions.
        if (this.fullscreen != fullscreen) {
            if (fullscreen) {
                ThemedToast
                        .makeText(DeviceInfo2.getAppContext(), 2131296735, 0)
                        .show();
            }
            this.fullscreen = fullscreen;
            EventBus.post(new ReadOnlyFlag(fullscreen));
        }
    }

    @Override
    public final void onMemoryPressure(int i) {
        if (i >= 80) {
            ProxyBrowserView.setLowMemory(true);
            updateRenderingState();
        } else if (i >= 60) {
            ProxyBrowserView.setLowMemory(false);
        } else if (i >= 10 && i < 20) {
            ProxyBrowserView.setLowMemory(true);
            updateRenderingState();
        } else if (i >= 5 && i < 10) {
            ProxyBrowserView.setLowMemory(false);
        }
    }

    @Override
    public final void closeOtherTabs(Tab2 browsertab) {
        setCurrentTab(browsertab);
        for (Iterator iterator = tabs.iterator(); iterator.hasNext(); ) {
            Tab2 browsertab1 = (Tab2) iterator.next();
            if (browsertab1 != browsertab) {
                iterator.remove();
                closeTab(browsertab1, false);
            }
        }

        if (!$assertionsOff && tabs.size() > 1) {
            throw new AssertionError();
        } else {
            updateMediaButton();
            postTabCount(tabs.size());
            return;
        }
    }

    @Override
    public final void onStop() {
        // A pending tab that is still current is posted as TabHolder. It is then forgotten before
        // super.onStop() runs.
        if (pendingTab != null) {
            if (pendingTab == currentTab) {
                EventBus.post(new TabHolder(pendingTab));
            }
            pendingTab = null;
        }
        super.onStop();
    }

    @Override
    public final void onSuspendMedia(Tab2 browsertab) {
        if (!$assertionsOff && !tabs.contains(browsertab)) {
            throw new AssertionError();
        } else {
            browsertab.pauseMedia();
            playingTabs.clear();
            playingTabs.add(browsertab);
            return;
        }
    }

    @Override
    public final void onResumeMedia(Tab2 browsertab) {
        if (!$assertionsOff && !tabs.contains(browsertab)) {
            throw new AssertionError();
        } else {
            browsertab.resumeMedia();
            playingTabs.clear();
            return;
        }
    }

    @Override
    public final void setPendingTab(Tab2 browsertab) {
        pendingTab = browsertab;
    }

    @Override
    public final void onPause() {
        super.onPause();
        for (Iterator iterator = tabs.iterator(); iterator.hasNext(); ((Tab2) iterator.next()).onPause()) {
        }

        if (browserManager != null) {
            browserManager.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        for (Iterator iterator = tabs.iterator(); iterator.hasNext(); ((Tab2) iterator.next()).onResume()) {
        }

        if (browserManager != null) {
            browserManager.resume();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.unregister(mediaListener);
        if (browserManager != null) {
            browserManager.destroy();
        }
        // The internal-page handlers belong to this fragment's activity; a later one registers its own.
        handlersByName.clear();
    }

    @Override
    public final Tab2 getActiveTab() {
        return currentTab;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        setBottomBarMargin(configuration.orientation == 1);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ProxyBrowserView.setLowMemory(true);
        updateRenderingState();
    }

    @Override
    public final int getTabCount() {
        return tabs.size();
    }

    @Override
    public final boolean canAddTab() {
        return getTabCount() < DeviceInfo.getRequestLimit();
    }

    /**
     * Builds a view in the current mode with no URL.
     */
    public final ProxyBrowserView createDefaultView() {
        return createView(connectionType, null);
    }

    /**
     * Unregisters the media button receiver only when every tab's media is MediaInactive, which
     * includes having no tabs at all. It never registers the receiver.
     */
    public final void updateMediaButton() {
        Iterator iterator = tabs.iterator();
        boolean flag = false;
        for (; iterator.hasNext(); ) {
            Object obj = iterator.next();
            if (((Tab2) obj).getMediaState() != WebMediaPlayState.MediaInactive) {
                flag = true;
            }
        }

        if (!flag) {
            MediaButtonReceiver.unregister();
        }
    }

    @Override
    public final StateStorable saveState() {
        List list = new LinkedList();
        Tab2 browsertab = currentTab;
        for (Iterator iterator = tabs.iterator(); iterator.hasNext(); ) {
            Tab2 browsertab1 = (Tab2) iterator.next();
            byte byte1;
            if (browsertab1 != pendingCloseTab && browsertab1 != pendingTab && !SettingsManager.getInstance()
                    .isSettingOn("private_mode")) {
                byte1 = 1;
            } else {
                byte1 = 0;
            }
            if (byte1 != 0) {
                list.add(browsertab1);
                if (browsertab == null) {
                    browsertab = browsertab1;
                }
            } else if (browsertab1 == browsertab) {
                Tab2 browsertab2;
                if (list.size() > 0) {
                    browsertab2 = (Tab2) list.get(list.size() - 1);
                } else {
                    browsertab2 = null;
                }
                browsertab = browsertab2;
            }
        }

        TabListState tabliststate = new TabListState();
        tabliststate.tabs = new LinkedList();
        for (int i = 0; i < list.size(); i++) {
            Tab2 browsertab3 = (Tab2) list.get(i);
            tabliststate.tabs.add(browsertab3.saveState());
            if (browsertab3 == browsertab) {
                tabliststate.activeTabIndex = i;
            }
        }

        return tabliststate;
    }

    @Override
    public final void clearPendingCloseTab() {
        if (pendingCloseTab != null) {
            if (pendingCloseTab == currentTab) {
                EventBus.post(new TabHolder(pendingCloseTab));
            }
            pendingCloseTab = null;
        }
    }

    /** Closes the panel (the bookmark and history pages) open over the browser. */
    public final void dismissPanels() {
        EventBus.post(new CloseRequestedEvent());
    }

    /**
     * The buttons show only when the current tab allows paging and the button_paging_up_down
     * setting is on. Their ViewStub is inflated the first time they are needed, and otherwise they
     * are set GONE. Needs contentFrame from onCreateView.
     */
    public final void updatePagingButtons() {
        boolean flag;
        if (currentTab != null && currentTab.isPagingEnabled() && SettingsManager.getInstance()
                .isSettingOn("button_paging_up_down")) {
            flag = true;
        } else {
            flag = false;
        }
        if (flag) {
            if (pagingButtons == null) {
                pagingButtons = ((ViewStub) contentFrame.findViewById(2131361969))
                        .inflate();
            }
            pagingButtons.setVisibility(0);
        } else if (pagingButtons != null) {
            pagingButtons.setVisibility(8);
        }
    }

    /** The headset's media button pauses or resumes the tabs' media. */
    @Override
    public final void onMediaKeyPressed() {
        updateMediaPlayback();
    }

    @Override
    public final Activity getHostActivity() {
        return getActivity();
    }

}
