/*
 * Stores native b()'s int as the handle when built, and leaves pumping and per-event handling,
 * which returns a boolean, to subclasses.
 */
package unnamed;

@UsedByNative
public abstract class DownloadHandle extends NativeObject {
   public DownloadHandle() {
      super((byte) 0);
      this.handle = this.b();
   }

   private native int b();
   @UsedByNative
   public abstract void pump();
   @UsedByNative
   public abstract boolean handleEvent(int event);
}
