package unnamed;

/**
 * An entry of a menu: what it does when chosen (onAction), and the ids of the link menu entries
 * beside those of ContextMenuAction (values start at 1).
 */
public interface MenuAction {
    int COPY_LINK = 2;
    int OPEN_IN_NEW_TAB = ContextMenuAction.OPEN_IN_NEW_TAB;
    int SHARE_LINK = 5;

    void onAction();

    static int[] values() {
        return new int[] {ContextMenuAction.OPEN_IMAGE_IN_NEW_TAB, COPY_LINK, OPEN_IN_NEW_TAB,
                ContextMenuAction.OPEN_IN_PRIVATE_TAB, SHARE_LINK, ContextMenuAction.PLAY_VIDEO,
                ContextMenuAction.SAVE_IMAGE, ContextMenuAction.COPY_SELECTION, ContextMenuAction.COPY_IMAGE_LINK};
    }
}
