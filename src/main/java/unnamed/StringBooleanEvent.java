/*
 * Tab event that carries a string and a boolean along with its tab.
 */
package unnamed;

public class StringBooleanEvent extends TabEvent {
    public final String text;
    public final boolean value;

    public StringBooleanEvent(Tab2 tab, String text, boolean value) {
        super(tab);
        this.text = text;
        this.value = value;
    }
}
