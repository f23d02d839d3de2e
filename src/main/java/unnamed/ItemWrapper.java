/*
 * Pairs a DialogFactory with a Tab2 that starts as null.
 */
package unnamed;

public class ItemWrapper {
    public DialogFactory primary;
    public Tab2 secondary;

    public ItemWrapper(DialogFactory m) {
        primary = m;
        secondary = null;
    }
}
