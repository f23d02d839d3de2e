/*
 * Integer view-type constants; FavoriteFolderAdapter.bindView compares its type argument with
 * ENTRY_VIEW_TYPE.
 */
package unnamed;

public final class ViewTypes {
    public static final int FOLDER_VIEW_TYPE = 1;
    public static final int ENTRY_VIEW_TYPE = 2;
    private static final int[] VALUES = {FOLDER_VIEW_TYPE, ENTRY_VIEW_TYPE};

    protected ViewTypes() {
    }
}
