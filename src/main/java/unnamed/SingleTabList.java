/*
 * A one-entry TabList: its index is always 0, its count always 1, and getTab returns the same
 * OverrideTabInfo for any argument.
 */
package unnamed;

final class SingleTabList implements TabList {
    final OverrideTabInfo tab;

    public SingleTabList(String str, String str2) {
        // Each list takes a fresh id, and the original URL is left empty.
        this.tab = new OverrideTabInfo(WebSettingsHelper.nextId(), str, "", str2);
    }

    @Override
    public final int getIndex() {
        return 0;
    }

    @Override
    public final int getCount() {
        return 1;
    }

    @Override
    public final TabInfo2 getTab(int i) {
        return this.tab;
    }

    final void setTitle(String str) {
        this.tab.title = str;
    }
}
