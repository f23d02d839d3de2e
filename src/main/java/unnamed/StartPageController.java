/*
 * Owns the start page view tree: a pager of start-page items over a background image, with fade-in
 * and fade-out animators and a dimmer. Tabs reach it through createView, which maps a start-page
 * URL with an idx query to a TabPresenter. They also reach it through requestShow or
 * deferNavigate, which pass pendingAction to the listener at once when the start page is ready and
 * otherwise queue a TabHolder2 in pendingRequests. Only a request that finds the queue empty is
 * shown directly: showPage pauses the current presenter and posts a TabSwitchTask, and
 * showNextPending removes the finished head and posts the next one. updateBackground fades the
 * background in or out, and dismiss hides it and posts dismissal events.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.opera.android.Dimmer;
import com.opera.android.custom_views.ObservableScrollView;
import com.opera.android.settings.SettingsManager;
import com.opera.android.startpage.StartPageContainerView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class StartPageController implements ViewFactory {
    static SparseArray cache;
    /**
     * Filled once in the static block; a URL's index in the list equals the pager position it
     * names.
     */
    static ArrayList startPageUrls = new ArrayList();
    protected final StartPagePagerAdapter adapter;
    final ImageView backgroundImage;
    protected boolean busy;
    /**
     * Presenter that showPage paused; assigned only when the shared view is a TabPresenter.
     */
    protected TabPresenter currentPage;
    final Dimmer dimmer;
    Animator fadeInAnimation;
    Animator fadeOutAnimation;
    /**
     * Mirrors whether pager paging is enabled; openPage switches pages in place only while it is
     * true.
     */
    private boolean interactive;
    /**
     * Set by markActive and cleared by clearActive; canShowStartPage requires it.
     */
    boolean active;
    /**
     * Value handed to listeners when the start page can be shown at once.
     */
    RefCountedImage pendingAction;
    /**
     * FIFO of TabHolder2 show requests whose head is the request being shown; it is changed only
     * inside the synchronized requestShow and showNextPending.
     */
    private final List pendingRequests = new LinkedList();
    protected final TabHost tabHost;
    protected final StartPageViewPager pager;
    protected final View rootView;
    /**
     * True once showPage has turned a GONE root INVISIBLE; cleared by clearHiddenByUs.
     */
    boolean hiddenByUs;


    static {
        // One URL per pager page in the pager's order (item types 0, 4, 1 and 3, as
        // StartPagePagerAdapter lists them), so indexOfUrl gives the page's position, and -1 for
        // any other URL.
        for (int type : new int[] {0, 4, 1, 3}) {
            startPageUrls.add(urlForIndex(type));
        }
    }

    public StartPageController(TabHost tabHost, Context context) {
        this.tabHost = tabHost;
        this.rootView = LayoutInflater.from(context).inflate(2130903209, null);
        this.backgroundImage = (ImageView) this.rootView.findViewById(R.id.startpage_background);
        this.pager = (StartPageViewPager) this.rootView.findViewById(R.id.startpage);
        // Paging stays disabled until enableInteraction is called.
        setInteractive(false);
        this.adapter = new StartPagePagerAdapter(context, tabHost);
        this.pager.setAdapter(this.adapter);
        // Keeps every page but the current one alive offscreen, e.g. 4 items give a limit of 3, so
        // swiping never rebuilds a page.
        this.pager.setOffscreenPageLimit(this.adapter.getCount() - 1);
        this.dimmer = (Dimmer) this.rootView.findViewById(R.id.dimmer);
        // Tab events are delivered on the main executor.
        EventBus.register(new TabEventHandler(this, (byte) 0), ExecutorRole.Main);
        View findViewById = this.rootView.findViewById(R.id.container);
        // Only a StartPageContainerView container is given the adapter; other container types are
        // left alone.
        if (findViewById instanceof StartPageContainerView) {
            ((StartPageContainerView) findViewById).setViewPagerAdapter(this.adapter);
        }
    }

    static int indexOfUrl(String url) {
        return startPageUrls.indexOf(url);
    }

    static void setCurrentPage(StartPageController controller, int index) {
        // The bounds check runs only with assertions enabled; the page changes without a smooth
        // scroll.
        assert index >= 0 && index < controller.adapter.getCount();
        controller.pager.setCurrentItem(index, false);
    }

    static void updateBackground(StartPageController controller, boolean show, Drawable drawable) {
        View background = controller.rootView.findViewById(R.id.container_background);
        if (background != null) {
            // Visibility is read before anything changes, so the fade decisions below use the
            // prior state.
            int visibility = background.getVisibility();
            if (show) {
                // Showing first cancels any running fade-out.
                if (controller.fadeOutAnimation != null) {
                    controller.fadeOutAnimation.cancel();
                }
                boolean lowEnd = SettingsManager.isLowEndDevice();
                // Without a supplied drawable a default resource is used, and the low-end image
                // effect is not applied to it.
                if (drawable == null) {
                    drawable = background.getContext().getResources().getDrawable(2130838039);
                    lowEnd = false;
                }
                controller.backgroundImage.setImageDrawable(drawable);
                if (lowEnd) {
                    ImageEffects.applyTo(controller.backgroundImage);
                }
                // Fades in only when no fade-in exists and the background was not already visible.
                // Low-end devices unhide at once without an animator, leaving fadeInAnimation
                // null.
                if (controller.fadeInAnimation == null && visibility != View.VISIBLE) {
                    controller.setStartPageHidden(false);
                    EventBus.post(new IntBox(PreloadState.STARTED));
                    if (!SettingsManager.isLowEndDevice()) {
                        if (controller.fadeInAnimation == null) {
                            controller.fadeInAnimation = AnimatorInflater.loadAnimator(DeviceInfo2.getAppContext(), 2131034143);
                            controller.fadeInAnimation.setTarget(controller.backgroundImage);
                            controller.fadeInAnimation.addListener(new TabDetachListener(controller));
                        }
                        controller.fadeInAnimation.start();
                    }
                }
            } else if (controller.fadeInAnimation != null) {
                // Hiding while a fade-in is running only cancels that animation.
                controller.fadeInAnimation.cancel();
            } else if (controller.fadeOutAnimation == null && visibility == View.VISIBLE) {
                // Otherwise, a visible background with no fade-out running is dismissed directly.
                controller.dismiss();
            }
        }
    }

    final void showPage(TabHolder2 tabHolder2, int index) {
        // These preconditions are checked only with assertions on: no presenter is already paused
        // and the controller is not busy.
        assert currentPage == null;
        assert !busy;
        // Pauses the presenter currently in the shared browser view, if there is one, before the
        // request is shown.
        TabView activeView = PageBrowserView.sharedView;
        if (activeView instanceof TabPresenter) {
            this.currentPage = (TabPresenter) activeView;
            this.currentPage.pause();
        }
        // Lay the start page out without showing it yet.
        if (this.rootView.getVisibility() == View.GONE) {
            // INVISIBLE lets the start page be laid out while it stays unseen.
            this.rootView.setVisibility(View.INVISIBLE);
            this.hiddenByUs = true;
        }
        postShow(tabHolder2, index);
    }

    private void setInteractive(boolean interactive) {
        this.interactive = interactive;
        this.pager.setPagingEnabled(interactive);
    }

    /**
     * E.g. index 4 gives the start-page URL with idx=4, which createView parses back into a
     * position.
     */
    public static String urlForIndex(int i) {
        return "operaui://startpage?idx=" + i;
    }

    static void enableInteraction(StartPageController controller) {
        controller.setInteractive(true);
    }

    /**
     * Resumes the request's tab now and posts the switch to run after the current message, on the
     * looper of the calling thread.
     */
    private void postShow(TabHolder2 tabHolder2, int index) {
        TabSwitchTask runnable = new TabSwitchTask(this, tabHolder2, index);
        tabHolder2.tab.resume();
        new Handler().post(runnable);
    }

    /**
     * Background and container toggle oppositely: hidden removes the background and shows the
     * container, while shown makes the background visible and the container invisible.
     */
    private void setStartPageHidden(boolean hidden) {
        ViewUtils.setVisibilityCompat(this.rootView.findViewById(R.id.container_background), hidden ? View.GONE : View.VISIBLE);
        ViewUtils.setVisibilityCompat(this.rootView.findViewById(R.id.container), hidden ? View.VISIBLE : View.INVISIBLE);
    }

    static void clearActive(StartPageController controller) {
        controller.active = false;
    }

    final boolean canShowStartPage() {
        // This container is looked up under the main activity's root view, not under rootView.
        View findViewById = DeviceInfo2.getMainActivity().findViewById(R.id.root).findViewById(R.id.container);
        // Ready only in portrait, while active, on the page for item type 1, and with that
        // container visible.
        return DeviceInfo.isPortrait(DeviceInfo2.getMainActivity()) && this.active && this.pager.getCurrentItem() == this.adapter.findItemPosition(1) && findViewById != null && findViewById.getVisibility() == View.VISIBLE;
    }

    final synchronized boolean showNextPending(int index) {
        boolean z;
        assert !this.pendingRequests.isEmpty();
        // Drops the finished head. If another request is waiting, it is shown at the given index
        // and true is returned; otherwise the result is false.
        this.pendingRequests.remove(0);
        if (this.pendingRequests.isEmpty()) {
            z = false;
        } else {
            postShow((TabHolder2) this.pendingRequests.get(0), index);
            z = true;
        }
        return z;
    }

    final void dismiss() {
        // Restores full alpha and unit scale so a later show does not start from a faded-out
        // image.
        resetImage();
        setStartPageHidden(true);
        EventBus.post(new StartPageDismissedEvent());
        EventBus.post(new IntBox(PreloadState.FINISHED));
        // Returns to fullscreen only when the fullscreen setting is on.
        if (SettingsManager.getInstance().isSettingOn("fullscreen")) {
            DeviceInfo2.getMainActivity().setFullscreen(true, true, false);
        }
    }

    final void resetImage() {
        this.backgroundImage.setImageDrawable(null);
        IoUtils.setAlpha(this.backgroundImage, 1.0f);
        IoUtils.setScaleX(this.backgroundImage, 1.0f);
        IoUtils.setScaleY(this.backgroundImage, 1.0f);
    }

    static boolean markActive(StartPageController controller) {
        // Always returns true.
        controller.active = true;
        return true;
    }

    static boolean clearHiddenByUs(StartPageController controller) {
        controller.hiddenByUs = false;
        // Always returns false.
        return false;
    }

    static Animator clearFadeInAnimation(StartPageController controller) {
        controller.fadeInAnimation = null;
        // Always returns null after clearing the field.
        return null;
    }

    static void startFadeOut(StartPageController controller) {
        // The fade-out animator is built once and reused, so its listener is attached only at
        // creation.
        if (controller.fadeOutAnimation == null) {
            controller.fadeOutAnimation = AnimatorInflater.loadAnimator(DeviceInfo2.getAppContext(), 2131034144);
            controller.fadeOutAnimation.setTarget(controller.backgroundImage);
            controller.fadeOutAnimation.addListener(new FadeOutListener(controller));
        }
        controller.fadeOutAnimation.start();
    }

    static Animator clearFadeOutAnimation(StartPageController controller) {
        controller.fadeOutAnimation = null;
        // Always returns null after clearing the field.
        return null;
    }

    @Override
    public final TabView createView(Uri uri) {
        int i;
        try {
            // A missing or non-numeric idx throws NumberFormatException, and an opaque URI throws
            // UnsupportedOperationException; both give -1.
            i = this.adapter.findItemPosition(Integer.parseInt(uri.getQueryParameter("idx")));
        } catch (NumberFormatException | UnsupportedOperationException e) {
            i = -1;
        }
        // Any out-of-range position falls back to the page for item type 1, e.g. idx=abc opens
        // that page.
        if (i < 0 || i >= this.adapter.getCount()) {
            i = this.adapter.findItemPosition(1);
        }
        return new TabPresenter(this, i, this.pager, this.adapter);
    }

    public final String getUrl() {
        // Returns the adapter's page title for item type 1.
        return this.adapter.getPageTitle2(this.adapter.findItemPosition(1));
    }

    public final void openPage(int position) {
        // While the start page itself is showing and interactive, the pager switches page in
        // place; otherwise the active tab navigates to the start-page URL for that item type.
        if ((PageBrowserView.sharedView instanceof TabPresenter) && this.interactive) {
            ObservableScrollView notifierScrollView = this.adapter.getPageScrollView(this.pager.getCurrentItem());
            if (notifierScrollView != null) {
                // Stop a drag or fling that is still going before switching pages.
                boolean scrolling;
                // Reads the scroll view's private drag flag by reflection and treats it as false
                // if the flag cannot be read.
                if ((Boolean) ReflectionUtils.getFieldValue(notifierScrollView, "mIsBeingDragged", Boolean.valueOf(false))) {
                    scrolling = true;
                } else {
                    Object finished;
                    boolean scrollerFinished;
                    // If the scroller's isFinished result cannot be obtained as a Boolean, the
                    // scroller counts as finished.
                    if (notifierScrollView.scroller != null && (finished = ReflectionUtils.invokeMethod(notifierScrollView.scroller, "isFinished", null, new Object[0])) instanceof Boolean) {
                        scrollerFinished = (Boolean) finished;
                    } else {
                        scrollerFinished = true;
                    }
                    // Counts as scrolling if either the scroller or the fling helper is still
                    // moving.
                    scrolling = !(scrollerFinished & notifierScrollView.flingHelper.isFinished());
                }
                if (scrolling && this.pager.getCurrentItem() != this.adapter.findItemPosition(position)) {
                    notifierScrollView.smoothScrollBy(0, 0);
                }
            }
            this.pager.setCurrentItem(this.adapter.findItemPosition(position), true);
            return;
        }
        this.tabHost.getActiveTab().openUrlWithSource(urlForIndex(position), NavigationSource.UiLink);
    }

    public final synchronized void requestShow(TabPresenter page, EventListener listener, int index) {
        // When the start page is ready, the listener receives pendingAction at once and nothing is
        // queued.
        if (canShowStartPage()) {
            listener.onEvent(this.pendingAction);
        } else {
            TabHolder2 tabHolder2 = new TabHolder2(page, listener, (byte) 0);
            // Appends at the end; only a request that finds the queue empty starts showing, and
            // later ones wait for showNextPending.
            this.pendingRequests.add(this.pendingRequests.size(), tabHolder2);
            if (this.pendingRequests.size() <= 1) {
                // A page the pager is still restoring is shown one message later instead of
                // immediately.
                if (this.pager.getRestoringStateOperaPage() == page) {
                    new Handler().post(new DeferredShowRunnable(this, tabHolder2, index));
                } else {
                    showPage(tabHolder2, index);
                }
            }
        }
    }

    public final int getCurrentPageType() {
        StartPagePagerAdapter adapter = this.adapter;
        int currentItem = this.pager.getCurrentItem();
        // Item type of the current pager page.
        return ((StartPageItem) adapter.items.get(currentItem)).getItemType();
    }

    public final void deferNavigate(TabPresenter tabPresenter, EventListener listener, int index) {
        if (canShowStartPage()) {
            listener.onEvent(this.pendingAction);
        } else {
            // Otherwise requestShow is retried on a later message and queues the request if the
            // start page is still not ready.
            new Handler().post(new DeferredNavigateRunnable(this, tabPresenter, listener, index));
        }
    }

    public final void selectPage(int i) {
        // Jumps without animation to the page for item type i.
        this.pager.setCurrentItem(this.adapter.findItemPosition(i), false);
    }
}
