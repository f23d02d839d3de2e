/*
 * Read access to a bitmap's pixels: its config, its size, single rows, regions or all of its pixel
 * data.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapData
{
    boolean matches(Bitmap bitmap);

    Bitmap.Config getConfig();

    NativeBuffer getRow(int row);

    int getWidth();

    BitmapHolder2 getRegion(int first, int second);

    BitmapHolder2 getPixelData();

    int getHeight();
}
