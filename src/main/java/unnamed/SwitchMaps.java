package unnamed;

/**
 * Lookup tables that turn enum ordinals or int constants into the case numbers of the switch
 * statements in BrowserTabController. Unlisted slots stay 0 and fall to a switch's default.
 */
final class SwitchMaps {
    /** Indexed by ContextMenuAction id minus 1. */
    static final int[] menuActionMap = new int[9];
    static final int[] navigationSourceMap = new int[NavigationSource.values().length];
    static final int[] permissionTypeMap = new int[PermissionType.values().length];

    static {
        menuActionMap[ContextMenuAction.OPEN_IMAGE_IN_NEW_TAB - 1] = 1;
        menuActionMap[ContextMenuAction.OPEN_IN_NEW_TAB - 1] = 3;
        menuActionMap[ContextMenuAction.OPEN_IN_PRIVATE_TAB - 1] = 4;
        menuActionMap[ContextMenuAction.COPY_IMAGE_LINK - 1] = 2;
        menuActionMap[ContextMenuAction.SAVE_IMAGE - 1] = 7;
        menuActionMap[ContextMenuAction.COPY_SELECTION - 1] = 8;
        menuActionMap[ContextMenuAction.PLAY_VIDEO - 1] = 9;

        navigationSourceMap[NavigationSource.Bookmark.ordinal()] = 1;
        navigationSourceMap[NavigationSource.Link.ordinal()] = 2;
        navigationSourceMap[NavigationSource.History.ordinal()] = 3;
        navigationSourceMap[NavigationSource.LeftScreen.ordinal()] = 4;

        permissionTypeMap[PermissionType.FullscreenPermission.ordinal()] = 1;
        permissionTypeMap[PermissionType.GeolocationPermission.ordinal()] = 2;
        permissionTypeMap[PermissionType.UserMediaPermission.ordinal()] = 3;
        permissionTypeMap[PermissionType.QuotaPermission.ordinal()] = 4;
    }

    private SwitchMaps() {
    }
}
