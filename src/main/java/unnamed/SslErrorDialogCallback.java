package unnamed;

/**
 * Asked to show the dialog for a page's certificate error.
 */
public interface SslErrorDialogCallback {
    void onShowError();
}
