package unnamed;

/**
 * Asks to close the fragment with the given tag.
 */
public final class CloseFragmentEvent {
    public final String tag;

    public CloseFragmentEvent(String tag) {
        this.tag = tag;
    }
}
