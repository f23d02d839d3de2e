/*
 * Full-screen history page that splits stored entries into today, yesterday and earlier sections
 * and offers an edit mode for bulk removal. createView builds the sections once and registers a
 * HistoryEventHandler, which sets editMode when ToggleEvents arrive; onClick posts those events,
 * deletes or selects checked rows, or opens the clear dialog. Selection counts leave the page as
 * PagerChangeEvents, and onHide unregisters the handler.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opera.android.history.OupengHistoryItemView;
import com.opera.android.history.OupengHistorySectionView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class HistoryPage extends TabPage {
    /**
     * Written only by HistoryEventHandler from non-animated ToggleEvents; while it is true, onKey
     * swallows keys and the action and back icons act on the selection.
     */
    boolean editMode;
    OupengHistorySectionView todaySection;
    TextView editButton;

    private View normalBar;
    private View editBar;
    private View rootView;
    private boolean allSelected;

    /**
     * Holds the three section views in today, yesterday, earlier order; every bulk operation and
     * selection count walks this list.
     */
    final List sectionViews = new ArrayList();
    private HistoryEventHandler eventHandler = new HistoryEventHandler(this, (byte)0);

    public HistoryPage(Context context) {
        super(context, R.layout.tab_history, R.string.history_tab_title, R.drawable.ic_history_normal);
        createView();
    }

    /**
     * Sorts each stored id into one of three lists by comparing its timestamp with local midnight
     * today and midnight the day before, keeping the store's id order within each list. Example:
     * at 15:30, a visit at 05:30 today goes to today, one at 19:30 yesterday to yesterday, and
     * anything before yesterday's midnight to older; timestamps later than now still count as
     * today.
     */
    private static void splitByDate(LinkedList today, LinkedList yesterday, LinkedList older) {
        int[] ids = AppModule.instance.historyStore.getIds();

        Calendar cal = Calendar.getInstance();
        // Milliseconds are cleared too, so todayStart is exactly local midnight.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        long todayStart = cal.getTimeInMillis();
        // Calendar.add also rolls the month and year, so on the first of January yesterdayStart is
        // midnight of the last day of the previous year.
        cal.add(Calendar.DAY_OF_YEAR, -1);
        long yesterdayStart = cal.getTimeInMillis();

        for (int id : ids) {
            long timestamp = AppModule.instance.historyStore.getTimestamp(id);
            if (timestamp >= todayStart) {
                today.add(new SelectableItem2(id));
            } else if (timestamp >= yesterdayStart) {
                yesterday.add(new SelectableItem2(id));
            } else {
                older.add(new SelectableItem2(id));
            }
        }
    }

    /**
     * Passing true shows the edit bar and hides the normal bar; createView and HistoryEventHandler
     * pass hasEntries() here, and an added entry passes true.
     */
    void setOpen(boolean open) {
        editBar.setVisibility(open ? View.VISIBLE : View.GONE);
        normalBar.setVisibility(open ? View.GONE : View.VISIBLE);
    }

    /**
     * A new dialog and listener are built on each call; the flag only changes the label
     * ClearHistoryListener logs after a confirmed clear.
     */
    private void showClearDialog(boolean bottomButton) {
        ClearHistoryListener listener = new ClearHistoryListener(this, bottomButton);
        ButtonDialog dialog = new ButtonDialog(context);
        dialog.setMessage(context.getResources().getString(R.string.history_confirm_message));
        dialog.setPositiveButton(R.string.history_confirm_yes, listener);
        dialog.setNegativeButton(R.string.history_confirm_no, listener);
        dialog.show();
    }

    /**
     * allSelected becomes true exactly when the summed count equals HistoryManager's getVersion()
     * value, and that pair is broadcast in a PagerChangeEvent.
     */
    final void notifySelectionChanged() {
        int selectedCount = getSelectedItemCount();
        allSelected = selectedCount == HistoryManager.getInstance().getVersion();
        EventBus.post(new PagerChangeEvent(selectedCount, allSelected));
    }

    /**
     * Adds up each section's own selected count; with nothing checked anywhere the result is 0.
     */
    private int getSelectedItemCount() {
        int count = 0;
        for (Object objSection : sectionViews) {
            count += ((OupengHistorySectionView) objSection).getSelectedItemCount();
        }
        return count;
    }

    @Override
    public final View createView() {
        // The null check makes createView idempotent: later calls return the same root and never
        // bind the sections or register the handler a second time.
        if (rootView == null) {
            rootView = super.createView();

            editBar = rootView.findViewById(R.id.history_main_edit_bar);
            normalBar = rootView.findViewById(R.id.history_start_page_empty);

            View root = rootView;
            LinearLayout todayItems = (LinearLayout) root.findViewById(R.id.current_day_items);
            LinearLayout yesterdayItems = (LinearLayout) root.findViewById(R.id.prev_day_items);
            LinearLayout olderItems = (LinearLayout) root.findViewById(R.id.early_items);

            LinkedList today = new LinkedList();
            LinkedList yesterday = new LinkedList();
            LinkedList older = new LinkedList();
            // The lists are filled before any section is bound, so each section receives its
            // entries already split by date.
            splitByDate(today, yesterday, older);

            OupengHistorySectionView todaySection = (OupengHistorySectionView) root.findViewById(R.id.today_view);
            // The today section is kept in a field because HistoryEventHandler inserts and removes
            // rows there directly.
            this.todaySection = todaySection;
            // Header ids -1, -2 and -3 select the today, yesterday and earlier titles in
            // HistoryItem3; only -1 sets SectionHeader.isToday.
            todaySection.bind(new SectionHeader(-1), todayItems, today);
            sectionViews.add(todaySection);

            OupengHistorySectionView yesterdaySection = (OupengHistorySectionView) root.findViewById(R.id.yesterday_view);
            yesterdaySection.bind(new SectionHeader(-2), yesterdayItems, yesterday);
            sectionViews.add(yesterdaySection);

            OupengHistorySectionView olderSection = (OupengHistorySectionView) root.findViewById(R.id.early_view);
            olderSection.bind(new SectionHeader(-3), olderItems, older);
            sectionViews.add(olderSection);

            setOpen(HistoryManager.getInstance().hasEntries());

            editButton = (TextView) rootView.findViewById(R.id.history_edit);
            editButton.setOnClickListener(this);

            // Registration comes last, so no event reaches the handler before the bars, sections
            // and edit button it touches exist.
            EventBus.register(eventHandler);
        }
        return rootView;
    }

    @Override
    public final boolean onKey(int keyCode) {
        if (editMode) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                EventBus.post(new ToggleEvent(false, false));
            }
            return true;
        }
        return super.onKey(keyCode);
    }

    @Override
    public final void onHide() {
        // From here on the page gets no more history or edit-mode events; the handler is dropped,
        // not kept for a later registration.
        EventBus.unregister(eventHandler);
        eventHandler = null;
    }

    @Override
    public final View createPageView() {
        // Both bar buttons route to this page's onClick, which treats clear_all as entering edit
        // mode and clear_main as opening the clear dialog.
        View bar = LayoutInflater.from(context).inflate(R.layout.page_bottom_bar_sub_history, null);
        bar.findViewById(R.id.clear_all).setOnClickListener(this);
        bar.findViewById(R.id.clear_main).setOnClickListener(this);
        return bar;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();

        // The edit button leaves edit mode when it is active and otherwise opens the clear dialog
        // with the bottom-button label.
        if (id == R.id.history_edit) {
            if (editMode) {
                EventBus.post(new ToggleEvent(false, false));
            } else {
                showClearDialog(true);
            }
        } else if (id == R.id.action_button) {
            if (editMode) {
                // The count is taken before anything is deleted, so the multi-item log fires only
                // when more than one row was checked.
                int i = getSelectedItemCount();
                Iterator iterator = sectionViews.iterator();
                while (iterator.hasNext()) {
                    OupengHistorySectionView section = (OupengHistorySectionView) iterator.next();

                    // j advances only past unchecked rows; after removeItem the same index is read
                    // again, so this loop expects removeItem to take the view out of
                    // itemContainer.
                    int j = 0;
                    do {
                        View view;
                        if (j >= section.itemContainer.getChildCount()) {
                            break;
                        }
                        view = section.itemContainer.getChildAt(j);
                        if (((OupengHistoryItemView)view).checked) {
                            ((OupengHistoryItemView)view).removeItem();
                            continue;
                        }
                        j++;
                    } while (true);

                    // Checked entries in the section's pending list are dropped through the
                    // iterator, which allows removal during the walk.
                    if (section.hasPending()) {
                        Iterator pendingIterator = section.pendingItems.iterator();
                        while (pendingIterator.hasNext()) {
                            SelectableItem2 item = (SelectableItem2) pendingIterator.next();
                            if (item.checked) {
                                pendingIterator.remove();
                            }
                        }
                    }
                }

                if (i > 1) {
                    EventLogger.logBackendEvent(StatCategory.UI, UsageEvent2.HISTORY_REMOVE_MULTIPLE_ITEM.reportName);
                }

                // Handled edit-mode actions return before super.onClick; outside edit mode,
                // action_button and back_icon fall through to it.
                notifySelectionChanged();
                return;
            }
        } else if (id == R.id.back_icon) {
            if (editMode) {
                // Each press flips between select-all and select-none; the count sent is
                // getVersion() or 0 to match, and the same flag is pushed onto every row view and
                // every pending item.
                allSelected = !allSelected;
                int selectedCount = allSelected ? HistoryManager.getInstance().getVersion() : 0;
                EventBus.post(new PagerChangeEvent(selectedCount, allSelected));

                for (Object objSection : sectionViews) {
                    OupengHistorySectionView section = (OupengHistorySectionView) objSection;
                    boolean checked = allSelected;

                    for (int i = 0; i < section.itemContainer.getChildCount(); i++) {
                        OupengHistoryItemView item = (OupengHistoryItemView) section.itemContainer.getChildAt(i);
                        item.setChecked(checked);
                    }

                    if (section.hasPending()) {
                        for (Object objItem : section.pendingItems) {
                            ((SelectableItem2) objItem).checked = checked;
                        }
                    }
                }
                return;
            }
        } else if (id == R.id.clear_all) {
            // Both clear controls do nothing while history is empty; clear_all enters edit mode
            // through a ToggleEvent that HistoryEventHandler applies.
            if (HistoryManager.getInstance().hasEntries()) {
                EventBus.post(new ToggleEvent(true, false));
            }
        } else if (id == R.id.clear_main) {
            if (HistoryManager.getInstance().hasEntries()) {
                showClearDialog(false);
            }
        }

        // Reached by clear_all, clear_main, the edit button and any other id, so the base TabPage
        // also sees those clicks.
        super.onClick(v);
    }
}
