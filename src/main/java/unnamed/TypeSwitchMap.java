package unnamed;

// Maps NavigationOrigin constants to switch case indices.
final class TypeSwitchMap {
	/**
	 * Indexed by ordinal; entries left at 0 match no case. Sized from values(), so it always fits
	 * the enum as loaded.
	 */
	static final int[] $SwitchMap$unnamed$NavigationOrigin = new int[NavigationOrigin.values().length];

	static {
		// Each entry is guarded on its own, so a constant missing at run time drops only its case
		// and class loading still succeeds.
		try {
			$SwitchMap$unnamed$NavigationOrigin[NavigationOrigin.Typed.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$unnamed$NavigationOrigin[NavigationOrigin.SearchQuery.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$unnamed$NavigationOrigin[NavigationOrigin.Link.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$unnamed$NavigationOrigin[NavigationOrigin.UiLink.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$unnamed$NavigationOrigin[NavigationOrigin.News.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$unnamed$NavigationOrigin[NavigationOrigin.HomeScreenShortcut.ordinal()] = 6;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$unnamed$NavigationOrigin[NavigationOrigin.External.ordinal()] = 7;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$unnamed$NavigationOrigin[NavigationOrigin.Favorite.ordinal()] = 8;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$unnamed$NavigationOrigin[NavigationOrigin.History.ordinal()] = 9;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$unnamed$NavigationOrigin[NavigationOrigin.Bookmark.ordinal()] = 10;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$unnamed$NavigationOrigin[NavigationOrigin.SavedPage.ordinal()] = 11;
		} catch (NoSuchFieldError e) {
		}
	}
}
