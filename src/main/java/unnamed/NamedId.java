package unnamed;

/**
 * An int that has a name.
 */
public class NamedId {
    public final int id;
    public final String name;

    public NamedId(int id, String name) {
        this.id = id;
        // Neither field changes after construction. name is not checked for null.
        this.name = name;
    }
}
