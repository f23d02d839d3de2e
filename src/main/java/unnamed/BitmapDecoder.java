package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileDescriptor;

/**
 * Decodes bitmaps for the app from one place, so that decoding can be followed and tuned.
 */
public final class BitmapDecoder {
    private static final BitmapDecoder instance = new BitmapDecoder();

    private BitmapDecoder() {
    }

    public static BitmapDecoder getInstance() {
        return instance;
    }

    /** Decodes the file; with options.inJustDecodeBounds only the size is read and null returned. */
    public Bitmap decodeFileDescriptor(FileDescriptor fd, BitmapFactory.Options options) {
        return BitmapFactory.decodeFileDescriptor(fd, null, options);
    }
}
