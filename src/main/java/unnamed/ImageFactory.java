/*
 * Abstract factory that builds bitmap data from a Bitmap or a native buffer, and native buffers
 * from raw bytes.
 */
package unnamed;

import android.graphics.Bitmap;

public abstract class ImageFactory
{
    public static ImageFactory switchInstance;

    public abstract BitmapData createFromBitmap(Bitmap bitmap);

    public abstract BitmapData createFromBuffer(NativeBuffer buffer);

    public abstract NativeBuffer createFromBytes(byte[] bytes);
}
