/*
 * Tab event with no payload beyond the tab passed to TabEvent.
 */
package unnamed;

public final class ClosedEvent extends TabEvent {
    public ClosedEvent(Tab2 tab) {
        super(tab);
    }
}
