/*
 * Immutable holder of one string value.
 */
package unnamed;

public class NamedValue {
   public final String value;

   public NamedValue(String value) {
      this.value = value;
   }
}
