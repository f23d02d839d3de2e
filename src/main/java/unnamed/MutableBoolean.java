/*
 * A mutable boolean holder, so a value can be changed through a shared reference.
 */
package unnamed;

public class MutableBoolean {
    public boolean value;

    public MutableBoolean(boolean z) {
        this.value = z;
    }
}
