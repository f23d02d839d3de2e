/*
 * Int constants choosing the edge SizeClampedLayout clamps; zero there means none.
 */
package unnamed;

public final class ClampEdge {

	public static final int BOTTOM = 1;

	public static final int TOP = 2;

	private static final int[] VALUES = {BOTTOM, TOP};

	protected ClampEdge() {
	}
}
