/*
 * Loads hot search words for one engine id from the search resources content provider and shows
 * them in the weather notification. With more than one word it starts HotwordRotateTask, which
 * cycles through the list on the main-thread handler. A single word is shown once, and an empty
 * list shows the default text.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.opera.android.search.SearchResourcesProvider;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class HotwordCarousel {
    public final Runnable rotateTask;
    public List hotwords;
    public final WeatherSearchNotifier owner;
    public String seId;
    int index;
    public final Handler handler;

    HotwordCarousel(final WeatherSearchNotifier owner, final String seId) {
        this.owner = owner;
        hotwords = new ArrayList();
        handler = new Handler(Looper.getMainLooper());
        this.seId = "";
        index = 0;
        rotateTask = new HotwordRotateTask(this);
        this.seId = seId;
    }

    public final void loadHotwords() {
        final List hotwords = new LinkedList();
        // Rows come from the provider's hotwords path, filtered by the seid query parameter.
        final Uri uri = SearchResourcesProvider.getContentUri().buildUpon().appendPath("hotwords").appendQueryParameter("seid", seId).build();
        final Cursor query = owner.context.getContentResolver().query(uri, new String[] { "label", "url" }, null, null, null);
        if (query != null) {
            while (query.moveToNext()) {
                final String label = query.getString(0);
                final String url = query.getString(1);
                // Rows missing either the label or the url are dropped.
                if (!TextUtils.isEmpty(label) && !TextUtils.isEmpty(url)) {
                    hotwords.add(new HotWord(url, label));
                }
            }
            query.close();
        }
        this.hotwords.clear();
        this.hotwords.addAll(hotwords);
        // Resetting the index and removing any pending rotation before restarting keeps a single
        // rotation chain and starts it from the first word.
        index = 0;
        handler.removeCallbacks(rotateTask);
        final List current = this.hotwords;
        if (current == null) {
            owner.showHotword(null);
            return;
        }
        if (current.size() > 1) {
            rotateTask.run();
        } else if (current.size() == 1) {
            owner.showHotword((HotWord) current.get(0));
        } else {
            owner.showHotword(null);
        }
    }
}
