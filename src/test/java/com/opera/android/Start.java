/*
 * Launches the app through AppLauncher, prints its whole view tree, then draws the window's decor
 * view into a bitmap and saves it as a PNG. The bitmap is drawn twice, a second apart, so that
 * content finishing after the first draw appears in the saved image. The output path comes from
 * the screenshot system property. StubServers.stop() runs last, after the PNG is written.
 */
package com.opera.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: the start runner. Boots the app from its launcher activity (AppLauncher), prints the
 * view tree and saves a PNG (-Dscreenshot=path to choose it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    @Test
    public void start() throws Exception {
        Activity activity = AppLauncher.launch();
        View root = activity.getWindow().getDecorView();
        dump(root, "");
        // The bitmap takes the decor view's laid-out size, and createBitmap throws if either side
        // is zero, so this relies on launch having laid the window out.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // the first drawing asks for the thumbnails, which load in the background
        root.draw(new Canvas(bmp));
        // The condition handed to waitFor turns true once one second of wall-clock time has
        // passed, which gives the background loads time before the second draw.
        long end = System.currentTimeMillis() + 1000;
        AppLauncher.waitFor(() -> System.currentTimeMillis() > end);
        root.draw(new Canvas(bmp));
        // Without -Dscreenshot the image goes to target/screenshot.png.
        String out = System.getProperty("screenshot", "target/screenshot.png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screenshot " + root.getWidth() + "x" + root.getHeight() + " -> " + out);
        standin.server.StubServers.stop();
    }

    /**
     * Prints one line per view, depth-first in child order, with two more spaces of indent for
     * each level. A line holds the class name, the id, the bounds relative to the parent and, for
     * a TextView, its text in quotes; a view at left 0, top 48, sized 720 by 96 prints "[0,48
     * 720x96]".
     */
    static void dump(View v, String indent) {
        String id = "";
        if (v.getId() != View.NO_ID) {
            // An id with no resource entry makes the lookup throw, and the id is then printed in
            // hex after "#".
            try { id = " @" + v.getResources().getResourceEntryName(v.getId()); }
            catch (RuntimeException e) { id = " #" + Integer.toHexString(v.getId()); }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getName() + id + " [" + v.getLeft() + "," + v.getTop()
                + " " + v.getWidth() + "x" + v.getHeight() + "]" + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
