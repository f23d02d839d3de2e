package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.opera.android.AppLauncher;
import com.opera.android.OperaMainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The wallpaper picker's thumbnail of the user's own wallpaper, as the user picks pictures. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WallpaperFragmentTest {

    @After
    public void finish() throws Exception {
        ThemeManager.applyThemeByName("default");
        AppLauncher.close();
    }

    /** Writes a picture where the picker leaves it. */
    private static void picked(Activity a) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(a.getFilesDir(), "wallpaper.png"))) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void pictureThatFailsToLoadLeavesNoRecycledThumbnail() throws Exception {
        Activity a = AppLauncher.launch();
        // a first picture is the user's wallpaper, then the picker is opened
        picked(a);
        ThemeManager.copyWallpaperFile(a);
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.bottom_bar_menu).performClick();
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.app_menu_wallpaper_btn).performClick();
        ShadowLooper.idleMainLooper();
        WallpaperFragment fragment = AppLauncher.shown(a, WallpaperFragment.class);
        assertNotNull(fragment);
        assertNotNull("the user's wallpaper has its thumbnail", fragment.currentView);

        // a second pick whose picture is not there, so nothing loads
        new File(a.getFilesDir(), "wallpaper.png").delete();
        new File(a.getFilesDir(), "wallpaper_prev.png").delete();
        new WallpaperPickListener(new ThumbnailClickListener(fragment, (OperaMainActivity) a))
                .onImagePicked(ThemeManager.getWallpaperUri());
        ShadowLooper.idleMainLooper();
        View current = fragment.currentView;
        Drawable shown = ((ImageView) current.findViewById(R.id.wallpaper_thumb_image)).getDrawable();
        assertTrue("the thumbnail draws no recycled bitmap",
                !(shown instanceof BitmapDrawable) || !((BitmapDrawable) shown).getBitmap().isRecycled());
    }
}
