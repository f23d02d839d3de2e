/*
 * Immutable trio of strings; the public constructor sets the first two, and third is always null.
 */
package unnamed;

public class StringPair3 {
    public final String first;
    public final String second;
    public final String third;

    public StringPair3(String first, String second) {
        this(first, second, (byte) 0);
    }

    private StringPair3(String str, String str2, byte b) {
        this.first = str;
        this.second = str2;
        this.third = null;
    }
}
