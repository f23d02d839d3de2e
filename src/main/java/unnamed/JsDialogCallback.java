package unnamed;

/**
 * The answer to a page script's alert, confirm or prompt on the engine (OBML) path: whether it
 * was accepted and the text entered.
 */
final class JsDialogCallback implements SimpleCallback {
    final ObmlViewport viewport;
    boolean accepted;
    String text;

    JsDialogCallback(ObmlViewport viewport) {
        this.viewport = viewport;
    }

    @Override
    public final void onAccept() {
        accepted = true;
    }

    @Override
    public final void onAcceptWithText(String text) {
        accepted = true;
        this.text = text;
    }
}
