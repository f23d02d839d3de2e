package unnamed;

/**
 * The panel is being hidden.
 */
public final class PanelHideEvent {
}
