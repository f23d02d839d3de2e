/*
 * Contract for a recommendation source: a type code, its items, and a refresh.
 */
package unnamed;

import java.util.List;

interface TrafficSource {

    public abstract int getType();

    public abstract List getItems();

    public abstract void refresh();
}
