/*
 * Forwards a credentials outcome to owner.b: onSubmit passes both strings, and onCancelled passes
 * two nulls.
 */
package unnamed;

final class WebCallbacks implements CredentialsListener {
    final ObmlViewport owner;

    WebCallbacks(ObmlViewport obmlviewport) {
        this.owner = obmlviewport;
    }

    @Override
    public void onCancelled() {
        owner.b(null, null);
    }

    @Override
    public void onSubmit(String string, String string1) {
        owner.b(string, string1);
    }
}
