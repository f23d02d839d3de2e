/*
 * Runnable that drains a PendingStatsReporter's queued (name, value) pairs, sending each one
 * through PendingStatsReporter.sendEvent with the stored context.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;

import java.util.List;

final class QueueFlusher implements Runnable {
    final PendingStatsReporter manager;
    final Context context;

    QueueFlusher(PendingStatsReporter reporter, Context context) {
        manager = reporter;
        this.context = context;
    }

    @Override
    public final void run() {
        // Sending and clearing happen under one lock on the list, so code that also locks it
        // cannot add an event between the two and lose it.
        synchronized (manager.pendingEvents) {
            for (Pair pair : (List<Pair>) manager.pendingEvents)
                PendingStatsReporter.sendEvent(context, (String)pair.first, pair.second);
            manager.pendingEvents.clear();
        }
    }
}
