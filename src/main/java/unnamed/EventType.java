/*
 * Int constants for ContentEvent.type: EMPTY for empty events, MESSAGE for text-carrying ones.
 */
package unnamed;

public final class EventType {

    public static final int EMPTY = 1;
    public static final int MESSAGE = 2;

    private static final int[] VALUES = new int[]{EMPTY, MESSAGE};

    protected EventType() {
    }
}
