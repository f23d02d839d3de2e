/*
 * Reference-counted image that holds a BitmapData, a BitmapHolder2, or both, and converts lazily
 * from whichever it was built with. The factories return null for null input. The count starts at
 * 1, and release drops the held BitmapHolder2 when the count reaches zero. Nothing in this class
 * raises the count, and refCount is public.
 */
package unnamed;

import android.graphics.Bitmap;

public class RefCountedImage {
    public int refCount;
    BitmapData imageRef;
    BitmapHolder2 bitmapRef;

    static final boolean assertionsDisabled =
            !RefCountedImage.class.desiredAssertionStatus();

    private RefCountedImage(BitmapHolder2 bitmap) {
        refCount = 1;
        if (!assertionsDisabled &&
                bitmap == null)
            throw new AssertionError();
        imageRef = null;
        bitmapRef = bitmap;
        // When built from a holder, the image takes its own acquire on it, which is balanced by
        // the release when refCount reaches zero.
        bitmapRef.acquire();
    }

    private RefCountedImage(BitmapData data) {
        refCount = 1;
        if (!assertionsDisabled &&
                data == null)
            throw new AssertionError();
        imageRef = data;
        bitmapRef = null;
    }

    public static RefCountedImage fromBitmapRef(BitmapHolder2 bitmap) {
        if (bitmap != null)
            return new RefCountedImage(bitmap);
        else
            return null;
    }

    public static RefCountedImage fromImageRef(BitmapData data) {
        if (data != null)
            return new RefCountedImage(data);
        else
            return null;
    }

    public static RefCountedImage fromSource(NativeBuffer buffer) {
        // The BitmapData is built from the native buffer through ImageFactory.switchInstance.
        if (buffer != null)
            return new RefCountedImage(ImageFactory.switchInstance.createFromBuffer(buffer));
        else
            return null;
    }

    // getImage 获取对应的位图
    public final BitmapData getImage() {
        // imageRef如果为空,将bitmapRef绘制成位图并赋值给imageRef
        if (imageRef == null) {
            Bitmap bitmapRef1 = bitmapRef.bitmap;
            // ImageFactory.switchInstance.createFromBitmap 图片位转成 BitmapData
            imageRef = ImageFactory.switchInstance.createFromBitmap(bitmapRef1);
        }
        return imageRef;
    }

    public final BitmapHolder2 getBitmap() {
        BitmapHolder2 ret;
        if (bitmapRef != null)
            ret = bitmapRef;
        else {
            // With no holder present, one is derived from imageRef's pixel data and cached, so
            // later calls return the same holder.
            bitmapRef = imageRef.getPixelData();
            ret = bitmapRef;
        }
        return ret;
    }

    // 释放本地图片
    public final void release() {
        if (!assertionsDisabled &&
                refCount <= 0)
            throw new AssertionError();
        refCount = refCount - 1;

        // At zero the holder is released and dropped, while imageRef is kept.
        if (refCount == 0 && bitmapRef != null) {
            bitmapRef.release();
            bitmapRef = null;
        }
    }
}
