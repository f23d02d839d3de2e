/*
 * Event-bus subscriber that FavoriteFolderFragment registers from onAttach to onDetach. It closes
 * the popup when input is toggled or the folder is removed, and passes folder toggle state to
 * setVisible.
 */
package unnamed;

final class FolderBusSubscriber {
    final FavoriteFolderFragment fragment;

    private FolderBusSubscriber(FavoriteFolderFragment fragment) {
        this.fragment = fragment;
    }

    FolderBusSubscriber(FavoriteFolderFragment fragment, byte unused) {
        this(fragment);
    }

    @Subscribe
    public final void onInputEnabled(ToggleFlag event) {
        fragment.inputEnabled = event.enabled;
        fragment.closeFolder();
    }

    @Subscribe
    public final void onItemRemoved(ItemRemovedEvent event) {
        // folder is nulled before closeFolder so the title is not written into the removed folder.
        if (event.item == fragment.folder) {
            fragment.folder = null;
            fragment.closeFolder();
        }
    }

    @Subscribe
    public final void onFolderToggle(FolderToggleEvent event) {
        fragment.setVisible(event.enabled);
    }
}
