/*
 * Accumulates one server response for a link handler: the items received, whether a full resync
 * was asked for, and the new sync state.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SyncChangeSet implements SyncChangeListener {

    /**
     * SyncLinkHandler.sync clears these three fields directly before each round instead of making
     * a new set.
     */
    List items;
    boolean complete;
    String newState;

    protected SyncChangeSet() {
        super();
        this.items = new ArrayList();
        this.complete = false;
        this.newState = null;
        return;
    }

    @Override
    public final void markComplete() {
        this.complete = true;
        return;
    }

    @Override
    public final void addItem(SyncItem item) {
        List items = this.items;
        items.add(item);
        return;
    }

    @Override
    public final void setState(String state) {
        this.newState = state;
        return;
    }
}
