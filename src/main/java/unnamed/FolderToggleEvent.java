package unnamed;

/**
 * Turns the favorites manage (folder) mode on or off; the bottom bar, action bar, start page
 * and folder views follow it.
 */
public final class FolderToggleEvent {
    public final boolean enabled;
    public final boolean visible;
    public final boolean folder;

    public FolderToggleEvent(boolean enabled) {
        this.enabled = enabled;
        this.visible = enabled;
        this.folder = enabled;
    }
}
