package unnamed;

/**
 * The panel is being shown.
 */
public final class PanelShowEvent {
}
