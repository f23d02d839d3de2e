package unnamed;

public final class OmniBarMode extends Enum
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

	protected OmniBarMode()
	{
		super(null, 0);
	}

}
