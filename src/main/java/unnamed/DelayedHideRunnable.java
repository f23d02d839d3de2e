/*
 * Posted by DelayedHideListener after its animation ends, it hides the owner's bubble, passing
 * false.
 */
package unnamed;

final class DelayedHideRunnable implements Runnable {
    final DelayedHideListener listener;

    DelayedHideRunnable(DelayedHideListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.owner.hideBubble(false);
    }
}
