package unnamed;

/**
 * Thrown when synced data of a link type cannot be applied.
 */
public class TypedDataException extends Exception {
    public final int type;

    public TypedDataException(int type, String message) {
        super(message);
        this.type = type;
    }
}
