/*
 * Lists the content types. Each has a name that is used as its XML root element and returned by
 * toString, a numeric level, and a config file name, which is config.xml for every constant
 * because all of them use the two-argument constructor.
 */
package unnamed;

public enum PageType {
	AD_FILTER("AdFilter", 1),
	BAR_CODE_SCAN_PAGE("BarCodeScan", 1),
	ERROR_PAGE_LINKS("ErrorPageLink", 2),
	EXTERNAL_MARKETING("ExternalMarketing", 1),
	FAVORITES("Favorites", 1),
	PRICE_COMPARE("PriceCompare", 1),
	SEARCH_ENGINES("SearchEngines", 2),
	SEARCH_HOT_WORDS("SearchHotWords", 1),
	SEARCH_PAGE("SearchPage", 1),
	SECTIONS("LeftScreenGroups", 1),
	SPLASH("SplashScreen", 1),
	TOPSITES("HoopLeftScreenTopSites", 1),
	TOP_URLS("TopUrls", 1),
	USERJS("UserJs", 1),
	VIDEO_UI_SKIN("VideoUISkin", 1),
	WEB_PASS("WebPass", 1),
	SAVED_PAGE("SavedPage", 1),
	SERVICE_CONFIG("ServiceConfig", 1);
	private final String displayName;
	/**
	 * 1 for most types, and 2 for ERROR_PAGE_LINKS and SEARCH_ENGINES.
	 */
	public final int level;
	final String configFile;

	private PageType(String paramString, int paramInt) {
		this(paramString, paramInt, "config.xml");
	}

	private PageType(String paramString1, int paramInt,
			String paramString2) {
		this.displayName = paramString1;
		this.level = paramInt;
		this.configFile = paramString2;
	}

	@Override
	public final String toString() {
		// PageIndex matches this name against the root element of the content XML.
		return this.displayName;
	}
}
