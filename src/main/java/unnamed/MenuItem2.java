/*
 * Base menu entry holding an id; perform does nothing unless overridden.
 */
package unnamed;

public abstract class MenuItem2 {
    public final int menuItemId;

    public MenuItem2(int menuItemId_) {
        menuItemId = menuItemId_;
    }

    public void perform() {}
}
