/*
 * Event-bus subscriber that handles tab events for one TabMenu: it forwards creation and closing
 * to the menu, scrolls the tab container to the affected tab, and manages each tab's session
 * bitmap. handleThumbnailUpdate turns an incoming image into a bitmap sized for the container and
 * stores it on the tab with setTabSession, reusing the current bitmap when it fits.
 */
package unnamed;

import com.opera.android.TabContainer;
import com.opera.android.TabMenu;

final public class TabMenuEventHandler {

    final TabMenu menu;

    private TabMenuEventHandler(final TabMenu menu) {
        this.menu = menu;
    }

    /**
     * The byte argument is ignored.
     */
    public TabMenuEventHandler(final TabMenu menu, final byte unused) {
        this(menu);
    }

    @Subscribe
    public final void handleTabChanged(final TabWrapper wrapper) {
        menu.onTabCreated(wrapper.tab);
    }

    @Subscribe
    public final void handleTabAdded(final TabOpenedEvent evt) {
        final TabContainer container = TabMenu.getTabContainer(menu);
        container.scrollToTab(evt.tab);

        // After scrolling, a TabMenuShownRunnable is queued to collapse the menu if tabs were
        // marked loaded, and a menu update is scheduled.
        menu.post(new TabMenuShownRunnable(this));
        TabMenu.postUpdate(menu);
    }

    @Subscribe
    public final void handleTabActivated(final TabEvent evt) {
        final TabContainer container = TabMenu.getTabContainer(menu);
        final Tab2 tab = evt.tab;
        // The DeviceInfo layout drops the tab's bitmap and refreshes the list with this tab as
        // active; the other layout asks the tab for a deferred capture delivered to
        // ThumbnailCallback.
        if (DeviceInfo.isEnabled()) {
            tab.setTabSession(null, false);
            container.tabListView.updateTabs(container.getTabs(), true, tab);
        } else {
            tab.handleEvent(new ThumbnailCallback(container, tab),
                    CaptureMode.DEFERRED, container.tabSpacing);
        }
    }

    @Subscribe
    public final void handleThumbnailUpdate(final ViewRequestEvent evt) {
        // An animating flag set by TabMenuShowRunnable becomes a menu update once a thumbnail
        // arrives, and is cleared.
        if (TabMenu.isAnimating(menu)) {
            TabMenu.postUpdate(menu);
            TabMenu.setAnimating(menu, false);
        }

        final BitmapHolder2 bitmapRef;
        final int maxWidth;
        final int maxHeight;
        final int width;
        final int height;

        // the size comes from the surface if there is one, else from the snapshot
        final ThumbnailSource source = evt.source;
        if (source.surface != null) {
            width = source.surface.getWidth();
        } else {
            assert source.snapshot != null;
            width = source.snapshot.bitmap.getWidth();
        }
        if (source.surface != null) {
            height = source.surface.getHeight();
        } else {
            assert source.snapshot != null;
            height = source.snapshot.bitmap.getHeight();
        }

        // request a scaled bitmap
        // just bail-out when dimensions are zero or negative
        if (width > 0 && height > 0) {
            // Target size comes from the container's fit for this width and height; a new bitmap
            // is created when the tab has none, its size differs, or drawing into it fails.
            maxWidth = TabContainer.fitTabWidthScale(width, height);
            maxHeight = TabContainer.fitTabHeightScale(width, height);

            // retrieve item bitmap reference
            final BitmapHolder2 thumbnailRef = evt.tab.getTabSession();
            if (thumbnailRef == null) {
                bitmapRef = evt.source.getImage().createBitmap(maxWidth, maxHeight);
            } else if (thumbnailRef.bitmap.getWidth() != maxWidth || thumbnailRef.bitmap.getHeight() != maxHeight) {
                bitmapRef = evt.source.getImage().createBitmap(maxWidth, maxHeight);
            } else {
                // reuse the current thumbnail if the image can be drawn into it
                if (!evt.source.getImage().drawInto(thumbnailRef.bitmap)) {
                    bitmapRef = evt.source.getImage().createBitmap(maxWidth, maxHeight);
                } else {
                    bitmapRef = thumbnailRef;
                    // Every bitmap is released below after setTabSession, so a reused one is
                    // retained first to keep the counts even.
                    bitmapRef.retain();
                }
            }
        } else {
            bitmapRef = null;
        }

        // The handler's own reference is released once the tab holds the bitmap; a zero or
        // negative source size clears the tab's bitmap instead.
        if (bitmapRef != null) {
            evt.tab.setTabSession(bitmapRef, true);
            bitmapRef.release();
        } else {
            evt.tab.setTabSession(null, false);
        }
    }
    @Subscribe
    public final void handleTabRemoved(final TabClosedEvent evt) {
        menu.onTabClosed(evt.tab);
    }

    @Subscribe
    public final void handleTabDismissed(final ForwardEvent evt) {
        // The tab leaves the container before its bitmap is cleared.
        TabMenu.getTabContainer(menu).removeTab(evt.tab);
        evt.tab.setTabSession(null, false);
    }

    @Subscribe
    public final void handleTabFocus(final NonCancelableEvent evt) {
        // A false value marks the tab's thumbnail dirty; the container scrolls to the tab either
        // way.
        if (!evt.value) {
            TabMenu.markThumbnailDirty(menu, evt.tab);
        }

        final TabContainer container = TabMenu.getTabContainer(menu);
        container.scrollToTab(evt.tab);
    }

    @Subscribe
    public final void handleTabUpdated(final StringBooleanEvent evt) {
        final TabContainer container = TabMenu.getTabContainer(menu);
        container.scrollToTab(evt.tab);
    }
}
