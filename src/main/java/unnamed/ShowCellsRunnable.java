/*
 * Retries refillVisibleCells from the message queue when setScrollOffset could not fill cells at
 * once.
 */
package unnamed;

final class ShowCellsRunnable implements Runnable {
    final FavoriteGridView owner;

    ShowCellsRunnable(FavoriteGridView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.refillVisibleCells();
    }
}
