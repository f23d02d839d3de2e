/*
 * Maps ChangeType constants, offset by one, to the case numbers 1 and 2 that BookmarkTrieListener
 * switches on.
 */
package unnamed;

final class ChangeTypeMap {
  static final int[] ordinals = new int[ChangeType.values().length];

  static {
    try {
      ordinals[ChangeType.ADDED - 1] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      ordinals[ChangeType.REMOVED - 1] = 2;
    } catch (NoSuchFieldError e2) {
    }
  }
}
