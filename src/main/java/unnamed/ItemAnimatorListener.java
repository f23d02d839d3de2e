package unnamed;

/**
 * Relayouts the grid both when an animation starts and when it stops.
 */
final class ItemAnimatorListener extends DefaultEventListener {
    final FavoriteGridView host;

    ItemAnimatorListener(FavoriteGridView host) {
        this.host = host;
    }

    @Override
    public final void onStart(TransitionState animation) {
        this.host.requestLayout();
    }

    @Override
    public final void onStop(TransitionState animation) {
        this.host.requestLayout();
    }
}
