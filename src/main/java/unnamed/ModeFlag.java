/*
 * Carries one boolean as a value object; it is fixed at construction and read through value.
 */
package unnamed;

public class ModeFlag {

  public final boolean value;

  public ModeFlag(boolean v) {
    this.value = v;
  }
  
}
