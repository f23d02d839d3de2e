package unnamed;

/**
 * Asks the current page form handler to check a field.
 */
public final class FieldCheckEvent {
    public final String name;
    public final boolean allowed;
    public final String value;

    public FieldCheckEvent(String name, boolean allowed, String value) {
        this.name = name;
        this.allowed = allowed;
        this.value = value;
    }
}
