package unnamed;

/**
 * Shows or hides the panel.
 */
public final class PanelSwitchEvent {
    public final boolean show;

    public PanelSwitchEvent(boolean show) {
        this.show = show;
    }
}
