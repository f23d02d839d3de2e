/*
 * Applies the user's choices on the task scheduler. Unchecked items, held in the set, have their
 * numeric ids recorded as deleted entries. Other non-remote items become pushed favorites, and
 * selection stats are logged.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

final class SaveTrafficItemsTask extends PrioritizedTask {

    final TrafficPredictor2 owner;
    final HashSet selected;
    final List items;

    SaveTrafficItemsTask(final TrafficPredictor2 trafficpredictor, final StartupTaskType taskType,
        final HashSet hashset, final List list) {
        super(taskType);
        owner = trafficpredictor;
        selected = hashset;
        items = list;
    }

    public final void run() {
        final PushedFavoritesManager favoritesManager = PushedFavoritesManager.getInstance();
        Iterator iter;
        iter = selected.iterator();
        do {
            if (!iter.hasNext())
                break;
            final TrafficDataItem selectedItem = (TrafficDataItem) iter.next();
            // sourceId must parse as an int or run throws; id 0 is never recorded.
            final int id = Integer.parseInt(selectedItem.sourceId);
            if (id != 0)
                favoritesManager.deletedEntries.add(Integer.valueOf(id));
        } while (true);

        iter = items.iterator();
        while (iter.hasNext()) {
            final TrafficDataItem td = (TrafficDataItem) iter.next();
            // Remote filter items are not pushed, checked or not.
            if (!(td instanceof RemoteFilterItem) && !selected.contains(td)) {
                final String s = UrlUtils.ensureScheme(td.host);
                favoritesManager.pushFavorite(td.title, s, "");
            }
        }
        // The favorites are updated and preinstall finished only when the owner holds predicted
        // items.
        if (owner.predictedItems.size() > 0) {
            favoritesManager.onFavoritesChanged(owner.predictedItems);
            PreinstallFavorites preinstallFavorites = PreinstallFavorites.getInstance();
            preinstallFavorites.finish();
        }
        PreinstallFavorites preinstall = PreinstallFavorites.getInstance();
        preinstall.setListener(PushedFavoritesManager.getInstance());
        TrafficPredictor2.reportSelectionStats(items, selected);
    }
}
