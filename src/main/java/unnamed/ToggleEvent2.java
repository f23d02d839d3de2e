package unnamed;

/**
 * Tab event with one boolean payload, set at construction.
 */
public class ToggleEvent2 extends TabEvent {
    public final boolean value;

    public ToggleEvent2(Tab2 tab, boolean value) {
        super(tab);
        this.value = value;
    }
}
