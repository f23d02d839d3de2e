/*
 * Stores native a()'s int as the handle when built, and leaves sharing a url String to subclasses.
 */
package unnamed;

@UsedByNative
public abstract class ShareHandle extends NativeObject {
   public ShareHandle() {
      super((byte) 0);
      this.handle = this.a();
   }

   private native int a();
   @UsedByNative
   public abstract void share(String url);
}
