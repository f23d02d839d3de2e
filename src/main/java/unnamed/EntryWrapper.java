package unnamed;

/**
 * Tells that a plugin is wanted: its download should start and its row be updated.
 */
public final class EntryWrapper {
    public final Plugin info;

    public EntryWrapper(Plugin info) {
        this.info = info;
    }
}
