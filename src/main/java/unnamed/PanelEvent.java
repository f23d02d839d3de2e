package unnamed;

/**
 * The panel was opened, closed or hidden; without a mode the panel is asked to open.
 */
public final class PanelEvent {
    public final PanelMode mode;

    public PanelEvent() {
        this(PanelMode.OPEN);
    }

    public PanelEvent(PanelMode mode) {
        this.mode = mode;
    }
}
