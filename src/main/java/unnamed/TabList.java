/*
 * A sequence of tab entries, with a count and the index of the selected entry.
 */
package unnamed;

public interface TabList {
    int getCount();

    int getIndex();

    TabInfo2 getTab(int i);
}
