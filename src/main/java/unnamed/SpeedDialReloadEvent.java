package unnamed;

/**
 * Asks to reload the speed dial farm page.
 */
public final class SpeedDialReloadEvent {
}
