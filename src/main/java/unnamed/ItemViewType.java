package unnamed;

/**
 * Kinds of cell view in the speed dial grid; views are recycled per kind.
 */
public enum ItemViewType {
    SINGLE_FAVORITE_VIEW_TYPE,
    FOLDER_VIEW_TYPE,
    LEGACY_BOOKMARK_FOLDER_VIEW_TYPE
}
