/*
 * Pairs a name with an int value; each public constructor passes LinkSource.DEFAULT as the value
 * to the private constructor.
 */
package unnamed;

public class NamedValue2 {
    public final String name;
    public final int value;

    public NamedValue2(String name) {
        this(name, LinkSource.DEFAULT);
    }

    public NamedValue2(String str, byte b) {
        this(str, LinkSource.DEFAULT);
    }

    private NamedValue2(String str, int i) {
        this.name = str;
        this.value = i;
    }
}
