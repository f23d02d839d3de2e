package unnamed;

/**
 * Request to save a tab's page for offline reading.
 */
public final class SavePageAction {
    public final Tab2 page;
    public final String title;

    public SavePageAction(Tab2 page) {
        this.page = page;
        this.title = page.getCurrentTitle();
    }
}
