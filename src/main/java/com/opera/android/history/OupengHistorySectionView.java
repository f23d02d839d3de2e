/*
 * Manages a date-section header that controls a separate LinearLayout of item rows, filled lazily
 * from a queue of pending items. bind supplies the header data, the container and the queue.
 * Attaching schedules loadRunnable 300ms later, and loadBatch then inflates at most five rows per
 * run, rescheduling itself every 30ms while items remain in an itemId -1 section or after the user
 * opens the section. Tapping the header flips section.isToday, which drives the icon and the
 * container visibility. The inner button asks for confirmation before removing the section.
 * Detaching unregisters from the EventBus and drops the queue.
 */
package com.opera.android.history;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opera.android.nightmode.NightModeRelativeLayout;

import java.util.Iterator;
import java.util.LinkedList;

import unnamed.ButtonDialog;
import unnamed.EventBus;
import unnamed.HistoryEntry;
import unnamed.HistoryRemoveDialogListener;
import unnamed.HistorySectionEventHandler;
import unnamed.SectionHeader;
import unnamed.SectionRefreshTask;
import unnamed.SectionUpdateTask;
import unnamed.SelectableItem2;

public class OupengHistorySectionView extends NightModeRelativeLayout implements View.OnClickListener {
    public LinearLayout itemContainer;
    /**
     * Holds SelectableItem2 snapshots not yet inflated, and becomes null after clearPending.
     */
    public LinkedList pendingItems;
    public boolean expanded;
    private TextView titleView;
    private ImageButton toggleButton;
    private SectionHeader section;
    /**
     * Set on the first user opening; nothing in this class clears it.
     */
    private boolean loadingMore;
    private final HistorySectionEventHandler eventListener;
    /**
     * The same instance is posted and removed, so removeCallbacks can cancel a scheduled batch.
     */
    private final Runnable loadRunnable;

    public OupengHistorySectionView(Context context) {
        super(context);
        this.eventListener = new HistorySectionEventHandler(this, (byte)0);
        this.loadRunnable = new SectionRefreshTask(this);
    }

