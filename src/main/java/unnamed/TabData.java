package unnamed;

/**
 * Pairs a tab with its label; every instance is built with ready set to true.
 */
public final class TabData {
    public final Object tab;
    public final String label;

    public final boolean ready;

    public TabData(final Tab2 entry, final String title) {
        this.tab = entry;
        this.label = title;
        this.ready = true;
    }
}
