package unnamed;

/**
 * Request to show the saved-pages folder setting; the listener hears when a folder was picked.
 */
public final class ReloadRequest {
    public final CompletionCallback listener;

    public ReloadRequest() {
        this(null);
    }

    public ReloadRequest(CompletionCallback listener) {
        this.listener = listener;
    }
}
