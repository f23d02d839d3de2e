package unnamed;

/**
 * Scrolls the OBML page to a position after pending input has been dropped (see
 * ObmlViewport.scrollToPosition).
 */
final class ScrollTask implements Runnable {
    final ObmlViewport owner;
    final int x;
    final int y;

    ScrollTask(ObmlViewport owner, int x, int y) {
        this.owner = owner;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        owner.q(x, y);
    }
}
