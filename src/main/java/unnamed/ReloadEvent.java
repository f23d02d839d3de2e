/*
 * Tab event with no payload beyond the tab passed to TabEvent.
 */
package unnamed;

public class ReloadEvent extends TabEvent {
    public ReloadEvent(Tab2 tab) {
        super(tab);
    }
}
