/*
 * Exposes one static string through a getter; the class has no setter.
 */
package unnamed;

public final class PendingText {

    private static String text = "";

    public static String getText() {
        return text;
    }
}
