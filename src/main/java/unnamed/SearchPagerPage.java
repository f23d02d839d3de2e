/*
 * Start-page pager item that inflates the search view, attaches an engine grid adapter and hands
 * the view to the main activity. The pager drives it through createView, bindView, setPosition,
 * setScrollRange, onResume, onPause and unbind. searchView is null before createView and after
 * unbind, and the callbacks that use it check for that. bindView turns the stored hide setting
 * into a tab notification posted on the event bus.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.OperaMainActivity;
import com.opera.android.custom_views.ObservableScrollView;
import com.opera.android.search.SearchEngineGridView;
import com.opera.android.search.SearchView;
import com.opera.android.settings.SettingsManager;

public final class SearchPagerPage implements StartPageItem {
    /**
     * Setting key that bindView reads and setNotificationHidden writes.
     */
    private static String hideNotificationKey = "pager_strip_notification_hide_for_search_view";
    protected Context context;
    protected SearchEngineGridView engineGrid;
    private SearchView searchView;

    @Override
    public final int getItemType() {
        // Fixed type code that identifies this kind of pager item.
        return 3;
    }

    @Override
    public final View createView(LayoutInflater layoutinflater, ViewGroup viewgroup) {
        // The parent's context is kept for string lookups in setNotificationHidden, which still
        // uses it after unbind.
        context = viewgroup.getContext();
        searchView = (SearchView) layoutinflater.inflate(0x7f0300d4, viewgroup, false);
        // The main activity's omnibar hands its edits to the search page's view.
        if (context instanceof OperaMainActivity) {
            ((OperaMainActivity) context).searchView = searchView;
        }
        // The grid is looked up inside the inflated view and gets a new adapter on each
        // createView; unbind detaches it.
        engineGrid = (SearchEngineGridView) searchView.findViewById(0x7f0a02f4);
        SearchEngineGridView searchenginegridview = engineGrid;
        Context context1 = context;
        searchenginegridview.setAdapter(new SearchEngineGridAdapter());
        return searchView;
    }

    @Override
    public final String getTitle(Context context1) {
        return context1.getResources().getString(0x7f090205);
    }

    /**
     * Uses i as the inner view's top padding and keeps the other sides; for example, i = 120 gives
     * a 120 px top inset.
     */
    @Override
    public final void setPosition(int i) {
        if (searchView != null) {
            View view = searchView.findViewById(0x7f0a007c);
            if (view != null) {
                view.setPadding(view.getPaddingLeft(), i, view.getPaddingRight(), view.getPaddingBottom());
            }
        }
    }

    /**
     * Scrolls the inner scroll view vertically to i and keeps its current horizontal offset.
     */
    @Override
    public final void setScrollRange(int i, int j) {
        if (searchView != null) {
            ObservableScrollView observablescrollview = (ObservableScrollView) searchView.findViewById(0x7f0a0142);
            observablescrollview.scrollTo(observablescrollview.getScrollX(), i);
        }
    }

    @Override
    public final void setScrollOffset(int i) {
    }

    @Override
    public final void bindView(View view) {
        // While the key is off, flag is true and setNotificationHidden posts the notification
        // text; once the key is on, the entry is posted with null text.
        boolean flag;
        if (!SettingsManager.getInstance().isSettingOn(hideNotificationKey)) {
            flag = true;
        } else {
            flag = false;
        }
        setNotificationHidden(flag);
    }

    /**
     * Drops the view and detaches the grid adapter, so later position, scroll, resume and pause
     * calls do nothing; engineGrid itself stays set.
     */
    @Override
    public final void unbind() {
        searchView = null;
        if (engineGrid != null) {
            engineGrid.setAdapter(null);
        }
    }

    /**
     * Hot search is cancelled while the page is resumed and scheduled again in onPause.
     */
    @Override
    public final void onResume() {
        if (searchView != null) {
            searchView.cancelHotSearch();
        }
    }

    @Override
    public final void onPause() {
        if (searchView != null) {
            searchView.scheduleHotSearch();
        }
    }

    /**
     * A false flag first stores true under the key, so later bindView calls pass false as well;
     * the posted TabEntry carries text only when flag is true.
     */
    public final void setNotificationHidden(boolean flag) {
        if (!flag) {
            SettingsManager.getInstance().setBoolean(hideNotificationKey, !flag);
        }
        TabEntry tabentry = new TabEntry(this, flag ? context.getResources().getString(0x7f09020a) : null);
        EventBus.post(tabentry);
    }

    /**
     * This item supplies no scroll view to the pager.
     */
    @Override
    public final ObservableScrollView getScrollView() {
        return null;
    }
}
