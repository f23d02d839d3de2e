/*
 * Tab event that carries one double value along with its tab.
 */
package unnamed;

public class DoubleValueEvent extends TabEvent {
    public final double value;

    public DoubleValueEvent(Tab2 tab, double value) {
        super(tab);
        this.value = value;
    }
}
