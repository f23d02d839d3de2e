package unnamed;

/**
 * When the hide animation stops, dismisses the bubble if there is one and clears the owner's
 * reference to it.
 */
final class PanelHideListener extends AnimatorListener2 {
    final MainEventHandler owner;

    PanelHideListener(MainEventHandler owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onStop(TransitionState state) {
        if (this.owner.bubble != null) {
            this.owner.bubble.dismiss();
            MainEventHandler.clearBubble(this.owner);
        }
    }
}
