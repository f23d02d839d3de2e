/*
 * A tab list backed by an array list, with the selected index fixed at construction and the count
 * and lookups read from that list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ArrayTabList implements TabList {
    final List tabs = new ArrayList();
    private final int index;

    public ArrayTabList(int i) {
        this.index = i;
    }

    @Override
    public final int getIndex() {
        return this.index;
    }

    @Override
    public final int getCount() {
        return this.tabs.size();
    }

    @Override
    public final TabInfo2 getTab(int i) {
        // An index outside 0 to size minus one throws from the list, and an element that is not a
        // TabInfo2 throws ClassCastException here.
        return (TabInfo2) this.tabs.get(i);
    }
}
