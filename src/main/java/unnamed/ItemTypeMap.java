/*
 * Maps each ItemType value, less one, to a case number from 1 to 6 that ListItemView's switches
 * read; unlisted slots stay 0. Each assignment sits in its own try, so a constant that is missing
 * at run time raises NoSuchFieldError and leaves only that slot unset.
 */
package unnamed;

final class ItemTypeMap {

	static final int[] ordinalMap;

	static {

		ordinalMap = new int[ItemType.values().length];

		try {

			ordinalMap[ItemType.ARTICLE - 1] = 5;

		} catch (NoSuchFieldError e)	{ }

		try {

			ordinalMap[ItemType.SEARCH - 1] = 1;

		} catch (NoSuchFieldError e)	{ }

		try {

			ordinalMap[ItemType.SUGGESTION - 1] = 2;

		} catch (NoSuchFieldError e)	{ }

		try {

			ordinalMap[ItemType.HISTORY - 1] = 3;

		} catch (NoSuchFieldError e)	{ }

		try {

			ordinalMap[ItemType.RELATED - 1] = 4;

		} catch (NoSuchFieldError e)	{ }

		try {

			ordinalMap[ItemType.READ_MORE - 1] = 6;

		} catch (NoSuchFieldError e)	{ }
	}
}
