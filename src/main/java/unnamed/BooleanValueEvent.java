/*
 * Tab event that carries one boolean value along with its tab.
 */
package unnamed;

public class BooleanValueEvent extends TabEvent {
    public final boolean value;

    public BooleanValueEvent(Tab2 tab, boolean value) {
        super(tab);
        this.value = value;
    }
}
