package unnamed;

/**
 * The main UI finished drawing its first frame.
 */
public final class MainUiDrawnEvent {
}
