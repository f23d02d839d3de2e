/*
 * A TabEvent built from a Tab2 that adds nothing to the base class.
 */
package unnamed;

public class TabWrapper extends TabEvent {
    public TabWrapper(Tab2 tab2) {
        super(tab2);
    }
}
