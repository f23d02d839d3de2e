/*
 * Immutable bundle of a label's text, four style flags, a Paint and a rectangle, plus a text size
 * derived from them.
 */
package unnamed;

import android.graphics.Paint;

public final class LabelStyle {
   public final String label;
   public final boolean bold;
   public final boolean italic;
   public final boolean underline;
   public final boolean strike;
   public final Paint paint;
   public final int left;
   public final int top;
   public final int right;
   public final int bottom;
   public final float textSize;

   public LabelStyle(String label, boolean bold, boolean italic, boolean underline, boolean strike, Paint paint, int left, int top, int right, int bottom) {
      this.label = label;
      this.bold = bold;
      this.italic = italic;
      this.underline = underline;
      this.strike = strike;
      this.paint = paint;
      this.left = left;
      this.top = top;
      this.right = right;
      this.bottom = bottom;
      // Text size relative to bottom: a paint size of 24 with bottom 12 gives 2.0; bottom 0 gives
      // Infinity or NaN.
      this.textSize = paint.getTextSize() / (float)bottom;
   }
}
