/*
 * Dimmer layer listener for the start page. A tap posts FolderToggleEvent(false), which
 * StartPageEventHandler handles by unlocking scroll, turning paging back on and removing the
 * dimmer layer.
 */
package unnamed;

import com.opera.android.startpage.StartPageContainerView;

public final class StartPageBusyCallback implements LifecycleListener {
    final StartPageContainerView startPage;

    public StartPageBusyCallback(StartPageContainerView startPage) {
        this.startPage = startPage;
    }


    @Override
    public final void onDimmerClick() {
        EventBus.post(new FolderToggleEvent(false));
    }
}
