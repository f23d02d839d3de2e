/*
 * Stores native d()'s int as the handle on construction. Subclasses flush, draw regions, set
 * bounds, window state, flags and int properties, and pause or resume. None of these return a
 * value, so results surface only through side effects in the overrides.
 */
package unnamed;

@UsedByNative
public abstract class ViewHandle extends NativeObject {
   public ViewHandle() {
      super((byte) 0);
      this.handle = this.d();
   }

   private native int d();
   @UsedByNative
   public abstract void flush();
   @UsedByNative
   public abstract void drawRegion(int width, int id, int height);
   /**
    * Takes y before x, with an extra int d between width and height, and arguments bind only by
    * position.
    */
   @UsedByNative
   public abstract void setBounds(int y, int x, int width, int d, int height);
   /**
    * Leads with width, then id and height, and y comes only fourth, before the focus flag and url.
    */
   @UsedByNative
   public abstract void setWindowState(int width, int id, int height, int y, boolean focus, String url);
   /**
    * Takes an int surface id followed by four booleans in a fixed order, so a swapped flag still
    * compiles.
    */
   @UsedByNative
   public abstract void setFlags(int surface_id, boolean unnamedSecured, boolean headerHidden, boolean transparent, boolean autoFlush);
   @UsedByNative
   public abstract void setProperty(String property, int value);
   @UsedByNative
   public abstract void resume();
   @UsedByNative
   public abstract void pause();
}
