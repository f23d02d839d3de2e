/*
 * Runs one queued task per post: it takes the head of the scheduler's queue under the queue lock,
 * requests another post while tasks remain, then runs the task outside the lock.
 */
package unnamed;

import java.util.LinkedList;

final class DrainTask implements Runnable {
    final TaskScheduler scheduler;

    DrainTask(TaskScheduler taskscheduler) {
        this.scheduler = taskscheduler;
    }

    @Override
    public final void run() {
        PrioritizedTask taskIter = null;
        LinkedList linkedList = scheduler.queue;
        synchronized (linkedList) {
            if (scheduler.queue.size() > 0) {
                taskIter = (PrioritizedTask) scheduler.queue.removeFirst();
                scheduler.scheduleDrainIfNeeded();
            }
        }

        if (taskIter != null) {
            taskIter.run();
        }
    }
}
