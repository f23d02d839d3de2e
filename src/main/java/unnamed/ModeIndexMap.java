/*
 * Maps each listed MarginSide value, minus one as an index, to the case number that
 * ViewMarginAnimator switches on: TOP to 1, BOTTOM to 2, LEFT to 3, RIGHT to 4. Any slot left
 * unset stays 0 and falls to the switch's default.
 */
package unnamed;

final class ModeIndexMap {
	static final int[] modeOrdinals = new int[MarginSide.values().length];

	static {
		try {
			modeOrdinals[MarginSide.TOP - 1] = 1;
		} catch(NoSuchFieldError ignored) {
		}

		try {
			modeOrdinals[MarginSide.BOTTOM - 1] = 2;
		} catch(NoSuchFieldError ignored) {
		}

		try {
			modeOrdinals[MarginSide.LEFT - 1] = 3;
		} catch(NoSuchFieldError ignored) {
		}

		try {
			modeOrdinals[MarginSide.RIGHT - 1] = 4;
		} catch(NoSuchFieldError ignored) {
		}

	}
}
