/*
 * Single-method callback that receives one string value.
 */
package unnamed;

public interface StringCallback2 {
   void onResult(String value);
}
