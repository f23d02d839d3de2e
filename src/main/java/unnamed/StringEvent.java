/*
 * Tab event that carries one string along with its tab.
 */
package unnamed;

public class StringEvent extends TabEvent {
    public final String text;

    public StringEvent(Tab2 tab, String text) {
        super(tab);
        this.text = text;
    }
}
