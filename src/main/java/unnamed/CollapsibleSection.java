/*
 * Base view for an expandable section of download items, with a title row and a list view supplied
 * by a subclass. Items that setupItems collects wait in items, and PendingItemsFlusher moves them
 * into the list view a few at a time. itemCount therefore covers both the pending items and the
 * list's own count. The list reports its count through onItemsCountChanged, which refreshes the
 * title and tells a listener when the section turns empty or non-empty. Clicking the section
 * toggles it.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opera.android.nightmode.NightModeLinearLayout;
import com.opera.base.ThreadUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class CollapsibleSection extends NightModeLinearLayout implements View.OnClickListener, ItemsCountListener {

    /**
     * Holds the items not yet moved into listView. PendingItemsFlusher removes them from the
     * front.
     */
    public final List items;
    /**
     * The number of pending items plus the count that the list view last reported.
     */
    public int itemCount;
    protected boolean collapsed;
    boolean initialized;
    DownloadItemsListBase listView;
    boolean selectionMode;
    final PendingItemsFlusher flushTask;
    private VisibilityListener contentListener;
    private TextView titleView;
    private ImageView arrowView;

    public CollapsibleSection(Context context) {
        super(context);
        items = new ArrayList();
        flushTask = new PendingItemsFlusher(this, (byte)0);
        initView(context);
    }

    public CollapsibleSection(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        items = new ArrayList();
        flushTask = new PendingItemsFlusher(this, (byte)0);
        initView(context);
    }

    /**
     * The order matters. listView must exist before setupItems fills items and the first count is
     * taken, and the flusher is posted last so that it sees the filled list.
     */
    private void initView(Context context) {
        View.inflate(context, 0x7f03007b, this);
        setOnClickListener(this);
        listView = createListView(context);
        listView.setBackgroundResource(0x7f020207);
        listView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        listView.setOrientation(1);
        listView.setItemsCountChangedListener(this);
        addView(listView);
        setupItems();
        itemCount = items.size();
        arrowView = (ImageView)findViewById(0x7f0a01ce);
        titleView = (TextView)findViewById(0x7f0a01cf);
        titleView.setText(getTitleLabel());
        // The initial state depends only on whether setupItems produced any items.
        setExpanded(itemCount == 0);
        ThreadUtils.post(flushTask);
    }

    /**
     * Removes every pending item from the download manager before dropping it, so items not yet
     * shown are deleted as well.
     */
    private void clearItems() {
        for (Iterator iterator = items.iterator(); iterator.hasNext(); DownloadManager2.getInstance().removeDownload((DownloadItem) iterator.next(), true)) {
        }
        items.clear();
    }

    public abstract DownloadItemsListBase createListView(Context context);

    public abstract void setupItems();

    @Override
    public void onItemsCountChanged(int i) {
        // i arrives as the list view's count; adding the pending items keeps itemCount consistent.
        // For example, a list count of 4 with 2 pending items gives 6.
        i += items.size();
        int j = itemCount;
        itemCount = i;
        titleView.setText(getTitleLabel());
        // The listener hears only changes across zero. 0 to 3 reports true, 3 to 0 reports false,
        // and 3 to 5 reports nothing.
        if (contentListener != null)
            if (j == 0 && itemCount > 0)
                contentListener.onContentVisibilityChanged(true);
            else
            if (j > 0 && itemCount == 0)
                contentListener.onContentVisibilityChanged(false);
    }

    public void setItemsChecked(boolean flag) {
        // In selection mode the pending items count as selected, so they are removed along with
        // the list's selected items.
        if (selectionMode)
            clearItems();
        listView.deleteSelectedItems(flag);
    }

    public void setSelectionMode(boolean flag) {
        selectionMode = flag;
        listView.selectAll(flag);
    }

    public boolean isEmpty() {
        return itemCount <= 0;
    }

    public void setItemsEnabled(boolean flag) {
        clearItems();
        listView.clearItems(flag);
    }

    protected final void setExpanded(boolean flag) {
        // collapsed is stored as the inverse of the argument. The arrow icon and the list's
        // visibility both follow collapsed.
        flag = true ^ flag;
        collapsed = flag;
        arrowView.setImageResource(flag ? 0x7f020168 : 0x7f020167);
        listView.setVisibility(flag ? 0 : 8);
    }

    public int getItemsCount() {
        return itemCount;
    }

    public int getSelectedItemsCount() {
        int j = listView.getSelectedItemsCount();
        int i = j;
        // Adds the pending items in selection mode, matching setItemsChecked, which treats them as
        // selected.
        if (selectionMode)
            i = j + items.size();
        return i;
    }

    public abstract String getTitleLabel();

    @Override
    public void onClick(View view) {
        // Passing the current collapsed value flips the state, because setExpanded inverts its
        // argument.
        setExpanded(collapsed);
    }

    public void setContentVisibilityChangedListener(VisibilityListener visibilitylistener) {
        contentListener = visibilitylistener;
    }
}
