/*
 * Posted to the UI thread by XmlDataLoader after a background parse. If a listener is set, it
 * passes the listener a read-only view of the loader's items.
 */
package unnamed;

import java.util.Collections;

final class NotifyListenerTask implements Runnable
{
    final XmlDataLoader loader;

    NotifyListenerTask(final XmlDataLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        if (this.loader.listener != null) {
            this.loader.listener.onDataLoaded(Collections.unmodifiableList(this.loader.items));
        }
    }
}
