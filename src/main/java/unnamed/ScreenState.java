package unnamed;

/**
 * A saved state of the main screen, as the screen's state holder keeps it (null: none).
 */
public class ScreenState {
}
