/*
 * Wraps a single ResultItem in a final field that is set once at construction.
 */
package unnamed;

public class ItemHolder {
  
  public final ResultItem item;
  
  public ItemHolder(ResultItem item) {
    this.item = item;
  }

}
