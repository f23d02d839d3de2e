/*
 * Stores native f()'s int as the handle on construction. Subclasses report name, description and
 * open, empty and valid state, and look up record strings.
 */
package unnamed;

@UsedByNative
public abstract class RecordHandle extends NativeObject {
   public RecordHandle() {
      super((byte) 0);
      this.handle = this.f();
   }

   private native int f();
   @UsedByNative
   public abstract String getName();
   /**
    * Looks up by int, whereas getRecordById below takes a String despite its name.
    */
   @UsedByNative
   public abstract String getRecordName(int varName);
   @UsedByNative
   public abstract String getRecordById(String varName);
   @UsedByNative
   public abstract String getDescription();
   @UsedByNative
   public abstract boolean isOpen();
   @UsedByNative
   public abstract boolean isEmpty();
   @UsedByNative
   public abstract boolean isValid();
}
