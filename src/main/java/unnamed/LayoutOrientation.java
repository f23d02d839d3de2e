/*
 * Orientation constants for MinMaxLinearLayout, where only VERTICAL is tested for.
 */
package unnamed;

final class LayoutOrientation {

	public static final int VERTICAL = 1;

	public static final int HORIZONTAL = 2;

	private static final int[] VALUES = {VERTICAL, HORIZONTAL};

	protected LayoutOrientation() {
	}
}
