/*
 * Waits for StartupEvent on behalf of TaskScheduler: it marks the scheduler idle, unregisters
 * itself and clears the scheduler's reference to it, then starts draining any tasks queued so far.
 */
package unnamed;

public final class SchedulerListener {
	final TaskScheduler scheduler;

	private SchedulerListener(TaskScheduler scheduler1) {
        this.scheduler = scheduler1;
	}

	public SchedulerListener(TaskScheduler scheduler1, byte marker) {
        this(scheduler1);
	}

	@Subscribe
	public final void onEventReceived(StartupEvent event) {
        // idle is set before the drain request, so tasks enqueued from this point post their own
        // drain.
        this.scheduler.idle = true;
        EventBus.unregister(this.scheduler.pendingListener);
        this.scheduler.pendingListener = null;
        this.scheduler.scheduleDrainIfNeeded();
	}
}
