/*
 * Gathers traffic-based site recommendations from several sources and reports at most six to a
 * TrafficListener. The constructor starts ConfigLoadTask, which adds and refreshes the sources;
 * each source reports through onSourceFinished, which keeps its items and drops it from the list.
 * Once every source has finished, or forced is set and only the remote predictor remains, the
 * items are merged by host, filtered against existing favorites, padded if needed, ranked by
 * weight and passed to onDataLoaded.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.opera.android.settings.SettingsManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class TrafficPredictor2 {

    boolean forced;
    final FilterRegistry store;
    final List predictedItems;
    boolean configLoaded;
    final List sources = new ArrayList();
    private List items;
    /**
     * True until recommendations are built; results arriving later are ignored.
     */
    private boolean collecting;
    private TrafficListener listener;

    public TrafficPredictor2(final TrafficListener trafficlistener) {
        items = new ArrayList();
        store = new FilterRegistry();
        predictedItems = new ArrayList();
        collecting = true;
        listener = trafficlistener;
        new ConfigLoadTask(this).execute(new Void[0]);
    }

    /**
     * Walks the folder tree recursively and returns the host of every bookmark URL, skipping null
     * children, AddFolderItem entries and empty hosts; an exception stops the walk and returns
     * what was gathered.
     */
    private List collectHosts(final FavoriteFolder favoritefolder) {
        final ArrayList arraylist = new ArrayList();
        try {
            int i = 0;
            int j = favoritefolder.getChildCount();
            while (i < j) {
                Bookmark bookmark = favoritefolder.getChild(i);
                if (bookmark != null && !(bookmark instanceof AddFolderItem)) {
                    if (bookmark.isFolder()) {
                        arraylist.addAll(collectHosts( (FavoriteFolder) bookmark));
                    } else {
                        String s = Uri.parse(bookmark.getUrl()).getHost();
                        if (!TextUtils.isEmpty(s)) {
                            arraylist.add(s);
                        }
                    }
                }
                i++;
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return arraylist;
    }

    /**
     * Logs counts of kept and removed items split into pushed (isRemovable) and local ones.
     * Example: 5 items, 2 removed, 3 pushed of which 1 removed gives remain 3, pushRemain 2,
     * localTotal 2, localRemain 1.
     */
    static void reportSelectionStats(final Collection allItems, final Collection removedItems) {
        int removedPushed = 0;
        final JSONObject jsonObject = new JSONObject();
        try {
            final int total = allItems.size();
            final int removed = removedItems.size();
            jsonObject.put("total", total);
            jsonObject.put("remain", total - removed);
            final Iterator iterator = allItems.iterator();
            int pushed = 0;
            while (iterator.hasNext()) {
                if (((TrafficDataItem) iterator.next()).isRemovable())
                    pushed++;
            }
            final Iterator removedIterator = removedItems.iterator();
            while (removedIterator.hasNext()) {
                if (((TrafficDataItem) removedIterator.next()).isRemovable())
                    removedPushed++;
            }
            jsonObject.put("pushTotal", pushed);
            jsonObject.put("pushRemain", pushed - removedPushed);
            jsonObject.put("localTotal", total - pushed);
            jsonObject.put("localRemain", total - removed - (pushed - removedPushed));
            EventLogger.logEventAsync(StatCategory.UI, true,
                UsageEvent2.PERSONAL_CUSTOMIZATION.reportName, jsonObject);
        } catch (JSONException jsonexception) {
        }
    }

    /**
     * True when no entry contains s as a substring.
     */
    private static boolean notContains(final List list, final String s) {
        boolean flag;
        final Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            final String candidate = (String) iterator.next();
            if (candidate.indexOf(s) != -1) {
                flag = false;
                return flag;
            }
        }

        flag = true;
        return flag;
    }

    private List buildRecommendations() {
        final Iterator iterator = sources.iterator();
        do {
            if (!iterator.hasNext())
                break;
            final TrafficSource trafficsource = (TrafficSource) iterator.next();
            // Sources still listed are ones that have not finished, such as a remote predictor
            // when forced; type 4 sources add nothing here.
            if (trafficsource.getType() != 4)
                items.addAll(trafficsource.getItems());
        } while (true);
        // Cleared here so onSourceFinished rejects any later results.
        collecting = false;
        final List list = items;
        final HashMap hashmap = new HashMap();
        final ArrayList arraylist = new ArrayList();
        final Iterator itemIterator = list.iterator();
        do {
            TrafficDataItem trafficdataitem;
            String s;
            if (itemIterator.hasNext())
                s= (trafficdataitem = (TrafficDataItem) itemIterator.next()).host;
            else
                break;
            // Items sharing a host collapse into the first seen, weights summed: hosts a(1), b(2),
            // a(3) leave a(4) and b(2).
            if (hashmap.containsKey(s)) {
                TrafficDataItem existing = (TrafficDataItem) hashmap.get(s);
                float weight = existing.weight;
                float otherWeight = trafficdataitem.weight;
                existing.weight = (otherWeight + weight);
            } else {
                hashmap.put(s, trafficdataitem);
            }
        } while (true);
        arraylist.addAll(hashmap.values());
        store.mergeDuplicates(arraylist);
        items = arraylist;

        try {
            ArrayList removedItems = new ArrayList();
            List fav = this.collectHosts(PushedFavoritesManager.getInstance().getRoot());
            Iterator trafficIter = items.iterator();
            do {
                TrafficDataItem trafficDataItem;
                if (trafficIter.hasNext()) {
                    trafficDataItem = (TrafficDataItem) trafficIter.next();
                } else {
                    break;
                }
                // An item stays only when its source id is new to the favorites manager and its
                // host appears in no existing favorite host; a parse or other exception skips the
                // whole removal.
                if (PushedFavoritesManager.getInstance().isNew(Integer.parseInt(trafficDataItem.sourceId))) {
                    boolean flag = false;
                    if (TrafficPredictor2.notContains(fav, trafficDataItem.host)) {
                        flag = true;
                    }
                    if (flag) {
                        continue;
                    }
                }
                removedItems.add(trafficDataItem);
                new StringBuilder("Remove item from recommendation: ").append(trafficDataItem.title).append(' ').append(trafficDataItem.host);
                continue;
            } while (true);
            items.removeAll(removedItems);
        } catch (Exception e) {
            e.getMessage();
        }
        SettingsManager settingsmanager = SettingsManager.getInstance();
        boolean needAddItems = false;
        // Pads up to 6 only on a fresh install or after an upgrade from versionCode below 42.
        if (items.size() < 6) {
            if (settingsmanager.isFreshInstall() || (settingsmanager.hasVersionCodeChanged( DeviceInfo2.getAppContext()) && settingsmanager.versionCode < 42)) {
                needAddItems = true;
            }
        }
        if (needAddItems) {
            items = store.addAppFilterItems(items, 6 - items.size());
        }
        Collections.sort(items, Collections.reverseOrder(new TrafficItemComparator(this)));
        // Returns a view of the sorted list, at most its first 6 items.
        return items.subList(0, Math.min(items.size(), 6));
    }

    final void notifyIfReady() {
        if (configLoaded) {
            // Returns unless no source is left, or forced is set and the only one left is a
            // RemoteConfigPredictor; nothing happens before the config has loaded.
            if (sources.size() != 0 && (!forced || sources.size() != 1 || !(sources.get(0) instanceof RemoteConfigPredictor)))
                return;
            listener.onDataLoaded(buildRecommendations());
        }
    }

    /**
     * Returns true when the results were taken, false after recommendations were built;
     * synchronized so concurrent reports do not interleave on the list.
     */
    final boolean onSourceFinished(final TrafficSource trafficsource, final List list) {
        synchronized (this) {
            boolean redemengine = false;
            if (collecting) {
                items.addAll(list);
                sources.remove(trafficsource);
                notifyIfReady();
                redemengine = true;
            }
            return redemengine;
        }
    }

}
