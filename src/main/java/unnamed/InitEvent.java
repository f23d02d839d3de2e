package unnamed;

/**
 * The bottom navigation bar finished inflating: its handler takes the fixed defaults.
 */
public final class InitEvent extends DefaultFlags {
}
