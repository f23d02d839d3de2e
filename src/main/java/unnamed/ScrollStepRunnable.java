/*
 * One delayed step of the binding chain started by TabListAdapter.bindAndScheduleNext; it moves
 * one position in its direction and passes on a slightly longer delay.
 */
package unnamed;

final class ScrollStepRunnable implements Runnable {
    final TabListAdapter adapter;
    final boolean forward;
    final int position;
    final int delay;

    ScrollStepRunnable(final TabListAdapter adapter, final boolean forward,
                       final int position, final int delay) {
        this.adapter = adapter;
        this.forward = forward;
        this.position = position;
        this.delay = delay;
    }

    @Override
    public final void run() {
        final int index;
        if (forward) {
            index = position + 1;
        } else {
            index = position - 1;
        }

        final int step;
        // Delays below 100 ms grow by 20 per step, e.g. 20, 40, 60, 80, 100, and then stay at 100.
        if (delay < 100L) {
            step = (int) (delay + 20L);
        } else {
            step = delay;
        }
        TabListAdapter.bindAndScheduleNext(adapter, index, forward, step);
    }
}
