/*
 * Carries out the action picked from HistoryItemMenu for one history row; the selected object is
 * the string resource id of the chosen label. Each case reads the row's title and url through the
 * item view's getItem, and all but bookmarking and site removal log a backend usage event. Ids
 * outside the five cases are ignored.
 */
package unnamed;

import com.opera.android.history.OupengHistoryItemView;

public final class ItemMenuListener implements EntrySelectedListener {
    final OupengHistoryItemView itemView;

    public ItemMenuListener(OupengHistoryItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onEntrySelected(Object object) {
        switch ((Integer) object) {
            case R.string.history_item_menu_open_bg:
                // The url opens in a background tab through a NavigationRequest marked as coming
                // from History, and a short toast reports it.
                EventBus.post(new NavigationRequest(OupengHistoryItemView.getItem(this.itemView).url,
                        NavigationSource.History, LinkSource.BACKGROUND_TAB));
                EventLogger.logBackendEvent(StatCategory.UI, UsageEvent2.HISTORY_OPEN_URL_BACKGROUND.reportName);
                ThemedToast.makeText(this.itemView.getContext(),
                        this.itemView.getContext().getString(R.string.url_open_link_background_toast_text),
                        ThemedToast.LENGTH_SHORT).show();
                break;
            case R.string.history_item_menu_bookmark:
                BookmarkManager.getInstance().addBookmarkWithToast(OupengHistoryItemView.getItem(this.itemView).title,
                        OupengHistoryItemView.getItem(this.itemView).url);
                // bookmark
                break;
            case R.string.history_item_menu_spdl:
                // The title and url pair is posted on the event bus for a subscriber to add to
                // SPDL.
                EventBus.post(new StringPair3(OupengHistoryItemView.getItem(this.itemView).title,
                        OupengHistoryItemView.getItem(this.itemView).url));
                EventLogger.logBackendEvent(StatCategory.UI, UsageEvent2.HISTORY_ADD_TO_SPDL.reportName);
                // Add to SPDL
                break;
            case R.string.remove_entry:
                // Removes only this row; remove_all_from_site instead asks for confirmation before
                // deleting by site.
                this.itemView.removeItem();
                EventLogger.logBackendEvent(StatCategory.UI, UsageEvent2.HISTORY_REMOVE_SINGLE_ITEM.reportName);
                break;
            case R.string.remove_all_from_site:
                OupengHistoryItemView.showDeleteConfirm(this.itemView);
                break;
        }
    }
}
