/*
 * When multi-delete is confirmed, gathers the id of every item selected in the fragment's model,
 * asks the model to remove them and logs one usage event.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

final class MultiDeleteCallback implements ConfirmCallback {

    final SavedPagesFragment fragment;

    MultiDeleteCallback(SavedPagesFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
        SavedPageManager2 manager = this.fragment.model;
        // Ids are collected when the user confirms, not when the dialog is built; an empty
        // selection still reaches removePages and still logs the event.
        List ids = new LinkedList();
        for (Iterator iterator1 = manager.selectedPages.iterator(); iterator1.hasNext(); ) {
            SavedItem item = (SavedItem) iterator1.next();
            ids.add(item.id);
        }

        manager.removePages(ids);
        EventLogger.logEvent(StatCategory.UI, UsageEvent2.SAVEDPAGE_MULTI_DELETE.reportName);
    }
}
