package unnamed;

import java.util.ArrayList;

/**
 * Runs a list of pings on the ping handler's thread; a timed run first forgives earlier failures.
 */
final class PostPingsRunnable implements Runnable {
    final PingManager2 manager;
    private final ArrayList tasks;
    private final boolean onTime;

    PostPingsRunnable(PingManager2 manager, ArrayList tasks, boolean onTime) {
        this.manager = manager;
        this.tasks = tasks;
        this.onTime = onTime;
    }

    @Override
    public void run() {
        for (Object task : tasks) {
            final PingTask3 ping = (PingTask3) task;
            if (onTime) {
                ping.resetFailures();
            }
            ping.tryPing();
        }
    }
}
