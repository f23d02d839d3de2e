/*
 * Singleton queue for prioritized startup tasks. Tasks wait until SchedulerListener sees
 * StartupEvent and marks the scheduler idle; DrainTask then runs them in priority order, one per
 * UI-thread post. submit skips the queue once phase is above 1.
 */
package unnamed;

import com.opera.base.ThreadUtils;

import java.util.Iterator;
import java.util.LinkedList;

public final class TaskScheduler{
	private static TaskScheduler instance = new TaskScheduler();

	final LinkedList queue;
	public int phase;
	public volatile boolean idle;
	public SchedulerListener pendingListener;
	private final Runnable drainTask;

	private TaskScheduler() {
		this.queue = new LinkedList();
		this.drainTask = new DrainTask(this);
		// Queued tasks wait for StartupEvent, which this listener turns into the first drain.
		this.pendingListener = new SchedulerListener(this, (byte) 0);
		EventBus.register(this.pendingListener, ExecutorRole.Main);
	}

	public static TaskScheduler getInstance() {
		return TaskScheduler.instance;
	}

	final void scheduleDrainIfNeeded() {
		LinkedList r1 = this.queue;
		synchronized(r1) {
			if(this.queue.size() > 0) {
				ThreadUtils.postOnUiThread(this.drainTask);
			}
		}
	}

	public final void enqueue(PrioritizedTask task) {
		LinkedList r1 = this.queue;
		synchronized(r1) {
			r1 = this.queue;
			synchronized(r1) {
				Iterator r2 = this.queue.iterator();
				int i = 0;
				while(r2.hasNext()) {
					// Stops at the first queued task with a higher ordinal, so tasks of equal
					// priority keep their arrival order: ordinals [0, 2, 5] plus a new 2 become
					// [0, 2, 2, 5].
					if(task.comparePriority(((PrioritizedTask)(r2.next()))) < 0) {
						break;
					}

					++i;
				}

				this.queue.add(i, task);
			}

			// Only the first task after an empty queue starts a drain, because with more tasks
			// queued a drain chain is already running; before idle is set, nothing is posted.
			if(this.idle && this.queue.size() == 1) {
				ThreadUtils.postOnUiThread(this.drainTask);
			}
		}


	}

	public final void submit(PrioritizedTask task) {
		if(this.phase <= 1) {
			this.enqueue(task);
		}
		else {
			// Past phase 1, the task runs at once on the calling thread.
			task.run();
		}
	}
}
