package unnamed;

/**
 * The main UI was drawn for the first time; the initial state may now be loaded.
 */
public final class SplashEvent {
}
