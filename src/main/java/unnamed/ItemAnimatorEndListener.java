package unnamed;

/**
 * Relayouts the grid on start as well as on stop; onStart delegates to onStop.
 */
final class ItemAnimatorEndListener extends DefaultEventListener {
    final PendingLayoutController owner;

    ItemAnimatorEndListener(PendingLayoutController owner) {
        this.owner = owner;
    }

    @Override
    public final void onStart(TransitionState animation) {
        this.onStop(animation);
    }

    @Override
    public final void onStop(TransitionState animation) {
        this.owner.host.requestLayout();
    }
}
