/*
 * Holds a required, non-null name with a mutable linked list; addItems appends each whole list in
 * order and keeps duplicates.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

public final class NamedList {
    public final String name;
    public final List items;

    public NamedList(String name) {
        // A null name is rejected at construction, so getName never returns null.
        if (name == null) {
            throw new IllegalArgumentException();
        }

        this.name = name;
        this.items = new LinkedList();
    }

    public final String getName() {
        return this.name;
    }

    public final void addItems(List list) {
        this.items.addAll(list);
    }
}
