package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The thumbnail cache's load states: a second view that asks while the file loads gets it too. */
@RunWith(RobolectricTestRunner.class)
public class ThumbnailRequestTest {
    private static final class Shown implements ImageLoadCallback {
        Bitmap bitmap;

        @Override
        public void onImageReset() {
        }

        @Override
        public void onImageLoaded(Bitmap loaded) {
            bitmap = loaded;
        }
    }

    private static ThumbnailRequest ask(String path, Shown shown) {
        ThumbnailRequest request = new ThumbnailRequest(RuntimeEnvironment.getApplication().getResources(), shown);
        request.path = path;
        request.setSize(16, 16, false);
        request.load();
        return request;
    }

    /** A 32x32 PNG in the app's files, with the app context set for the loaders. */
    private static File png(String name) throws Exception {
        DeviceInfo2.setAppContext(RuntimeEnvironment.getApplication());
        File png = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    /** Two requests' keys for one file stay equal when the file changes while it loads. */
    @Test
    public void keysOfOneFileStayEqualAfterTheFileChanges() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getFilesDir(), "changed.png");
        assertTrue(png.createNewFile());
        ThumbnailKey cached = new ThumbnailKey(0, png.getPath(), 0, 16, 16, 0);
        ThumbnailKey asked = new ThumbnailKey(0, png.getPath(), 0, 16, 16, 0);
        assertTrue(png.setLastModified(png.lastModified() - 60000L));
        assertEquals(cached, asked);
    }

    @Test
    public void bothRequestsOfOneFileGetItsBitmapFromOneLoad() throws Exception {
        File png = png("thumb.png");
        Shown first = new Shown();
        Shown second = new Shown();
        ThumbnailRequest a = ask(png.getPath(), first);
        ThumbnailRequest b = ask(png.getPath(), second);
        assertTrue("the second request waits on the first one's load", b.loadTask == null);
        assertTrue(com.opera.android.AppLauncher.waitFor(() -> first.bitmap != null && second.bitmap != null));
        assertNotNull(a.cacheEntry.bitmap);
    }

    /** A thumbnail that the preloader saves to the raw cache reads back from its cache file. */
    @Test
    public void savedThumbnailReadsBackFromTheRawCache() throws Exception {
        File png = png("saved.png");
        ThumbnailKey key = new ThumbnailKey(0, png.getPath(), 0, 16, 16, 0);
        new ThumbnailEntry(key).loadThumbnail(RuntimeEnvironment.getApplication().getResources(), true);
        Bitmap cached = BitmapUtils.loadRawBitmap(BitmapCacheManager.getRawBitmapCacheDir() + "/" + key.getKey());
        assertEquals(16, cached.getWidth());
    }
}
