package unnamed;

/**
 * Asks for the long text editor.
 */
public final class LongTextEditEvent {
}
