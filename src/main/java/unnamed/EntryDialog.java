/*
 * Button dialog holding the target folder; folder pickers may replace it.
 */
package unnamed;

import android.content.Context;

final class EntryDialog extends ButtonDialog {
    BookmarkFolder entry;

    public EntryDialog(Context context, BookmarkFolder folder) {
        super(context);
        this.entry = folder;
    }
}
