/*
 * Integer constants for the omni bar's two modes, normal (1) and editing (2); the private
 * constructor keeps the class from being instantiated.
 */
package unnamed;

public final class OmniBarMode
{
	public static final int MODE_EDITING;
	public static final int MODE_NORMAL;
	private static final int VALUES[];

	static
	{
		MODE_NORMAL = 1;
		MODE_EDITING = 2;
		VALUES = (new int[] {
			MODE_NORMAL, MODE_EDITING
		});
	}

	private OmniBarMode()
	{
	}

}
