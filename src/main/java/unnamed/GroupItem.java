/*
 * Row that folds one day's same-key entries; addItem widens its time span and keeps the entries in
 * insertion order.
 */
package unnamed;

import java.util.LinkedList;

public final class GroupItem implements ListItem {

    long firstTime;
    long latestTime;
    long earliestTime;
    final LinkedList items;
    final String name;

    public GroupItem(String name) {
        super();
        // The extremes start inverted, latest at Long.MIN_VALUE and earliest at Long.MAX_VALUE, so
        // the first entry sets both.
        this.latestTime = 0x8000000000000000L;
        this.earliestTime = 0x7fffffffffffffffL;
        this.items = new LinkedList();
        this.name = name;
    }

    public final int getId() {
        // Groups have no id; DateGroupAdapter.getItemId never asks a group for one.
        assert false;
        return 0;
    }

    public final void addItem(ListItem item) {
        assert item.getType() == ItemType.ENTRY;
        long itemTime = ((HistoryItem2) item).time;
        if (itemTime > this.latestTime) {
            this.latestTime = itemTime;
        }
        if (itemTime < this.earliestTime) {
            this.earliestTime = itemTime;
        }
        if (this.items.isEmpty()) {
            // firstTime is the time of the entry added first, which ExpandedGroup uses as
            // startTime.
            this.firstTime = itemTime;
        }
        this.items.add(item);
    }

    public final int getType() {
        return ItemType.GROUP;
    }

    public final String getKey() {
        return this.name;
    }

}
