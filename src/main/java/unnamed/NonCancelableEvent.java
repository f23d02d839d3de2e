/*
 * Tab event whose boolean value is always false.
 */
package unnamed;

public class NonCancelableEvent extends TabEvent {
    public final boolean value;

    public NonCancelableEvent(Tab2 tab) {
        super(tab);
        this.value = false;
    }
}
