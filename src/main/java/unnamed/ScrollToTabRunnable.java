/*
 * Starts two binding chains with a 20 ms first delay: one walks toward lower indices from
 * fromPosition, the other toward higher indices from toPosition, so items fill in outward from
 * both ends.
 */
package unnamed;

public final class ScrollToTabRunnable implements Runnable {
    final TabListAdapter adapter;
    final int fromPosition;
    final int toPosition;

    public ScrollToTabRunnable(final TabListAdapter adapter,
                               final int fromPosition, final int toPosition) {
        this.adapter = adapter;

        this.fromPosition = fromPosition;
        this.toPosition = toPosition;
    }

    @Override
    public final void run() {
        final int delay = 20;

        TabListAdapter.bindAndScheduleNext(adapter, fromPosition, false, delay);
        TabListAdapter.bindAndScheduleNext(adapter, toPosition, true, delay);
    }
}
