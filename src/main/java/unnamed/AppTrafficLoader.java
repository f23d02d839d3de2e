package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Recommends the sites of the apps installed on the device: every app filter (keyed by package
 * name) whose package is installed becomes an item.
 */
final class AppTrafficLoader implements TrafficSource {
    private final TrafficPredictor2 listener;
    private final FilterRegistry store;
    private final List items = new ArrayList();
    private int status = 1;

    AppTrafficLoader(TrafficPredictor2 listener, FilterRegistry store) {
        this.listener = listener;
        this.store = store;
    }

    @Override
    public int getType() {
        return status;
    }

    @Override
    public List getItems() {
        return items;
    }

    @Override
    public void refresh() {
        items.clear();
        final Context context = DeviceInfo2.getAppContext();
        final PackageManager packageManager = context.getPackageManager();
        final Map filters = store.getParser(FilterType.APP_FILTER).getFilters();
        for (Iterator it = filters.entrySet().iterator(); it.hasNext();) {
            final Map.Entry entry = (Map.Entry) it.next();
            try {
                packageManager.getPackageInfo((String) entry.getKey(), 0);
                items.add(entry.getValue());
            } catch (PackageManager.NameNotFoundException e) {
                // Not installed: not recommended.
            }
        }
        // As for the other sources: 4 once the predictor took the items, 16 when it did not.
        if (listener.onSourceFinished(this, items)) {
            status = 4;
            items.clear();
        } else {
            status = 16;
        }
    }
}
