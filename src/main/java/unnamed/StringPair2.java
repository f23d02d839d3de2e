/*
 * Mutable pair of strings, a key and a value, with no behavior.
 */
package unnamed;

public class StringPair2 {
   public String key;
   public String value;
}
