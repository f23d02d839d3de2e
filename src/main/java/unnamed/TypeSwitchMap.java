/*
 * Fixed lookup from a NavigationSource ordinal to a case number from 1 to 11. Constants not listed
 * keep 0.
 */
package unnamed;

// Maps NavigationSource constants to switch case indices.
final class TypeSwitchMap {
	/**
	 * Sized to the number of NavigationSource constants, so each ordinal has a slot.
	 */
	static final int[] $SwitchMap$unnamed$NavigationOrigin = new int[NavigationSource.values().length];

	static {
		// Each entry has its own try block, so a constant missing at runtime skips only its own
		// entry, which keeps 0. Example: Link's slot holds 3.
		try {
			$SwitchMap$unnamed$NavigationOrigin[NavigationSource.Typed.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$unnamed$NavigationOrigin[NavigationSource.SearchQuery.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$unnamed$NavigationOrigin[NavigationSource.Link.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$unnamed$NavigationOrigin[NavigationSource.UiLink.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$unnamed$NavigationOrigin[NavigationSource.News.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$unnamed$NavigationOrigin[NavigationSource.HomeScreenShortcut.ordinal()] = 6;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$unnamed$NavigationOrigin[NavigationSource.External.ordinal()] = 7;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$unnamed$NavigationOrigin[NavigationSource.Favorite.ordinal()] = 8;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$unnamed$NavigationOrigin[NavigationSource.History.ordinal()] = 9;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$unnamed$NavigationOrigin[NavigationSource.Bookmark.ordinal()] = 10;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$unnamed$NavigationOrigin[NavigationSource.SavedPage.ordinal()] = 11;
		} catch (NoSuchFieldError e) {
		}
	}
}
