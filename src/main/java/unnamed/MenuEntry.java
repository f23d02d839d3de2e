package unnamed;

/**
 * One entry of a context menu: its action id, its label (a string resource) and whether it can be
 * chosen.
 */
public final class MenuEntry {
    public final int id;
    public final int title;
    public final boolean enabled;

    /** Callers give the label first, then the action (ContextMenuPresenter.addItem's order). */
    public MenuEntry(int title, int id, boolean enabled) {
        this.id = id;
        this.title = title;
        this.enabled = enabled;
    }
}
