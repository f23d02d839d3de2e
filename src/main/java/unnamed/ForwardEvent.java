/*
 * Tab event with no payload beyond the tab passed to TabEvent.
 */
package unnamed;

public class ForwardEvent extends TabEvent {
    public ForwardEvent(Tab2 tab) {
        super(tab);
    }
}
