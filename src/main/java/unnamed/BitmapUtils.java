/*
 * Static helpers for Android bitmaps: byte sizes, drawable rasterizing, dominant-color search,
 * square subsampled decoding, view screenshots and a raw file format. saveRawBitmap writes a
 * 16-byte header of four ints (signature, width, height, format code) and then the pixels, sized
 * by getByteCount. loadRawBitmap checks the same header and reads the rest of the file back into a
 * new bitmap. getDominantColor scans every pixel through findMostFrequentColor with a step of 1.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.opera.android.op.AndroidBitmapFormat;
import com.opera.android.settings.SettingsManager;
import com.opera.base.ThreadUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BitmapUtils {

  private static final int[] emptySize = new int[] { 0, 0 };

  /**
   * Weakly held pixel buffer that loadRawBitmap reuses on the UI thread; the garbage collector may
   * clear it, after which it is reallocated.
   */
  private static WeakReference bufferRef;

  /**
   * Computes bytes from bytes per pixel: 4 for ARGB_8888, 2 for RGB_565 and ARGB_4444, 1 for
   * ALPHA_8. E.g. 10x20 ARGB_8888 gives 200 << 2 = 800. A null or unlisted config falls back to
   * one byte per pixel.
   */
  public static int getByteCount(Bitmap bitmap) {
    assert bitmap != null;
    if (bitmap.getConfig() != null) {
      switch (bitmap.getConfig()) {
        case ARGB_8888:
          return (bitmap.getWidth() * bitmap.getHeight()) << 2;
        case RGB_565:
        case ARGB_4444:
          return (bitmap.getWidth() * bitmap.getHeight()) << 1;
        case ALPHA_8:
          return bitmap.getWidth() * bitmap.getHeight();
        default:
          assert false : "Unknown format!";
          break;
      }
    }
    return bitmap.getWidth() * bitmap.getHeight();
  }
  
  private static int getDominantColorInRect(Bitmap bitmap, Rect rect) {
      return findMostFrequentColor(bitmap, rect, 1, 1);
  }

  /**
   * Renders at the drawable's intrinsic size, using RGB_565 only when the drawable reports itself
   * opaque and ARGB_8888 otherwise so transparency is kept.
   */
  public static Bitmap drawableToBitmap(Drawable drawable) {
    int width = drawable.getIntrinsicWidth();
    int height = drawable.getIntrinsicHeight();
    Bitmap b = Bitmap.createBitmap(width, height,
      drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
    Canvas canvas = new Canvas(b);
    drawable.setBounds(0, 0, width, height);
    drawable.draw(canvas);

    return b;
  }

  public static int getDominantColor(Bitmap bitmap) {
    return getDominantColorInRect(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
  }

  /**
   * Decodes the top-left square, with side min(width, height), scaled down by a whole-number
   * factor. E.g. 1000x800 with maxSize 300: floor(800 / 300) = 2, so inSampleSize is 2; a square
   * no larger than maxSize keeps the default. Returns null below API level 10 or when no decoder
   * can be created from the stream; a non-positive maxSize throws.
   */
  @TargetApi(10)
  public static Bitmap decodeSubsampledRegion(InputStream stream, int maxSize) {
    if (maxSize <= 0) {
      throw new IllegalArgumentException();
    }

    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1)
      return null;

    BitmapRegionDecoder decoder = null;
    try {
        decoder = BitmapRegionDecoder.newInstance(stream, true);
    } catch (IOException ignored) {

    } finally {
      IoUtils.closeAll(new Closeable[] {});
    }

    if (decoder == null)
      return null;

    int width = decoder.getWidth();
    int height = decoder.getHeight();
    int squareSize = Math.min(width, height);

    BitmapFactory.Options opt = new BitmapFactory.Options();
    int subsample = (int)Math.max(1.0, Math.floor((float)(squareSize) / maxSize));
    if (subsample > 1) {
      opt.inSampleSize = subsample;
    }

    Bitmap result = decoder.decodeRegion(new Rect(0, 0, squareSize, squareSize), opt);
    // The decoder is released once its single region is decoded.
    decoder.recycle();
    return result;
  }

  /**
   * Reads the format written by saveRawBitmap; a wrong signature, an unknown format code or a file
   * too short for the header ends in an IOException.
   */
  public static Bitmap loadRawBitmap(String filename) throws IOException {
    DataInputStream stream = null;

    try {
      File file = new File(filename);
      stream = new DataInputStream(new BufferedInputStream(new FileInputStream(file), 16));
      int magic = stream.readInt();
      if (magic != 0x3c285794){
        throw new IOException("Damaged raw bitmap file");
      }
      int width = stream.readInt();
      int height = stream.readInt();
      AndroidBitmapFormat format = null;
      Bitmap.Config config = null;
      try {
        format = AndroidBitmapFormat.swigToEnum(stream.readInt());
        switch(format){
          case ANDROID_BITMAP_FORMAT_A_8:
            config = Bitmap.Config.ALPHA_8;
            break;
          case ANDROID_BITMAP_FORMAT_RGB_565:
            config = Bitmap.Config.RGB_565;
            break;
          case ANDROID_BITMAP_FORMAT_RGBA_4444:
            config = Bitmap.Config.ARGB_4444;
            break;
          case ANDROID_BITMAP_FORMAT_RGBA_8888:
            config = Bitmap.Config.ARGB_8888;
            break;
          default:
            assert false: "Unknown format";
            break;
        }
      } catch (IllegalArgumentException ex) {
        throw new IOException("Damaged raw bitmap file");
      }

      if (config == null) {
        throw new IOException("Damaged raw bitmap file");
      }

      // The pixel bytes are everything after the 16-byte header of four ints.
      int dataSize = (int) file.length() - 16;

      byte[] data = null;
      // Off the UI thread each call allocates its own array, so only UI-thread loads touch the
      // cached buffer; it is replaced only when missing, cleared or shorter than dataSize.
      if (ThreadUtils.isOnUiThread()) {
        // on the UI thread a cached buffer is reused
        if (bufferRef == null || (data = ((byte[]) bufferRef.get())) == null || data.length < dataSize) {
          data = new byte[dataSize];
          bufferRef = new WeakReference(data);
        }
      } else {
        data = new byte[dataSize];
      }

      stream.readFully(data, 0, dataSize);
      assert stream.read() == -1;

      Bitmap bitmap = Bitmap.createBitmap(width, height, config);
      bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(data));
      return bitmap;
    } catch (NegativeArraySizeException ex) {
      throw new IOException("Damaged raw bitmap file");
    } finally {
      if (stream != null) {
  IoUtils.closeAll(new Closeable[] {stream});
      }
    }
  }

  /**
   * Returns null instead of letting an OutOfMemoryError from decoding propagate.
   */
  public static Bitmap decodeFileSafely(String path, BitmapFactory.Options options) {
    try {
      return BitmapFactory.decodeFile(path, options);
    } catch (OutOfMemoryError ignored) {
    }
      return null;
  }

  /**
   * Writes signature, width, height and format code as big-endian ints through DataOutputStream,
   * then the pixel bytes; the parent directory is ensured first.
   */
  public static void saveRawBitmap(Bitmap bitmap, String filename) throws java.io.IOException {
    DataOutputStream stream = null;
    try {
      File file = new File(filename);
      FileUtils.ensureDirectory(file.getParentFile());
      stream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
      byte[] data = new byte[getByteCount(bitmap)];
      bitmap.copyPixelsToBuffer(ByteBuffer.wrap(data));
      stream.writeInt(0x3c285794); // magic signature
      stream.writeInt(bitmap.getWidth());
      stream.writeInt(bitmap.getHeight());

      AndroidBitmapFormat format = null;
      switch(bitmap.getConfig()){
        case ALPHA_8:
          format = AndroidBitmapFormat.ANDROID_BITMAP_FORMAT_A_8;
          break;
        case RGB_565:
          format = AndroidBitmapFormat.ANDROID_BITMAP_FORMAT_RGB_565;
          break;
        case ARGB_4444:
          format = AndroidBitmapFormat.ANDROID_BITMAP_FORMAT_RGBA_4444;
          break;
        case ARGB_8888:
          format = AndroidBitmapFormat.ANDROID_BITMAP_FORMAT_RGBA_8888;
          break;
        default:
          assert false;
          break;
      }
      stream.writeInt(format.swigValue());

      stream.write(data);
    } finally {
      if (stream != null) {
        IoUtils.closeAll(new Closeable[] {stream});
      }
    }
  }
  
  /**
   * Counts exact ARGB values at every stepX-th column and stepY-th row of rect. Pixels with alpha
   * below 0xCC are skipped, as are pixels whose red plus green plus blue exceeds 588. The highest
   * count wins, and a tie goes to the entry met first in HashMap iteration order. If no pixel
   * qualifies, the result is opaque black 0xFF000000.
   */
  public static int findMostFrequentColor(Bitmap bitmap, Rect rect, int stepX, int stepY) {
  int startX = rect.left;
  int endX = rect.right;
  int startY = rect.top;
  int endY = rect.bottom;
  Map colormap = new HashMap();
  for (int x = startX; x < endX; x += stepX) {
    for (int y = startY; y < endY; y += stepY) {
    int color = bitmap.getPixel(x, y);
    // ignore mostly transparent areas
    if (Color.alpha(color) < 0xCC) {
      continue;
    }
    int brightness = Color.red(color) + Color.green(color) + Color.blue(color);
    // ignore very bright areas
    if (brightness > 196 * 3) {
      continue;
    }
    Integer frequency = (Integer)colormap.get(color);
    if (frequency == null) {
      frequency = 0;
    }
    colormap.put(color, frequency + 1);
    }
  }
  int maxFrequency = 0;
  int dominantColor = 0xFF000000;    
  Iterator it = colormap.entrySet().iterator();
  while(it.hasNext()) {
    Map.Entry pairs = (Map.Entry)it.next();
    int freqCurrent = (Integer)pairs.getValue();
    if (freqCurrent > maxFrequency) {
    maxFrequency = (Integer)pairs.getValue();
    dominantColor = (Integer)pairs.getKey();
    }
  }
  return dominantColor;
  }

  // get a snapshot of the current screen. Cut at the top if necessary
  public static void captureViewToBitmap(View view, EventListener eventListener, int topMargin) {
  // Draws the view into a bitmap of height minus topMargin; translating the canvas up by topMargin
  // drops the top rows. E.g. height 800 and topMargin 100 capture view rows 100 to 799.
  RefCountedImage result = null;
  Bitmap.Config config = Bitmap.Config.RGB_565;
  BitmapHolder2 bitmapref = null;

  try {
    int width = view.getWidth();
    int height = view.getHeight();
    // The color passed to BitmapHolder2.create follows the night_mode setting.
    int resID = SettingsManager.getInstance().isSettingOn("night_mode")?
      R.color.browser_toolbar_night : R.color.browser_toolbar_normal;
    bitmapref = BitmapHolder2.create(width, height - topMargin, config, view.getContext().getResources().getColor(resID));

    Canvas canvas = new Canvas(bitmapref.bitmap);
 canvas.translate(0, -topMargin);
    view.draw(canvas);
    result = RefCountedImage.fromBitmapRef(bitmapref);
    // The listener is called synchronously; both references are released in finally as soon as it
    // returns, and on each caught failure the listener gets null instead.
    eventListener.onEvent(result);
  } catch (NullPointerException ignored) {
    eventListener.onEvent(null);
  } catch (IllegalArgumentException ignored) {
    eventListener.onEvent(null);
  } catch (OutOfMemoryError t) {
    // ignore OOM but report no screenshot
    eventListener.onEvent(null);
  } finally {
    if (result != null) {
    result.release();
    }
    if (bitmapref != null) {
    bitmapref.release();
    }
  }
  }
}