    public OupengHistorySectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.eventListener = new HistorySectionEventHandler(this, (byte)0);
        this.loadRunnable = new SectionRefreshTask(this);
    }

    public OupengHistorySectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.eventListener = new HistorySectionEventHandler(this, (byte)0);
        this.loadRunnable = new SectionRefreshTask(this);
    }

    public static LinearLayout getItemContainer(OupengHistorySectionView view) {
        return view.itemContainer;
    }

    public static void applyToggleVisibility(OupengHistorySectionView view, boolean forceHidden) {
        view.updateToggleVisibility(forceHidden);
    }

    public static boolean hasPendingItems(OupengHistorySectionView view) {
        return view.hasPending();
    }

    public static LinkedList getPendingItems(OupengHistorySectionView view) {
        return view.pendingItems;
    }

    private void clearPending() {
        // Cancels any scheduled batch before the queue is dropped.
        this.removeCallbacks(this.loadRunnable);
        if (this.pendingItems != null) {
            this.pendingItems.clear();
            this.pendingItems = null;
        }

    }

    private void updateToggleIcon() {
        this.titleView.setCompoundDrawablesWithIntrinsicBounds(this.section.isToday ? 2130837864 : 2130837863, 0, 0, 0);
    }

    /**
     * For example, 12 queued items in an itemId -1 section load as 5, 5 and 2 across three runs
     * 30ms apart. Other sections stop after the first 5 until onClick sets loadingMore.
     */
    public static void loadBatch(OupengHistorySectionView view) {
        int index = 0;
        LinearLayout container;
        SelectableItem2 pending;
        HistoryEntry entry;
        OupengHistoryItemView itemView;
        for(byte batchSize = 5; index < batchSize && view.hasPending(); ++index) {
            container = view.itemContainer;
            pending = (SelectableItem2)view.pendingItems.poll();
            entry = new HistoryEntry(pending.itemId);
            // Inflated with no root; addView gives the row default layout params.
            itemView = (OupengHistoryItemView)LayoutInflater.from(container.getContext()).inflate(2130903201, null);
            itemView.bindItem(entry);
            // Carries the snapshot's edit and checked state over to the new row.
            if (pending.inEditMode) {
                itemView.enterEditMode();
            } else {
                itemView.exitEditMode();
            }

            itemView.setChecked(pending.checked);
            container.addView(itemView);
        }

        if (view.hasPending() && (view.isUnknownSection() || view.loadingMore)) {
            view.postDelayed(view.loadRunnable, 30L);
        }

    }

    public static void updateContainerVisibility(OupengHistorySectionView view) {
        // The container is shown only while section.isToday is true; otherwise it is GONE and
        // takes no space.
        view.itemContainer.setVisibility(view.section.isToday ? View.VISIBLE : View.GONE);
    }

    private boolean isUnknownSection() {
        return this.section.itemId == -1;
    }

    public static boolean checkUnknownSection(OupengHistorySectionView view) {
        return view.isUnknownSection();
    }

    public static boolean isSecondarySection(OupengHistorySectionView view) {
        return view.section.itemId == -2;
    }

    public static boolean isTertiarySection(OupengHistorySectionView view) {
        return view.section.itemId == -3;
    }

    public final void removeItemById(int itemId) {
        // Searches only when expanded, and removes the first matching row.
        if (this.expanded && this.itemContainer != null) {
            int index = 0;

            int childCount;
            for(childCount = this.itemContainer.getChildCount(); index < childCount; ++index) {
                OupengHistoryItemView child = (OupengHistoryItemView)this.itemContainer.getChildAt(index);
                if (child.getItemId() == itemId) {
                    this.itemContainer.removeView(child);
                    break;
                }
            }
        }

    }

    /**
     * Needs onFinishInflate to have run. Only an itemId -1 section starts out expanded.
     */
    public final void bind(SectionHeader header, LinearLayout container, LinkedList items) {
        this.section = header;
        this.itemContainer = container;
        this.pendingItems = items;
        this.titleView.setText(this.section.title);
        this.updateToggleIcon();
        this.updateToggleVisibility(false);
        this.expanded = this.isUnknownSection();
    }

    public final void updateToggleVisibility(boolean forceHidden) {
        boolean visible;
        // The button is hidden when forced, or when the section has neither queued items nor rows.
        visible = !forceHidden && (this.hasPending() || this.itemContainer.getChildCount() > 0);
        this.toggleButton.setVisibility(visible ? View.VISIBLE : View.GONE);

    }

    public final boolean hasPending() {
        return this.pendingItems != null && !this.pendingItems.isEmpty();
    }

    public final void clearItems() {
        this.clearPending();
        this.itemContainer.removeAllViews();
        this.itemContainer.setVisibility(GONE);
        this.updateToggleVisibility(false);
    }

    /**
     * Counts checked rows and checked queued items together. For example, 3 rows with 1 checked
     * plus 4 queued with 2 checked gives 3.
     */
    public int getSelectedItemCount() {
        int count = 0;

        for(int index = 0; index < this.itemContainer.getChildCount(); ++index) {
            OupengHistoryItemView child = (OupengHistoryItemView)this.itemContainer.getChildAt(index);
            if (child.checked) {
                ++count;
            }
        }

        if (this.hasPending()) {
            Iterator iterator = this.pendingItems.iterator();

            while(iterator.hasNext()) {
                SelectableItem2 pending = (SelectableItem2)iterator.next();
                if (pending.checked) {
                    ++count;
                }
            }
        }

        return count;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.register(this.eventListener);
        if (this.hasPending()) {
            // The first batch waits 300ms after attachment.
            this.postDelayed(this.loadRunnable, 300L);
        }

    }

    @Override
    public void onClick(View view) {
        // This id is the button found in onFinishInflate; any other click, such as one on the
        // header, toggles the section.
        if (view.getId() == 2131362439) {
            HistoryRemoveDialogListener listener = new HistoryRemoveDialogListener(this);
            ButtonDialog dialog = new ButtonDialog(this.getContext());
            dialog.setMessage(this.getResources().getString(2131297028, new Object[]{this.section.title}));
            dialog.setPositiveButton(2131296463, listener);
            dialog.setNegativeButton(2131296464, listener);
            dialog.show();
        } else {
            this.section.isToday = !this.section.isToday;
            // The first opening with items still queued starts continuous loading.
            if (this.section.isToday && !this.expanded && this.hasPending()) {
                this.expanded = true;
                this.loadingMore = true;
                this.postDelayed(this.loadRunnable, 30L);
            }

            this.updateToggleIcon();
            // Posted so the update runs after this click has been handled.
            this.post(new SectionUpdateTask(this));
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.unregister(this.eventListener);
        // Because the queue is dropped here, reattaching does not resume loading.
        this.clearPending();
    }

    @Override
    public void onFinishInflate() {
        this.titleView = (TextView)this.findViewById(2131362438);
        this.toggleButton = (ImageButton)this.findViewById(2131362439);
        this.toggleButton.setOnClickListener(this);
        this.setOnClickListener(this);
    }
}
