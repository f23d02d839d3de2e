/*
 * Two int position constants with a private array of both; the class cannot be instantiated.
 */
package unnamed;

public final class IntEnumConstants {
    public static final int TOP = 1;
    public static final int BOTTOM = 2;
    private static final int[] valuesArray = new int[]{TOP, BOTTOM};

    private IntEnumConstants() {
    }
}
