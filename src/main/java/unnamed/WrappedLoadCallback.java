/*
 * Filters load results for a BrowserTabController: once the owner is closing, results are dropped.
 * Otherwise a non-null image goes to handleImage first, and then every result, null included,
 * reaches the delegate if one is set.
 */
package unnamed;

final class WrappedLoadCallback implements EventListener {
    final BrowserTabController owner;
    private final EventListener delegate;

    public WrappedLoadCallback(BrowserTabController owner, EventListener delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public final void onEvent(RefCountedImage image) {
        if (!this.owner.closing) {
            if (image != null) {
                this.owner.handleImage(image);
            }
            if (this.delegate != null) {
                this.delegate.onEvent(image);
            }
        }
    }
}
