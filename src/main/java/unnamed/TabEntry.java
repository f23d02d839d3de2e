/*
 * Mutable pairing of a start page item with its title.
 */
package unnamed;

public final class TabEntry {
    public StartPageItem tab;
    public String title;

    public TabEntry(StartPageItem tab, String title) {
        this.tab = tab;
        this.title = title;
    }
}
