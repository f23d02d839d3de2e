/*
 * Immutable pair of strings; the one-argument constructor leaves value null.
 */
package unnamed;

public class KeyValue {
    public final String name;
    public final String value;
    
    public KeyValue(String name) {
        this(name, null);
    }
    
    public KeyValue(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
