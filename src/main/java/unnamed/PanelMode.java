package unnamed;

/**
 * What a PanelEvent asks of the side panel: open it, close it, or hide it at once.
 */
public enum PanelMode {
    OPEN,
    CLOSED,
    HIDDEN
}
