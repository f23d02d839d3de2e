/*
 * Tab event that carries one boolean value along with its tab.
 */
package unnamed;

public class VisibilityEvent extends TabEvent {
    public final boolean value;

    public VisibilityEvent(Tab2 tab, boolean value) {
        super(tab);
        this.value = value;
    }
}
