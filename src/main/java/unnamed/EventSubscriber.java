/*
 * Receives tab events from the event bus and forwards qualifying visits and URL changes to
 * AppModule. The HistoryManager constructor registers it, and the manager reference is used only
 * for its result listener.
 */
package unnamed;

import android.text.TextUtils;

/**
 * Turns tab events into history writes in AppModule.
 */
final class EventSubscriber {

    final HistoryManager manager;

    private EventSubscriber(HistoryManager historyManager) {
        super();
        this.manager = historyManager;
    }

    EventSubscriber(HistoryManager historyManager, byte b) {
        this(historyManager);
    }

    @Subscribe
    public final void onRecordChanged(VisibilityEvent event) {
        Tab2 tab = event.tab;
        String url = tab.getCurrentUrl();
        String title = tab.getCurrentTitle();
        String summary = tab.getSecondaryTitle();
        // Only a tab with a non-empty URL that reports itself recordable is written.
        if (!TextUtils.isEmpty(url) && tab.isHistoryRecordable()) {
            HistoryManager manager = this.manager;
            // An empty title is stored as null, and the listener only hears non-empty titles.
            if (TextUtils.isEmpty(title)) {
                title = null;
            }
            if (manager.listener != null && !TextUtils.isEmpty(title)) {
                manager.listener.onResult(title);
            }
            AppModule.instance.addHistoryEntry(title, url, summary);
            // the per-site data usage rows show the site's title
            TitleStore.putTitle(url, title);
        }
    }

    @Subscribe
    public final void onStateChanged(StringBooleanEvent event) {
        String url = event.tab.getCurrentUrl();
        String oldUrl = event.text;
        boolean bool = event.value;
        // Updates only when the event flag is false, both URLs are non-empty and the tab is
        // recordable; url is the tab's current address and oldUrl is the event text.
        if(!bool && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(oldUrl) && event.tab.isHistoryRecordable()) {
            AppModule.instance.updateHistoryEntry(url, oldUrl);
        }
    }
}
