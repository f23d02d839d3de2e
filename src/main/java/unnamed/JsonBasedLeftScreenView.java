/*
 * Base view for left-screen sections that fetch a JSON feed and show it one page at a time, where
 * a page is a grid of columns times rows. RefreshTask runs on a shared scheduler and issues the
 * GET request. JsonRequestCallback then calls parseItems, refreshPage and saves the response
 * together with the month, day and hour of the fetch. initialize and requestRefreshNowOrLater
 * compare those stored values with the clock to decide when to fetch again. All their LocalStorage
 * keys are prefixed with getStatName(). initialize must run first: it schedules the first fetch,
 * shows any cached JSON and registers on the event bus.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.opera.android.settings.SettingsManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public abstract class JsonBasedLeftScreenView extends ExpandableSectionLayout
{
    final RequestCallback requestCallback;
    /**
     * Static, so every instance schedules its refresh tasks on the same single background thread,
     * and those tasks run one at a time.
     */
    private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private final Runnable refreshTask;
    /**
     * Index in items where the next page starts. refreshPage resets it to 0, and loadNextPage
     * advances and wraps it.
     */
    private int pageOffset;
    /**
     * Set only by initialize for the after-midnight refresh, so requestRefreshNowOrLater can
     * cancel it.
     */
    private ScheduledFuture scheduledRefresh;
    /**
     * Filled by the subclass's parseItems and read by the paging code; the base parseItems only
     * clears it.
     */
    public final List items;

    public JsonBasedLeftScreenView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.requestCallback = new JsonRequestCallback(this);
        this.items = new ArrayList();
        this.refreshTask = new RefreshTask(this);
    }

    public JsonBasedLeftScreenView(Context context)
    {
        super(context);
        this.requestCallback = new JsonRequestCallback(this);
        this.items = new ArrayList();
        this.refreshTask = new RefreshTask(this);
    }

    protected abstract String getUrl();

    protected abstract int getColumnCount();

    protected abstract int getRowCount();

    /**
     * The base version clears the list and returns false, so nothing is shown or saved unless a
     * subclass fills items and returns true.
     */
    protected boolean parseItems(String responseString)
    {
        this.items.clear();
        return false;
    }

    final void refreshPage()
    {
        // Fewer items than one full page hides the whole section; for example, 5 items with a 2x3
        // grid (page size 6) sets GONE.
        if (this.items.size() < this.getPageSize())
        {
            this.setVisibility(GONE);
        }
        else
        {
            this.setVisibility(VISIBLE);
            // A successful parse always restarts from the first page.
            this.pageOffset = 0;
            this.loadNextPage();
        }
    }

    /**
     * Shows exactly one full page and wraps around the end of the list. For example, with 10
     * items, page size 4 and pageOffset 8, it takes items 8-9 and cuts the remaining count to
     * 4+8-10=2. It then resets the offset to 0, takes items 0-1, shows four items and leaves
     * pageOffset at 2.
     */
    private void loadNextPage()
    {
        int itemsSize = this.items.size();
        int pageSize = this.getPageSize();
        // The wrap logic assumes the list holds at least one full page; otherwise it shows
        // nothing.
        if (itemsSize >= pageSize)
        {
            this.onBeforeUpdate();
            List sublist = new ArrayList(pageSize);
            if (this.pageOffset + pageSize > itemsSize)
            {
                sublist.addAll(this.items.subList(this.pageOffset, itemsSize));
                pageSize = pageSize + this.pageOffset - itemsSize;
                this.pageOffset = 0;
            }
            sublist.addAll(this.items.subList(this.pageOffset, this.pageOffset + pageSize));
            this.showItems(sublist);
            this.pageOffset = pageSize + this.pageOffset;
        }
    }

    private int getPageSize()
    {
        // Page size is columns times rows; for example, a 4x2 grid pages through 8 items at a
        // time.
        return this.getColumnCount() * this.getRowCount();
    }

    /**
     * Hook called just before each new page is shown; it does nothing by default.
     */
    protected void onBeforeUpdate()
    {
    }

    protected abstract void showItems(List items);

    protected abstract Object getTrackingData();

    protected abstract String getStatsKey();

    /**
     * Calendar fields 2, 5, 11 and 12 are MONTH (zero-based), DAY_OF_MONTH, HOUR_OF_DAY and
     * MINUTE.
     */
    protected void initialize()
    {
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(2);
        int day = calendar.get(5);
        int hour = calendar.get(11);
        int minute = calendar.get(12);

        // LocalStorage.getInt returns -1 for a missing key, so lastDay >= 0 means a successful
        // fetch has been recorded.
        int lastMonth = LocalStorage.getInstance().getInt(this.getStatName() + "_month");
        int lastDay = LocalStorage.getInstance().getInt(this.getStatName() + "_day");

        boolean refreshNeeded = true;

        // Data already fetched today: wait until shortly after midnight before fetching again
        if (lastDay >= 0 && lastMonth == month && lastDay == day)
        {
            SettingsManager settingsManager = SettingsManager.getInstance();
            // Even with today's data, a fetch still happens when the app version changed and the
            // stored versionCode is below 49.
            if (!settingsManager.hasVersionCodeChanged(this.getContext()) || settingsManager.versionCode >= 49)
                refreshNeeded = false;
        }

        if (refreshNeeded)
        {
            this.scheduleRefreshSoon();
            // Resetting to -1 ensures that the next requestRefreshNowOrLater schedules its hourly
            // task, because (hour + 1) % 24 is always 0-23.
            LocalStorage.getInstance().putInt(this.getStatName() + "_scheduled_hour", -1).commit();
        }
        else
        {
            // Fires about three minutes past the next midnight and ignores seconds. For example,
            // at 22:30 the delay is 1*60 + 33 = 93 minutes, which lands at 00:03.
            this.scheduledRefresh = this.executor.schedule(this.refreshTask, (23 - hour) * 60 + (63 - minute), TimeUnit.MINUTES);
        }

        // readFile also removes any preferences string under the same key before reading the saved
        // file, so cached data appears without waiting for the network.
        String jsonData = LocalStorage.getInstance().readFile(this.getStatName() + "_jsondata");
        if (!TextUtils.isEmpty(jsonData)
                && this.parseItems(jsonData))
            this.refreshPage();

        // Registers the object returned by getTrackingData on the event bus with the Main executor
        // role.
        EventBus.register(this.getTrackingData(), ExecutorRole.Main);
    }

    /**
     * The returned future is not kept, so requestRefreshNowOrLater cannot cancel this quick fetch.
     */
    public final void scheduleRefreshSoon()
    {
        this.executor.schedule(this.refreshTask, 2L, TimeUnit.SECONDS);
    }

    protected final void scheduleIfEmpty()
    {
        // Fetches only when no JSON has been saved yet; for example, this runs when the network
        // comes back on a first start.
        if (TextUtils.isEmpty(LocalStorage.getInstance().readFile(this.getStatName() + "_jsondata")))
            this.scheduleRefreshSoon();
    }

    @Override
    protected final void onHeaderClick()
    {
        // Each header tap logs the section's stats key, shows the next page of the current items,
        // then checks whether the data is stale.
        EventLogger.logEvent(StatCategory.UI, UsageEvent2.LEFTSCREEN_NEXT_GROUP_COUNT, this.getStatsKey());
        this.loadNextPage();
        this.requestRefreshNowOrLater();
    }

    @Override
    protected final void onToggled()
    {
        // Only expanding triggers the check; collapsing does nothing.
        if (this.expanded) {
            this.requestRefreshNowOrLater();
        }
    }

    /**
     * Replaces the single after-midnight timer with an hourly scheme. It fetches within 2 seconds
     * when the last successful fetch was in a different month, day or hour. It then makes sure one
     * task is scheduled for minute 3 of the next hour.
     */
    protected final void requestRefreshNowOrLater()
    {
        new StringBuilder("requestNowOrLater() called for ").append(this.getStatName());

        if (this.scheduledRefresh != null) {
            this.scheduledRefresh.cancel(true);
            this.scheduledRefresh = null;
        }

        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(2);
        int day = calendar.get(5);
        int hour = calendar.get(11);
        int minute = calendar.get(12);
        LocalStorage storage = LocalStorage.getInstance();
        int lastRefreshMonth = storage.getInt(this.getStatName() + "_month");
        int lastRefreshDay = storage.getInt(this.getStatName() + "_day");
        int lastRefreshHour = storage.getInt(this.getStatName() + "_hour");
        int scheduledHour = storage.getInt(this.getStatName() + "_scheduled_hour");

        new StringBuilder("month = ").append(month).append(", day = ").append(day).append(", hour = ").append(hour);
        new StringBuilder("lastMonth = ").append(lastRefreshMonth).append(", lastDay = ").append(lastRefreshDay)
            .append(", lastHour = ").append(lastRefreshHour);

        // The stored values are written only by JsonRequestCallback.onSuccess, so after a failed
        // fetch they stay old and the next call tries again.
        if (month != lastRefreshMonth || day != lastRefreshDay || hour != lastRefreshHour) {
            this.scheduleRefreshSoon();
        }

        // Wraps at midnight; for example, at hour 23 the next hour is 0.
        int newScheduledHour = (hour + 1) % 24;
        new StringBuilder("last scheduledHour = ").append(scheduledHour).append(", nextHour = ").append(newScheduledHour);

        // Storing the target hour prevents repeat calls within the same hour from stacking tasks.
        // For example, at 14:50 one task is scheduled 63-50=13 minutes later, at 15:03, and hour
        // 15 is stored.
        if (scheduledHour != newScheduledHour) {
            TimeUnit timeUnit = TimeUnit.MINUTES;
            this.executor.schedule(this.refreshTask, 63 - minute, timeUnit);
            storage.putInt(this.getStatName() + "_scheduled_hour", newScheduledHour).commit();
        }
    }

}
