/*
 * Has the same shape as HistoryView: the count and current index are fixed at construction, and
 * entries come from the source by index. goToOffset uses it to save a history with a moved index.
 */
package unnamed;

final class HistoryWindow implements TabList {

    final int current;
    final Tab owner;
    final int size;
    final TabList source;

    @Override
    public final int getCount() {
        return size;
    }

    @Override
    public final TabInfo2 getTab(int index) {
        return source.getTab(index);
    }

    @Override
    public final int getIndex() {
        return current;
    }

    HistoryWindow(Tab owner, int size, int current, TabList tabList) {
        this.owner = owner;
        this.size = size;
        this.current = current;
        source = tabList;
    }
}
