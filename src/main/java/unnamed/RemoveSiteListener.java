/*
 * Confirmation handler that deletes every history entry sharing the selected row's site. For each
 * stored id it matches either the exact url or the same domain from the store's getDomain, deletes
 * the entry through HistoryManager and posts an IdHolder with that id. If no history is left
 * afterwards it posts HistoryClearedEvent, then logs the removal; every button dismisses the
 * dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.opera.android.history.OupengHistoryItemView;

public final class RemoveSiteListener implements DialogInterface.OnClickListener {
    final OupengHistoryItemView itemView;

    public RemoveSiteListener(OupengHistoryItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            HistoryManager historyManager = HistoryManager.getInstance();
            String url = OupengHistoryItemView.getItem(itemView).url;
            // The id array is read once before any deletion, and the loop only indexes into it.
            int[] ids = AppModule.instance.historyStore.getIds();
            int itemCount = ids.length;

            for (int i = 0; i < itemCount; i++) {
                int id = ids[i];
                String entryUrl = AppModule.instance.historyStore.getUrl(id);
                boolean match;

                if (url.equals(entryUrl)) {
                    match = true;
                } else {
                    // The selected url's domain is looked up again for each entry whose url
                    // differs.
                    String domain = AppModule.instance.historyStore.getDomain(url);
                    String entryDomain = AppModule.instance.historyStore.getDomain(entryUrl);
                    match = domain.equals(entryDomain);
                }

                if (match) {
                    historyManager.deleteById(id);
                    EventBus.post(new IdHolder(id));
                }
            }

            if (!historyManager.hasEntries()) {
                EventBus.post(new HistoryClearedEvent());
            }

            EventLogger.logBackendEvent(StatCategory.UI, UsageEvent2.HISTORY_REMOVE_BY_SITE.reportName);
        }
        dialog.dismiss();
    }
}
