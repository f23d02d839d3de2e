/*
 * Immutable pair of an int code and a message string.
 */
package unnamed;

public class IdLabelPair {
    public final int code;
    public final String message;

    public IdLabelPair(int i, String s) {
        code = i;
        message = s;
    }
}
