/*
 * Int constants for paging direction, UP = 1 and DOWN = 2. handleScrollStep treats every value
 * other than DOWN as upward.
 */
package unnamed;

public final class PagingDirection
{

	public static final int UP;
	public static final int DOWN;
	private static final int VALUES[];

	protected PagingDirection()
	{
	}

	static
	{
		UP = 1;
		DOWN = 2;
		VALUES = (new int[] { UP, DOWN });
	}
}
