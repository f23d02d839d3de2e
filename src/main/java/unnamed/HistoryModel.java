package unnamed;

/**
 * A tab's back/forward list as a TabList, with the extra state a saved tab keeps. getItem and
 * getCurrentIndex are other names for getTab and getIndex; an implementation gives one of each.
 */
public interface HistoryModel extends TabList {
    default TabInfo2 getItem(int index) {
        return getTab(index);
    }

    @Override
    default TabInfo2 getTab(int index) {
        return getItem(index);
    }

    default int getCurrentIndex() {
        return getIndex();
    }

    @Override
    default int getIndex() {
        return getCurrentIndex();
    }

    /**
     * How many entries each part of a merged list holds; one part per entry when not merged.
     */
    default int[] getSizes() {
        int[] sizes = new int[getCount()];
        java.util.Arrays.fill(sizes, 1);
        return sizes;
    }

    default boolean isMerged() {
        return false;
    }

    default int[] getExtras() {
        return null;
    }

    default boolean isFlagged() {
        return false;
    }
}
