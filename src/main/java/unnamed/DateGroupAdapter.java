/*
 * Feeds a ListView with history arranged by day. regroup reads ids from AppModule and splits them
 * into per-day lists that each start with a header. rebuildItems then flattens those lists into
 * the shown rows, folding entries that share a key within one day into a single GroupItem row.
 * Expanded groups are remembered as time windows in expandedGroups, reapplied on every rebuild and
 * exported by saveState. removeItem and updateItem evict one id from itemCache and regroup, and a
 * TimeChangeReceiver registered in the constructor reruns initFormats and regroup when the clock
 * changes.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class DateGroupAdapter extends BaseAdapter {
    /**
     * Locale-default date format, used for day headers older than yesterday.
     */
    private static final DateFormat dateFormat = SimpleDateFormat.getDateInstance();
    /**
     * Flat rows in display order; rebuilt by rebuildItems and edited in place by collapseGroup.
     */
    private final List items = new ArrayList();
    /**
     * One list per day, each a TextItem header followed by that day's HistoryItem2 entries; the
     * list objects are reused across regroups.
     */
    private final List groups = new ArrayList();
    /**
     * Windows of the groups currently shown as their member rows; replaced on each rebuild by
     * those that still match.
     */
    public LinkedList expandedGroups = new LinkedList();
    /**
     * Caches loaded entries by id so a regroup does not reload every entry from AppModule.
     */
    private final ItemCache itemCache = new ItemCache((byte) 0);

    /**
     * Local-time format for entry times and group time ranges; reset by initFormats.
     */
    private DateFormat timeFormat;
    private DateFormat utcTimeFormat;

    public DateGroupAdapter(Context context) {
        // initFormats runs first so both formats are set before any row can be drawn.
        initFormats(context);
        regroup(context);
        EventBus.register(new TimeChangeReceiver(this, (byte) 0), ExecutorRole.Main);
    }

    /**
     * Zeroes Calendar.MILLISECOND and SECOND only, so two times give equal Calendars exactly when
     * they fall in the same minute: 10:15:05 and 10:15:59 match, while 10:15:59 and 10:16:00 do
     * not.
     */
    static Calendar truncateToHour(long time) {
        Calendar cutoff = Calendar.getInstance();
        cutoff.setTimeInMillis(time);
        cutoff.set(14, 0);
        cutoff.set(13, 0);
        return cutoff;
    }

    /**
     * Returning false makes the ListView ask isEnabled for each row, which is how headers become
     * unclickable.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Replaces the group's single row with its member entries at the same position, in the order
     * they were added; the group must be present in items.
     */
    private void collapseGroup(GroupItem group) {
        int index = items.indexOf(group);
        items.remove(index);
        items.addAll(index, group.items);
    }

    /**
     * For one day's key map, reopens each remembered group whose name maps to a GroupItem lying
     * inside the remembered window (earliestTime at or after endTime, latestTime at or before
     * startTime). Each reopened group gets a fresh ExpandedGroup in newGroups. A group that gained
     * an entry later than startTime fails the test and stays folded.
     */
    private void restoreExpandedGroups(Map nameToGroupOrRecord, List newGroups) {
        Iterator expandedIt = expandedGroups.iterator();
        while (expandedIt.hasNext()) {
            ExpandedGroup expandedGroup = (ExpandedGroup) expandedIt.next();
            ListItem listItem = (ListItem) nameToGroupOrRecord.get(expandedGroup.groupName);
            if ((listItem instanceof GroupItem)) {
                GroupItem regroup = (GroupItem) listItem;
                if (regroup.name.equals(expandedGroup.groupName) && regroup.earliestTime >= expandedGroup.endTime && regroup.latestTime <= expandedGroup.startTime) {
                    collapseGroup(regroup);
                    newGroups.add(new ExpandedGroup(regroup));
                }
            }
        }
    }

    private String formatTime(long time) {
        return timeFormat.format(new Date(time));
    }

    /**
     * Both formats follow the context's time settings; the second is pinned to UTC for the fixed
     * sample time drawn in each row.
     */
    void initFormats(Context context) {
        this.timeFormat = android.text.format.DateFormat.getTimeFormat(context);
        this.utcTimeFormat = android.text.format.DateFormat.getTimeFormat(context);
        this.utcTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return;
    }

    /**
     * Flattens groups one day at a time. nameToGroupOrRecord maps a key to the first entry with
     * that key, or to the GroupItem that replaced it. It is cleared per day, so equal keys on
     * different days never merge. Rows with a null key, such as headers, are appended as they are.
     * Example: a day of [header, A(k1), B(k2), C(k1)] gives the rows header, group{A,C}, B.
     */
    public final void rebuildItems() {
        Map nameToGroupOrRecord = new HashMap();
        this.items.clear();
        Iterator groupIt = this.groups.iterator();
        List newGroups = new LinkedList();
        while (groupIt.hasNext()) {
            Iterator recordIt;
            nameToGroupOrRecord.clear();
            recordIt = ((List) groupIt.next()).iterator();
            while (recordIt.hasNext()) {
                ListItem item = (ListItem) recordIt.next();
                String groupName = item.getKey();
                if (groupName != null) {
                    ListItem existing = (ListItem) nameToGroupOrRecord.get(groupName);
                    if (existing != null) {
                        if ((existing instanceof GroupItem)) {
                            ((GroupItem) existing).addItem(item);
                        } else {
                            GroupItem group = new GroupItem(groupName);
                            group.addItem(existing);
                            group.addItem(item);
                            nameToGroupOrRecord.put(groupName, group);
                            // The group takes the row of the key's first entry, so it sits where
                            // that key first appeared in the day.
                            this.items.set(this.items.indexOf(existing), group);
                        }
                    } else {
                        this.items.add(item);
                        nameToGroupOrRecord.put(groupName, item);
                    }
                } else {
                    this.items.add(item);
                }
            }
            // Expansion is reapplied with only this day's map, before the map is cleared for the
            // next day.
            restoreExpandedGroups(nameToGroupOrRecord, newGroups);
        }
        // Remembered windows that matched no group in any day are dropped here.
        this.expandedGroups = ((LinkedList) newGroups);
        super.notifyDataSetChanged();
        return;
    }

    /**
     * Evicting the id makes the full regroup that follows read the entry afresh from AppModule, if
     * it is still listed.
     */
    public final void removeItem(int id, Context context) {
        this.itemCache.removeItem(id);
        regroup(context);
    }

    /**
     * Walks the ids from getHistoryIdsByTime and moves a midnight cutoff backwards as entries get
     * older. Each day reached opens a day list headed by a TextItem, and the entries that follow
     * go into it. rebuildItems runs at the end.
     */
    final void regroup(Context context) {
        List groups = this.groups;
        Calendar cutoff = Calendar.getInstance();
        // The cutoff starts at the next local midnight: today with hour, minute, second and
        // millisecond zeroed, plus one day.
        cutoff.set(11, 0);
        cutoff.set(12, 0);
        cutoff.set(13, 0);
        cutoff.set(14, 0);
        cutoff.add(6, 1);
        int[] ids = AppModule.instance.getHistoryIdsByTime();
        // -1 becomes 0 on the first step back, the step that reaches today's midnight.
        int daysAgo = -1;
        int groupCount = 0;
        long cutoffTime = cutoff.getTimeInMillis();
        // Placeholder only; the first entry before the cutoff sets group to null, so a real day
        // list is taken.
        List group = new ArrayList();
        for (int id : ids) {
            ItemCache cache = this.itemCache;
            HistoryItem2 historyItem = (HistoryItem2) cache.items.get(id);
            // On a cache miss, constructing HistoryItem2 reads its fields from AppModule.
            if (historyItem == null) {
                historyItem = new HistoryItem2(id);
                cache.items.append(id, historyItem);
            }
            // Step back one day at a time until the item falls on or after the cutoff; each step starts a new day group
            if (historyItem.time < cutoffTime) {
                do {
                    cutoff.add(6, -1);
                    cutoffTime = cutoff.getTimeInMillis();
                    daysAgo++;
                } while (historyItem.time < cutoffTime);
                // From tomorrow's midnight, an entry at 09:00 today takes one step (daysAgo 0). A
                // next entry from three days ago takes three more steps (daysAgo 3), and no
                // headers appear for the two empty days between.
                group = null;
            }
            if (group == null) {
                // Day lists are reused by position and cleared; a new one is allocated only when
                // there are more days than before.
                if (groupCount >= groups.size()) {
                    group = new ArrayList();
                    groups.add(group);
                } else {
                    group = (List) groups.get(groupCount);
                    group.clear();
                }
                groupCount++;
                // Today and yesterday use fixed string resources; older days show the cutoff,
                // which is that day's midnight, through dateFormat.
                group.add(new TextItem(daysAgo == 0 ? context.getResources().getString(2131296404)
                        : daysAgo == 1 ? context.getResources().getString(2131296405) : dateFormat.format(cutoff.getTime())));
            }
            group.add(historyItem);
        }
        // Drops day lists left over from an earlier, longer regroup; with no ids at all, every
        // list is removed and items ends up empty.
        if (groupCount < groups.size()) {
            groups.subList(groupCount, groups.size()).clear();
        }
        rebuildItems();
    }

    /**
     * Shows the group's entries in its place and remembers its window so later rebuilds keep it
     * open. Only groups are accepted; the cast fails for any other row. It notifies directly
     * instead of rebuilding.
     */
    public final void expandGroup(ListItem groupItem) {
        assert groupItem.getType() == ItemType.GROUP;
        GroupItem groupItem2 = (GroupItem) groupItem;
        collapseGroup(groupItem2);
        expandedGroups.add(new ExpandedGroup(groupItem2));
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int index) {
        ListItem item = (ListItem) getItem(index);
        if (item.getType() == ItemType.ENTRY) {
            return item.getId();
        } else {
            // Headers and groups all share Long.MIN_VALUE, consistent with hasStableIds returning
            // false.
            return 0x8000000000000000L;
        }
    }

    @Override
    public int getItemViewType(int index) {
        return ((ListItem) items.get(index)).getType() - 1;
    }

    @Override
    public View getView(int index, View existingView, ViewGroup viewGroup) {
        ListItem listItem = (ListItem) items.get(index);
        // A recycled view is reused as is; ListView hands back only views of the same
        // getItemViewType, so the layout fits the row kind.
        if (existingView == null) {
            Context context = viewGroup.getContext();
            if(listItem.getType() == ItemType.ENTRY || listItem.getType() == ItemType.GROUP) {
                existingView = LayoutInflater.from(context).inflate(2130903131, viewGroup, false);
            } else {
                existingView = LayoutInflater.from(context).inflate(2130903134, viewGroup, false);
            }
        }

        if (listItem.getType() == ItemType.ENTRY || listItem.getType() == ItemType.GROUP) {
            // Fixed sample time formatted in UTC
            ((TextView) existingView.findViewById(2131362171)).setText(utcTimeFormat.format(new Date(10000L * 3798)));

            TextView timeView = (TextView) existingView.findViewById(2131362168);
            TextView titleView = (TextView) existingView.findViewById(2131362169);
            TextView subtitleView = (TextView) existingView.findViewById(2131362172);
            TextView summaryView = (TextView) existingView.findViewById(2131362170);
            if(listItem.getType() == ItemType.ENTRY) {
                HistoryItem2 historyItem = (HistoryItem2) listItem;
                timeView.setText(formatTime(historyItem.time));
                // Set visible again because a recycled group view may have hidden it.
                timeView.setVisibility(View.VISIBLE);
                String title = historyItem.getTitle();
                String subtitle = historyItem.getSubtitle();
                // Falls back to UrlUtils.encodeHost of the subtitle when the title is null or
                // empty.
                titleView.setText(TextUtils.isEmpty(title) ? UrlUtils.encodeHost(subtitle) : title);
                subtitleView.setText(UrlUtils.maskPassword(subtitle));
                // Cleared because a recycled view may still hold a group's count.
                summaryView.setText(null);
            } else {
                GroupItem groupItem = (GroupItem) listItem;
                // INVISIBLE rather than GONE keeps the space of the time column.
                timeView.setVisibility(View.INVISIBLE);
                titleView.setText(groupItem.name);
                // Shows a single time when earliest and latest fall in the same minute per
                // truncateToHour, and an earliest-to-latest range otherwise.
                subtitleView.setText((truncateToHour(groupItem.earliestTime).equals(truncateToHour(groupItem.latestTime)) ? existingView.getResources().getString(2131296403, new Object[]{
                        formatTime(groupItem.latestTime)
                }) : existingView.getResources().getString(2131296402, new Object[]{
                        formatTime(groupItem.earliestTime), formatTime(groupItem.latestTime)
                })));
                summaryView.setText(existingView.getResources().getString(2131296732, new Object[]{
                        groupItem.items.size()
                }));
            }
        } else {
            // Any type other than entry or group is handled as a header.
            assert listItem.getType() == ItemType.HEADER;
            TextItem textItem = (TextItem) listItem;
            ((TextView) existingView.findViewById(2131362176)).setText(textItem.text);
        }

        return existingView;
    }

    @Override
    public int getViewTypeCount() {
        return ItemType.values().length;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isEnabled(int index) {
        // Headers are not clickable; entries and groups are.
        return ((ListItem) items.get(index)).getType() != ItemType.HEADER;
    }

    /**
     * Each remembered window becomes a Bundle whose keys match the ExpandedGroup(Bundle)
     * constructor; all of them are stored under "expanded_groups".
     */
    public final Parcelable saveState() {
        ArrayList groupStates = new ArrayList();
        Iterator expandedGroupIt = expandedGroups.iterator();
        while (expandedGroupIt.hasNext()) {
            ExpandedGroup expandedGroup = (ExpandedGroup) expandedGroupIt.next();
            Bundle groupState = new Bundle();
            groupState.putString("group_name", expandedGroup.groupName);
            groupState.putLong("start_time", expandedGroup.startTime);
            groupState.putLong("end_time", expandedGroup.endTime);
            groupStates.add(groupState);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("expanded_groups", groupStates);
        return bundle;
    }

    /**
     * Same steps as removeItem: the entry is evicted, then a full regroup re-reads its current
     * title, URL and key.
     */
    public final void updateItem(int id, Context context) {
        this.itemCache.removeItem(id);
        regroup(context);
    }

}
