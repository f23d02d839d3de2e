/*
 * Stores, when constructed, the int returned by native a() in the inherited handle field.
 */
package unnamed;

@UsedByNative
public abstract class SearchHandle extends NativeObject {
   public SearchHandle() {
      super((byte) 0);
      this.handle = this.a();
   }

   private native int a();
}
