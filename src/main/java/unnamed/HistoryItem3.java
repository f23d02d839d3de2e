/*
 * Base row model with an id, a HistoryRowType and a display title. ENTRY rows take their title
 * from the history store by id; any other type is a section header whose id picks the title: -1
 * today, -2 yesterday and anything else earlier, matching the -1, -2 and -3 headers HistoryPage
 * creates.
 */
package unnamed;

public abstract class HistoryItem3 {
    public final int itemId;
    final int type;
    public String title;

    HistoryItem3(int id, int type) {
        this.itemId = id;
        this.type = type;

        if (type == HistoryRowType.ENTRY) {
            title = AppModule.instance.historyStore.getTitle(id);
        } else if (id == -1) {
            title = DeviceInfo2.getMainActivity().getResources().getString(R.string.history_today);
        } else if (id == -2) {
            title = DeviceInfo2.getMainActivity().getResources().getString(R.string.history_yesterday);
        } else {
            title = DeviceInfo2.getMainActivity().getResources().getString(R.string.history_earlier);
        }
    }
}
