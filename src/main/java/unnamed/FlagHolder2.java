/*
 * Mutable holder for one boolean flag, with no behavior.
 */
package unnamed;

public class FlagHolder2 {
   public boolean enabled;
}
