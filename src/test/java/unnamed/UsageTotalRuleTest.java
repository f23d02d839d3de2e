package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.format.Formatter;

import com.opera.android.favorites.FavoriteStatView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Which of a site's two traffic counters the statistics views read. */
@RunWith(RobolectricTestRunner.class)
public class UsageTotalRuleTest {
    /** The usage counters are a process-wide singleton: the test's site goes with it. */
    @After
    public void hideStats() {
        FavoriteStatView.setStatsEnabled(false);
        DataUsageStats stats = DataUsageStats.getInstance();
        stats.sites.values().remove(stats.getSite("usage.example.com"));
    }

    /** A speed dial cell shows the traffic its site has used, not zero bytes. */
    @Test
    public void statViewShowsTheSiteTraffic() {
        Context context = RuntimeEnvironment.application;
        // a site's traffic since the counters began, in a month whose own counters are still empty
        String key = TitleStore.trimHost("usage.example.com", 2).toLowerCase(java.util.Locale.US);
        DataUsageStats.getInstance().sites.put(key, new SiteStats(key, 3000L, 9000L, 0L, 0L));
        FavoriteStatView.setStatsEnabled(true);
        FavoriteStatView view = new FavoriteStatView(context);
        view.setTag(new BasePresenterImpl(null, 0) {
            @Override
            public String getUrl() {
                return "http://usage.example.com/";
            }
        });
        view.layout(0, 0, 400, 400);
        final List<String> drawn = new ArrayList<String>();
        view.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        assertEquals(2, drawn.size());
        assertEquals(Formatter.formatShortFileSize(context, 9000L), drawn.get(0));
        assertEquals(Formatter.formatShortFileSize(context, 3000L), drawn.get(1));
    }
}
