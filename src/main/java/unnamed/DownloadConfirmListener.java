package unnamed;

/**
 * When the transition stops, posts the download_confirm_fragment text action.
 */
final class DownloadConfirmListener extends AnimatorListener2 {
    final MainEventHandler owner;

    DownloadConfirmListener(MainEventHandler owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onStop(TransitionState state) {
        EventBus.post(new TextAction("download_confirm_fragment"));
    }
}
