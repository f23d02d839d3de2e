/*
 * Event-bus subscriber that keeps a StartPageContainerView in step with app-wide events. Each
 * @Subscribe method handles one event type: it may cancel the expand animation, pass on usage
 * numbers, lock scrolling and paging, change icon or stats visibility, recolour, or rebuild the
 * background. The handler keeps no state of its own besides the container reference and works
 * through the container's accessors. Views or animations that may not exist yet are null-checked
 * before use.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.opera.android.Dimmer;
import com.opera.android.custom_views.ObservableScrollView;
import com.opera.android.startpage.StartPageContainerView;

public final class StartPageEventHandler {
    final StartPageContainerView startPage;
    private StartPageEventHandler(StartPageContainerView startPage) {
        this.startPage = startPage;
    }

    @Subscribe
    public final void onIntBox(IntBox event) {
        // Only a stored animation is cancelled; StartPageLayoutListener clears the reference when
        // the animation ends, so a finished one is skipped here.
        if (StartPageContainerView.getExpandAnimation(startPage) != null) {
            StartPageContainerView.getExpandAnimation(startPage).cancel();
        }

    }

    @Subscribe
    public final void onUsageEvent(UsageEvent event) {
        startPage.setRemainingTime(event.totalBytes, event.totalSaved);
    }

    @Subscribe
    public final void onFolderToggle(FolderToggleEvent event) {
        // Enabled locks scrolling and turns off page swipes; disabled does the reverse.
        startPage.scrollLocked = event.enabled;
        startPage.viewPager.setPagingEnabled(!event.enabled);
        Dimmer dimmer = (Dimmer) startPage.findViewById(R.id.dimmer);
        if (dimmer != null) {
            // The dimmer layer is only shown when not in landscape. Removal does not check
            // orientation, so a layer shown earlier is removed even after a rotation.
            if (!startPage.landscape && event.enabled) {
                dimmer.showLayer(startPage.eventHandler);
            }

            if (!event.enabled) {
                dimmer.removeLayer(startPage.eventHandler, false);
            }
        }

    }

    @Subscribe
    public final void onNamedId(NamedId event) {
        if (StartPageContainerView.getRightIcon(startPage) != null) {
            // 0 and 8 are View.VISIBLE and View.GONE, so the icon shows for any id other than -1.
            StartPageContainerView.getRightIcon(startPage).setVisibility(event.id != -1 ? 0 : 8);
        }

    }

    @Subscribe
    public final void onTextEvent(TextEvent event) {
        // Only the exact text "compression" triggers an update; other texts are ignored.
        if (event.text.equals("compression")) {
            startPage.updateCompressionState();
        }

    }

    @Subscribe
    public final void onRefresh(RefreshEvent event) {
        if (StartPageContainerView.getBackgroundView(startPage) != null) {
            StartPageContainerView.getBackgroundView(startPage).invalidate();
        }

        // Page colours depend on the current scroll position, so each refresh recomputes them from
        // getScrolledY.
        startPage.updatePageColors(startPage.getScrolledY());
        if (StartPageContainerView.getWaves(startPage) != null) {
            StartPageContainerView.getWaves(startPage).updateColors();
        }

    }

    @Subscribe
    public final void onBoolEvent(BoolEvent event) {
        // Any BoolEvent, whatever its flag, un-hides a collapsed start page.
        if (StartPageContainerView.isCollapsed(startPage)) {
            startPage.setHidden(false);
        }

    }

    @Subscribe
    public final void onPageInstantiated(PageInstantiatedEvent event) {
        startPage.setupPage(event.view);
    }

    @Subscribe
    public final void onBooleanHolder(BooleanHolder5 event) {
        View view = startPage.findViewById(R.id.compression_stats);
        // INVISIBLE rather than GONE keeps the stats view's space in the layout.
        int visibility = event.enabled ? View.VISIBLE : View.INVISIBLE;
        // Visibility is only set when it differs from the current value.
        if (view != null && view.getVisibility() != visibility) {
            ViewUtils.setVisibilityCompat(view, visibility);
        }

    }

    @Subscribe
    public final void onFlagsHolder(FlagsHolder event) {
        if (event.visible) {
            ObservableScrollView activeScrollView = startPage.getActiveScrollView();
            if (activeScrollView != null) {
                // Scrolls smoothly to the minimum scroll offset and keeps the horizontal position.
                activeScrollView.smoothScrollTo(activeScrollView.getScrollX(), startPage.getMinScrolledY());
            }
        }

    }

    @Subscribe
    public final void onShareCard(ShareCard event) {
        // The subtitle is passed when non-empty, else the title; the first argument is the negated
        // enabled flag.
        startPage.setBackground(!event.enabled, TextUtils.isEmpty(event.subtitle) ? event.title : event.subtitle, event.image);
    }


    public StartPageEventHandler(StartPageContainerView startPage, byte marker) {
        this(startPage);
    }
}
