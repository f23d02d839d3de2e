/*
 * A share handler that posts any shared text as a StringEvent2 on the event bus. It keeps the
 * FavoritesManager it was built with.
 */
package unnamed;

public final class SearchTextListener extends ShareHandle {
    final FavoritesManager manager;

    private SearchTextListener(final FavoritesManager manager) {
        this.manager = manager;
    }

    public SearchTextListener(final FavoritesManager manager, final byte unused) {
        this(manager);
    }

    @Override
    public final void share(final String text) {
        EventBus.post(new StringEvent2(text));
    }
}
