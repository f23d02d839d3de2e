/*
 * Event payload naming one Tab2, fixed at construction.
 */
package unnamed;

public class TabHolder {
    public final Tab2 tab;

    public TabHolder(Tab2 tab) {
        this.tab = tab;
    }
}
