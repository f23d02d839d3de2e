/*
 * Checks which image ResourceWallpaper.loadDrawable returns, depending on the shared
 * TaskScheduler's idle flag. The first drawable's top-left pixel must match the second resource
 * while the scheduler is not idle, and the first resource once it is. A copy of the queue taken up
 * front is the baseline for counting the one entry the non-idle load adds. That entry is then
 * removed and the idle flag restored, because the scheduler outlives the test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A built-in wallpaper: the light fallback while startup runs, its own image once startup is done. */
@RunWith(RobolectricTestRunner.class)
public class ResourceWallpaperTest {

    private static int firstPixel(Context context, int resourceId) {
        // Decodes the resource anew, so the expected pixel comes from the image file rather than
        // from anything the wallpaper built.
        return BitmapFactory.decodeResource(context.getResources(), resourceId).getPixel(0, 0);
    }

    private static int firstPixel(android.graphics.drawable.Drawable drawable) {
        // The cast assumes loadDrawable returns a BitmapDrawable; any other drawable fails the
        // test with a ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(0, 0);
    }

    @Test
    public void fallbackWhileStartingAndItsImageOnceStarted() {
        Context context = RuntimeEnvironment.getApplication();
        ResourceWallpaper wallpaper = new ResourceWallpaper("night", 2, R.drawable.wallpaper_night,
                R.drawable.wallpaper_default, 0, 0, true, "Night");
        TaskScheduler scheduler = TaskScheduler.getInstance();
        boolean wasIdle = scheduler.idle;
        List<Object> before;
        // The queue is locked for the copy, so the baseline is a consistent snapshot.
        synchronized (scheduler.queue) {
            before = new ArrayList<>(scheduler.queue);
        }
        try {
            // while startup runs, the fallback is shown and the theme is loaded again later
            scheduler.idle = false;
            assertEquals(firstPixel(context, R.drawable.wallpaper_default), firstPixel(wallpaper.loadDrawable(context)));
            synchronized (scheduler.queue) {
                List<Object> queued = new ArrayList<>(scheduler.queue);
                // Subtracting the baseline keeps only what the load added. For example, 3 entries
                // before and 4 after leaves 1.
                queued.removeAll(before);
                assertEquals(1, queued.size());
                // Removing the added entry returns the singleton's queue to its baseline before
                // the idle case is checked.
                scheduler.queue.removeAll(queued);
            }
            // once startup is done, the wallpaper's own image is shown
            scheduler.idle = true;
            assertEquals(firstPixel(context, R.drawable.wallpaper_night), firstPixel(wallpaper.loadDrawable(context)));
        } finally {
            scheduler.idle = wasIdle;
        }
    }
}
