/*
 * Tab event with no payload beyond the tab passed to TabEvent.
 */
package unnamed;

public class StopEvent extends TabEvent {
    public StopEvent(Tab2 tab) {
        super(tab);
    }
}
