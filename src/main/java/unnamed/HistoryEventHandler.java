/*
 * Event bus subscriber that keeps a HistoryPage in step with history and edit-mode changes;
 * HistoryPage registers it in createView and unregisters it in onHide. It writes the page's
 * editMode, edit button text, bars and today section directly, and routes selection refreshes back
 * to the page's notifySelectionChanged.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import com.opera.android.history.OupengHistoryItemView;
import com.opera.android.history.OupengHistorySectionView;

import java.util.Iterator;

final class HistoryEventHandler {
    final HistoryPage page;

    private HistoryEventHandler(HistoryPage page) {
        this.page = page;
    }

    HistoryEventHandler(HistoryPage page, byte unused) {
        this(page);
    }

    @Subscribe
    public final void onEditModeChanged(ToggleEvent event) {
        // Animated toggles are ignored entirely, so only non-animated ToggleEvents, the kind
        // HistoryPage posts, change editMode and the button text.
        if (!event.animated) {
            page.editMode = event.visible;
        } else {
            return;
        }

        if (page.editMode) {
            page.editButton.setText(2131297032);
        } else {
            page.editButton.setText(2131297031);
        }
    }

    @Subscribe
    public final void onHistoryChanged(HistoryClearedEvent event) {
        Iterator iterator = page.sectionViews.iterator();
        while (iterator.hasNext()) {
            ((OupengHistorySectionView) iterator.next()).clearItems();
        }

        // The bars follow whether any history remains after the rows are cleared.
        page.setOpen(HistoryManager.getInstance().hasEntries());
    }

    @Subscribe
    public final void onItemAdded(ChangeEvent event) {
        if (event.type == ChangeType.ADDED) {
            // An added entry means history is not empty, so the page switches to its open bars
            // without asking HistoryManager.
            page.setOpen(true);
            OupengHistorySectionView section = page.todaySection;
            int id = event.id;
            // A section that is not expanded gets no row here.
            if (section.expanded) {
                // Drop any older row for this entry, then show it on top
                section.removeItemById(id);
                // The entry is rebuilt from the store by id, so the row gets the stored title, or
                // the url when that title is empty.
                HistoryEntry entry = new HistoryEntry(id);
                OupengHistoryItemView itemView = (OupengHistoryItemView) LayoutInflater.from(section.getContext())
                        .inflate(2130903201, null);
                itemView.bindItem(entry);
                // Index 0 puts the newest visit above the rows already in today's container.
                section.itemContainer.addView(itemView, 0);
                if (section.itemContainer.getVisibility() != View.VISIBLE) {
                    section.itemContainer.setVisibility(View.VISIBLE);
                }
                section.updateToggleVisibility(false);
            }
        } else if (event.type == ChangeType.REMOVED) {
            // Only the today section is searched for the removed id.
            page.todaySection.removeItemById(event.id);
        }
    }

    @Subscribe
    public final void onSyncStateChanged(FlagHolder event) {
        boolean open = HistoryManager.getInstance().hasEntries();

        // When sync is enabled while history is empty, edit mode is left first through a
        // non-animated ToggleEvent, which onEditModeChanged then applies.
        if (event.enabled && !open) {
            EventBus.post(new ToggleEvent(false, false));
        }

        page.setOpen(open);
    }

    @Subscribe
    public final void onRefreshRequested(ItemCheckedEvent event) {
        page.notifySelectionChanged();
    }
}
