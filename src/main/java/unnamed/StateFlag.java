/*
 * Holds a single boolean value that is set once in the constructor and read through value.
 */
package unnamed;

public class StateFlag {

  public final boolean value;

  public StateFlag(boolean v) {
    this.value = v;
  }
  
}
