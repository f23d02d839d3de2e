package unnamed;

/**
 * Asks to close the fragment with the given tag.
 */
public final class FragmentEvent {
    public final String tag;

    public FragmentEvent(String tag) {
        this.tag = tag;
    }
}
