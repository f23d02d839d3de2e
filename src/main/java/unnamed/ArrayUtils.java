package unnamed;

public final class ArrayUtils {
	/**
	 * Shared zero-length arrays, reusable because an empty array holds nothing to change.
	 */
	static final int EMPTY_INTS[] = new int[0];
	static final long EMPTY_LONGS[] = new long[0];
	static final Object EMPTY_OBJECTS[] = new Object[0];

	public static int idealIntCapacity() {
		// 40 bytes rounds up to 52, so this returns 13.
		return idealMallocSize(40) / 4;
	}

	public static int idealIntCapacityFor(int i) {
		// Eight bytes per slot: 5 slots give 40, which rounds to 52, giving 6.
		return idealMallocSize(i << 3) / 8;
	}

	// Returns the index of j, or the bitwise complement of the insertion point if absent.
	static int binarySearchInts(int ai[], int i, int j) {
		// Only the first i entries are searched, and they must be ascending. An i of 0 returns -1.
		int k = 0;
		int l = i - 1;
		int i1;
		for (; ; ) {
			if (k > l) {
				i1 = 0xffffffff ^ k;
				break;
			}
			// The unsigned shift keeps the midpoint right even if k + l overflows.
			int j1 = k + l >>> 1;
			int k1 = ai[j1];
			if (k1 < j) {
				k = j1 + 1;
				continue;
			}
			if (k1 <= j) {
				i1 = j1;
				break;
			}
			l = j1 - 1;
		}
		return i1;
	}

	// Returns the index of l, or the bitwise complement of the insertion point if absent.
	public static int binarySearchLongs(long al[], int i, long l) {
		int j = 0;
		int k = i - 1;
		int l1;
		for (; ; ) {
			if (j > k) {
				l1 = 0xffffffff ^ j;
				break;
			}
			int i1 = j + k >>> 1;
			long l2 = al[i1];
			if (l2 < l) {
				j = i1 + 1;
				continue;
			}
			if (l2 <= l) {
				l1 = i1;
				break;
			}
			k = i1 - 1;
		}
		return l1;
	}

	public static boolean equalObjects(Object obj, Object obj1) {
		boolean flag;
		// Two nulls count as equal; a null first argument equals only null.
		if (obj == obj1) {
			flag = true;
		} else if (obj != null && obj.equals(obj1)) {
			flag = true;
		} else {
			flag = false;
		}
		return flag;
	}

	// Rounds i up to the next size of the form 2^n - 12.
	private static int idealMallocSize(int i) {

		// Starts at 2^4, so the smallest result is 4. For example, 40 becomes 52.
		int j = 4;
		for (; j < 32; j++) {
			if (i <= (1 << j) - 12) {
				i = (1 << j) - 12;
				break;
			}
		}


		return i;
	}

}
