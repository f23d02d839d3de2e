/*
 * Handle for one stored entry that keeps its id and position and reads its title and URL from the
 * store at each call.
 */
package unnamed;

public final class HistoryRecord2 {
    private AppController manager;
    int id;
    public int position;

    public HistoryRecord2(AppController manager, int id, int position) {
        super();
        this.manager = manager;
        this.id = id;
        this.position = position;
    }

    public final String getTitle() {
        String title = manager.appModule.getHistoryTitle(id);
        // A missing title becomes an empty string, which addEntry treats as untitled.
        return title == null ? "" : title;
    }

    public final String getSummary() {
        return manager.appModule.getHistoryUrl(id);
    }

}
