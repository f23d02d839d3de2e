/*
 * An event carrying one final string, posted on the event bus.
 */
package unnamed;

public class StringEvent2 {
    public final String text;

    public StringEvent2(final String t) {
        text = t;
    }
}
