package unnamed;

/**
 * Visibility of the clipboard search popup.
 */
public enum PanelState {
    HIDDEN,
    SHOWN
}
