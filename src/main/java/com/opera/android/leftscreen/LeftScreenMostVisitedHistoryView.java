/*
 * Expandable section listing recently visited pages. loadItems reads history ids from
 * RecentHistoryCache, looks up each title and url in HistoryManager, shows them in the content
 * view and hides the whole section when none remain. setupViews must run once to style the header,
 * register the EventBus handler and load the items; after that, the handler follows window attach
 * and detach, and the static refresh reloads the list. Tapping the header opens a dialog offering
 * to clear the list and logs that it was shown.
 */
package com.opera.android.leftscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.opera.android.R;

import java.util.ArrayList;

import unnamed.ButtonDialog;
import unnamed.EventBus;
import unnamed.EventLogger;
import unnamed.ExecutorRole;
import unnamed.ExpandableSectionLayout;
import unnamed.HistoryManager;
import unnamed.MostVisitedHistoryEventHandler;
import unnamed.MostVisitedItem;
import unnamed.MostVisitedRecycleBinListener;
import unnamed.RecentHistoryCache;
import unnamed.StatCategory;
import unnamed.UsageEvent2;
import unnamed.ViewUtils;

public class LeftScreenMostVisitedHistoryView extends ExpandableSectionLayout {
    private LeftScreenMostVisitedContentView contentView;

    /**
     * A single handler instance is kept for the view's lifetime, so the object unregistered is the
     * same one that was registered.
     */
    private final MostVisitedHistoryEventHandler recycleBinListener =
            new MostVisitedHistoryEventHandler(this, (byte) 0);

    /**
     * isSetUp stops onAttachedToWindow from registering before setupViews has run.
     * isListenerRegistered pairs each register with one unregister, so the handler is never
     * registered twice.
     */
    private boolean isSetUp;
    private boolean isListenerRegistered;

    public LeftScreenMostVisitedHistoryView(Context context) {
        super(context);
    }

    public LeftScreenMostVisitedHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void loadItems() {
        LeftScreenMostVisitedContentView content = contentView;
        RecentHistoryCache cache = RecentHistoryCache.getInstance();
        // A zero in recentIds marks an empty slot and is skipped, so ids {7, 0, 3} give two items.
        int count = cache.recentIds.length;
        ArrayList<MostVisitedItem> items = new ArrayList<MostVisitedItem>(count);
        for (int i = 0; i < count; ++i) {
            final int id = cache.recentIds[i];
            if (id != 0) {
                items.add(new MostVisitedItem(id,
                                       HistoryManager.getInstance().store.historyStore.getTitle(id),
                                       HistoryManager.getInstance().store.historyStore.getUrl(id)));
            }
        }
        content.setItems(items);

        // With no items, the whole section is GONE instead of showing a bare header.
        ViewUtils.setVisibilityCompat(this, items.size() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected final String getStatName() {
        return contentView.getName();
    }

    @Override
    protected final void onHeaderClick() {
        // One listener instance handles both the clear and the close button.
        final MostVisitedRecycleBinListener listener = new MostVisitedRecycleBinListener(this);
        final ButtonDialog alertDialog = new ButtonDialog(getContext());
        alertDialog.setMessage(getResources().getString(R.string.leftscreen_mostvisited_recycle_bin_notice));
        alertDialog.setPositiveButton(R.string.leftscreen_mostvisited_recycle_bin_clear, listener);
        alertDialog.setNegativeButton(R.string.leftscreen_mostvisited_recycle_bin_close, listener);
        alertDialog.show();
        EventLogger.logEvent(StatCategory.UI, UsageEvent2.LEFTSCREEN_MOST_VISITED_RECYCLE_BIN, "show");
    }

    @Override
    protected final View getExpandableView() {
        return contentView;
    }

    final void setupViews() {
        titleView.setText(R.string.leftscreen_mostvisited_title);
        titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.leftscreen_mostvisited_title_star, 0, 0, 0);
        subtitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.leftscreen_mostvisited_recycle_bin, 0, 0, 0);
        final int paddingxy = getResources().getDimensionPixelSize(R.dimen.leftscreen_mostvisited_subtitle_padding);
        subtitleView.setPadding(paddingxy, paddingxy, paddingxy, paddingxy);
        contentView.setNumColumns(2);

        // isSetUp is set before registering so that later re-attaches register again. Items load
        // only after the handler is registered.
        isSetUp = true;
        registerListener();
        loadItems();
    }

    private void registerListener() {
        if (!isListenerRegistered) {
            EventBus.register(recycleBinListener, ExecutorRole.Main);
            isListenerRegistered = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isSetUp) {
            registerListener();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach, and re-registering on attach once set up, keeps the handler off
        // the EventBus while the view is out of the window.
        if (isListenerRegistered) {
            EventBus.unregister(recycleBinListener);
            isListenerRegistered = false;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = (LeftScreenMostVisitedContentView)findViewById(R.id.leftscreen_mostvisited_content_view);
    }

    public static void refresh(LeftScreenMostVisitedHistoryView mostVisitedHistoryView) {
        mostVisitedHistoryView.loadItems();
    }
}
