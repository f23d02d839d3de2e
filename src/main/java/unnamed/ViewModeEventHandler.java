/*
 * An event-bus subscriber that sets the add-favorite item's count from view-mode changes. The mode
 * mapped to case 1 sets it to 1, which makes it count as in favorites, and case 2 sets it to 0.
 * Other modes leave the count unchanged.
 */
package unnamed;

final class ViewModeEventHandler {
    final AddFolderItem folder;

    private ViewModeEventHandler(final AddFolderItem folder) {
        this.folder = folder;
    }

    ViewModeEventHandler(final AddFolderItem folder, final byte unused) {
        this(folder);
    }

    @Subscribe
    public final void onViewModeChanged(final CountHolder event) {
        switch (ViewModeSwitchMap.cases[event.value - 1]) {
            case 1:
                folder.setCount(1);
                break;
            case 2:
                folder.setCount(0);
                break;
        }
    }
}
