/*
 * Moves a CollapsibleSection's pending items into its list view in small batches, posted through
 * ThreadUtils.
 */
package unnamed;

import com.opera.base.ThreadUtils;

import java.util.Iterator;

final class PendingItemsFlusher implements Runnable {

    final CollapsibleSection owner;

    private PendingItemsFlusher(CollapsibleSection collapsiblesection) {
        owner = collapsiblesection;
    }


   PendingItemsFlusher(CollapsibleSection collapsiblesection, byte byte0) {
        this(collapsiblesection);
    }

    // Moves at most six pending items into the list per pass and reschedules itself for the rest.
    @Override
    public final void run() {
        int i = 0;
        Iterator iterator = owner.items.iterator();
        // hasNext is checked before i++ < 6, so each pass moves at most six items. For example, 14
        // pending items take three passes that move 6, 6 and 2.
        while (iterator.hasNext() && i++ < 6) {
            DownloadItem downloaditem = (DownloadItem) iterator.next();
            iterator.remove();
            owner.listView.addItem(downloaditem, -1, owner.selectionMode);
        }
        // Runs again 100 ms later while items remain. A pass that empties the list ends the loop.
        if (!owner.items.isEmpty())
            ThreadUtils.postDelayed(owner.flushTask, 100L);
    }
}
