/*
 * Holds a loaded flag and two bitmaps, on top of NotificationStyle.
 */
package unnamed;

import android.graphics.Bitmap;

public final class TabBitmapPair extends NotificationStyle
{

  boolean loaded;
  Bitmap bitmap;
  Bitmap thumbnail;
}
