/*
 * Passes a zero byte to the superclass, then stores the int from native b() as the handle.
 * Subclasses supply the row counting, lookup, query and update methods.
 */
package unnamed;

@UsedByNative
public abstract class DatabaseHandle extends NativeObject {
   public DatabaseHandle() {
      super((byte) 0);
      this.handle = this.b();
   }

   private native int b();
   @UsedByNative
   public abstract int countRows();
   @UsedByNative
   public abstract int countWhere(String query);
   @UsedByNative
   public abstract int findRow(String query, int varOrder, int varDelimiter);
   @UsedByNative
   public abstract String queryString(String query, int varOrder, boolean varDelimiter, String separator);
   @UsedByNative
   public abstract String[] queryRows(String query, int recordId, int varOrder, int varDelimiter, String separator);
   /**
    * Takes separator first and query last, the reverse of queryRows, and arguments bind only by
    * position.
    */
   @UsedByNative
   public abstract int updateRows(String separator, int varName, int varDelimiter, int recordId, String query);
}
