package unnamed;

/**
 * Ids of the page context menu entries; SwitchMaps.menuActionMap turns them into the cases of
 * BrowserTabController.onMenuAction.
 */
public final class ContextMenuAction {
    public static final int OPEN_IMAGE_IN_NEW_TAB = 1;
    public static final int OPEN_IN_NEW_TAB = 3;
    public static final int OPEN_IN_PRIVATE_TAB = 4;
    public static final int PLAY_VIDEO = 6;
    public static final int SAVE_IMAGE = 7;
    public static final int COPY_SELECTION = 8;
    public static final int COPY_IMAGE_LINK = 9;

    private ContextMenuAction() {
    }
}
