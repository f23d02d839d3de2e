package unnamed;

/**
 * States of the start page search bar.
 */
public enum SearchBarState {
    DEFAULT,
    EXPANDED,
    TRANSITIONING,
    EDITING,
    ACTIVE,
    PREVIEW
}
