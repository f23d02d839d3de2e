/*
 * Maps ItemType constants, offset by one, to the case numbers 1 to 5 that
 * SuggestionAdapter.isUrlType switches on. A constant missing at runtime is caught, and its slot
 * stays 0.
 */
package unnamed;

final class SuggestionTypeMap {
  static final int[] ordinals = new int[ItemType.values().length];

  static {
    try {
      ordinals[ItemType.SEARCH - 1] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      ordinals[ItemType.HISTORY - 1] = 2;
    } catch (NoSuchFieldError e2) {
    }
    try {
      ordinals[ItemType.FAVORITE - 1] = 3;
    } catch (NoSuchFieldError e3) {
    }
    try {
      ordinals[ItemType.TEXT - 1] = 4;
    } catch (NoSuchFieldError e4) {
    }
    try {
      ordinals[ItemType.BOOKMARK - 1] = 5;
    } catch (NoSuchFieldError e5) {
    }
  }
}
