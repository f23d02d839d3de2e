package unnamed;

/**
 * The long text editor was hidden.
 */
public final class LongTextEditHiddenEvent {
}
