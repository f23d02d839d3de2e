/*
 * Integer constants that tell directory rows from file rows in FileListAdapter.
 */
package unnamed;

final class FileRowType
{

	public static final int DIRECTORY = 1;
	public static final int FILE = 2;
	private static final int ALL[] = { DIRECTORY, FILE };

}
