/*
 * Integer tags marking a URL rule as include (1) or exclude (2).
 */
package unnamed;

final class RuleType {

    public static final int INCLUDE = 1;
    public static final int EXCLUDE = 2;

    private static final int[] VALUES = new int[]{INCLUDE, EXCLUDE};

    protected RuleType() {
    }
}
