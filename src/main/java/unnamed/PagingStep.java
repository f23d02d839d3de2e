/*
 * Paging request in which start holds the direction and length the step count. The one-argument
 * form uses a length of 1.
 */
package unnamed;

public class PagingStep
{
	public final int start;
	public final int length;

	public PagingStep(int i)
	{
		this(i, 1);
	}

	public PagingStep(int pagingStart, int pagingLength)
	{
		// length must be positive. This is checked only when assertions are enabled.
		assert pagingLength > 0;

		start = pagingStart;
		length = pagingLength;

	}
}
