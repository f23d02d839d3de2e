/*
 * Wraps raw bytes in a NativeBuffer, and builds LightBitmapImage wrappers either by decoding a
 * buffer's bytes or from a bitmap already in memory.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapImageFactory extends ImageFactory {
    @Override
    public final NativeBuffer createFromBytes(byte[] bArr) {
        return new NativeBuffer(bArr);
    }

    @Override
    public final BitmapData createFromBuffer(NativeBuffer nativeBuffer) {
        // Copies the whole buffer into an array sized from its data length, narrowed to int by the
        // cast.
        byte[] bArr = new byte[((int) nativeBuffer.data.size())];
        nativeBuffer.readBytes(bArr);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Asks for RGB_565, two bytes per pixel with no alpha, though the decoder may still pick
        // another config.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return new LightBitmapImage(BitmapFactory.decodeByteArray(bArr, 0, bArr.length, options));
    }

    @Override
    public final BitmapData createFromBitmap(Bitmap bitmap) {
        return new LightBitmapImage(bitmap);
    }
}
