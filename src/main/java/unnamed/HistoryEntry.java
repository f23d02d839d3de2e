/*
 * History row for one stored page: it reads its url from the store and, when the stored title is
 * null or empty, shows the url as the title.
 */
package unnamed;

import android.text.TextUtils;

public final class HistoryEntry extends HistoryItem3 {
    public final String url;

    public HistoryEntry(int id) {
        super(id, HistoryRowType.ENTRY);
        this.url = AppModule.instance.historyStore.getUrl(id);
        if (TextUtils.isEmpty(title)) {
            title = url;
        }
    }
}
