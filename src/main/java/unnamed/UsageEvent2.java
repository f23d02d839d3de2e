/*
 * Names every reported usage event and common profile key. Each constant holds, in reportName, the
 * string sent to the statistics SDKs. Constants given one or two native ids register those ids
 * under the same name in EventLogger.eventNames. Registration happens while the enum is
 * initialised: constants are built in declaration order when the class first loads, so eventNames
 * gets none of these entries until something touches UsageEvent2. Constants without an id can be
 * reached only through the constant, not by an id lookup.
 */
package unnamed;

public enum UsageEvent2 {
    /**
     * Fallback constant with no id.
     */
    UNDEFINED("undefined"),

    /* ---------------------------------------------------- */
    /* --------- bottom navigator bar events -------------- */
    /* ---------------------------------------------------- */
    BOTTOM_NAVIGATION_BAR_BACK("BNBBack", 2131361950),
    BOTTOM_NAVIGATION_BAR_FORWARD("BNBForward", 2131361952),
    BOTTOM_NAVIGATION_BAR_STOP("BNBStop", 2131361954),
    BOTTOM_NAVIGATION_BAR_TAB("BNBTabManager", 2131362408, 2131361957),

    /* -------------------------------------------------- */
    /* -------- function menu item events --------------- */
    /* -------------------------------------------------- */
    FUNCTION_MENU_FAVORITES("FMFavorites", 2131362358),
    FUNCTION_MENU_SHARE("FMShare", 2131362373),
    FUNCTION_MENU_DOWNLOAD("FMDownload", 2131362364),
    FUNCTION_MENU_SETTING("FMSetting", 2131362368),
    FUNCTION_MENU_SEARCH("FMSearch", 2131362370),
    FUNCTION_MENU_EXIT("FMExit", 2131362367),
    FUNCTION_MENU_NIGHT("FMNight", 2131362362),
    FUNCTION_MENU_DATA_TRAFFIC("FMTraffic"),
    FUNCTION_MENU_RECOMMEND("FMRecommend", 2131362372),
    FUNCTION_MENU_BOOKMARK_HISTORY("FMBookmarkHistory", 2131362359),
    FUNCTION_MENU_HISTORY("FMHistory"),
    FUNCTION_MENU_SAVEDPAGE("FMSavedPage", 2131362363),
    FUNCTION_MENU_CONTROL_CENTER("FMControlCenter", 2131362378),
    FUNCTION_MENU_PRIVATE("FMPrivate", 2131362376),
    FUNCTION_MENU_NOIMG("FMNoImg", 2131362377),
    FUNCTION_MENU_RELOAD("FMReload", 2131362361),
    FUNCTION_MENU_PAGE("FMPage"),
    FUNCTION_MENU_FULLSCREEN("FMFullScreen", 2131362371),
    FUNCTION_MENU_TURBO("FMTurbo", 2131362374),
    FUNCTION_MENU_WALLPAPER("FMBackground", 2131362375),
    LAUNCH_BROWSER_BY_OUR_OWN_INTENT("Entrance"),

    /* ----------------------------------------------------- */
    /* ----------- settings events --------------------------*/
    /* ----------------------------------------------------- */
    SETTINGS_WEATHER_SEARCH("SETNotificationSearch", 2131361889),
    SETTINGS_CLIPBOARD_SEARCH("GlobSearchSetting", 2131361891),
    SETTINGS_FONT("SETFont", 2131361899),
    SETTINGS_NAVILOC("SETNaviLoc", 2131361901),
    SETTINGS_NEWTAB("SETNewTab"),
    SETTINGS_SCREEN("SETScreen", 2131361880),
    SETTINGS_PRELOAD("SETPreload", 2131361887),
    SETTINGS_HIDE("SETHide"),
    SETTINGS_CLEAR("SETClear", 2131361906),
    SETTINGS_IMGQUA("SETImgQuality", 2131362658),
    SETTINGS_CONCISE_PAGE("SETConcisePage"),
    SETTINGS_WIFI("SETWifi"),
    SETTINGS_DOWNLOAD_SET("SETDlSet", 2131361894),
    SETTINGS_DOWNLOAD_DIR("SETDlDir", 2131362088),
    SETTINGS_DOWNLOAD_WIFI_ONLY("SETDlWifi", 2131362091),
    SETTINGS_UA("SETUA", 2131361900),
    SETTINGS_NOTIFICATION("SETNotify", 2131361892),
    SETTINGS_WIFI_DOWNLOAD("SETWifiDownload", 2131362092),
    SETTINGS_ADFILTER("SETADFilter", 2131361884),
    SETTINGS_SYNC("SETSync", 2131361904),
    SETTINGS_EULA("SETEula", 2131361830),
    SETTINGS_THIRDPARTY("SETThirdparty", 2131361831),
    SETTINGS_TURBO("SETTS", 2131361902),
    SETTINGS_TURBO_SWITCH("SETTurbo", 2131362657),
    SETTINGS_TURBO_NOIMAGE_SWITCH("SETNoImg", 2131362661),
    SETTINGS_TURBO_CONCISEPAGE_SWITCH("SETWap", 2131362663),
    SETTINGS_TURBO_RANKFLOW("SETRankFlow", 2131362666, 2131361984),
    SETTINGS_TABLE_OPEN_MODE("SETGesture"),
    SETTINGS_UI_COLOR("SETTheme"),
    SETTINGS_CONCISE_MODE_SWITCH("SETDynamic", 2131361886),
    SETTINGS_DOWNLOAD_PSC_SWITCH("SETBaiduCloud"),
    /**
     * Besides being an event name, reportOmniBar uses it as the profile key for the nested
     * default-browser object.
     */
    SETTINGS_DEFAULT_BROWSER("SETDefaultBrowser"),

    /* ------------------------------------------------------ */
    /* -------- tab menu item events ------------------------ */
    /*------------------------------------------------------- */
    TAB_MENU_OPEN("TMOpen"),
    TAB_MENU_CLOSE("TMClose"),
    TAB_MENU_CLOSE_TAB("TMCloseTab"),
    TAB_MENU_OPEN_TO_CLOSE("TMOpenToClose"),

    /* ----------- exit dialog events ---------------------- */
    EXIT_DIALOG_CLEAR_HISTORY("EDClearHistory", 2131362097),
    EXIT_DIALOG_NEVER_NOTIFY("EDNeverNotify"),


    /**
     * Omni-bar stop and refresh are logged by name only.
     */
    OMNI_BAR_STOP("OMStop"),
    OMNI_BAR_REFRESH("OMRefresh"),
    OUPENG("oupeng"),
    /* --------- url suggestion events --------------------- */
    SUGGESTION_RECORD("SuggestionRecord"),

    /* ---------- dialog impression event ----------------- */
    MARKETING_DIALOG_RECORD("pvMarketingDlg"),

    /* ---------------------------------------------------- */
    /* ----------- Page View Events ------------------------*/
    /* ---------------------------------------------------- */
    DISCOVER("pvD"),
    DISCOVER_REFRESH("pvDR"),
    HISTORY("pvH"),
    HISTORY_PAGE("pvHisPage"),
    PRELOAD("pvPreloadBtnClick", 2131361953),
    PLUS("pvPlus"),
    PRICE_COMPARE_BTN("pvPriceCompareButton"),
    FAVORITE("pvF"),
    SEARCH("pvS"),
    STARTPAGE_PORTAL("pvP"),
    SCAN_ENTRY_INPUT_BAR("pvScanFromInputBar"),
    SCAN_ENTRY_SPDL("pvScanFromSpeedDial"),
    SCAN_ENTRY_WEBPAGE("pvScanFromWebPage"),
    SCAN_ENTRY_RESULT_PAGE("pvScanFromResultPage"),
    SCAN_RESULT_SUCCESS("pvScanOnSucceeded"),
    SCAN_ENTRY_SHORT_CUT("pvScanFromShortcut"),
    SCAN_ENTRY_OMNI_BAR("pvScanFromOmniBar"),
    SHORT_CUT_OF_SCAN("pvShortcutOfScan"),
    SDF_ERROR("pvSdfErr"),
    SEARCH_IN_OMNIBAR("pvOmniSearch"),
    SHARE_INVOKE("pvShareInvoke"),
    SAVEDPAGE_BACK_OPEN("pvSavedPageBackOpen"),
    SAVEDPAGE_SINGLE_DELETE("pvSavedPageSingleDelete"), // single delete
    SAVEDPAGE_MULTI_DELETE("pvSavedPageMultiDelete"), // multi delete
    SAVEDPAGE_ENTRY("pvSavedPageEntry"),
    SAVEDPAGE_ADD_BUTTON("savedPageAddButton"),
    SAVEDPAGE_OPENED("savedPageOpened"),
    SAVEDPAGE_PLUS_MENU_ADD("savedPagePlusMenuAdd"),
    SAVEDPAGE_SAVE_FAILED("savedPageSaveFailed"),

    /**
     * Bookmark and history events from here on are logged by name only; none registers an id.
     */
    STAR("pvStar"),
    SWITCH_BOOKMARK_HISTORY("pvSwitchBookmarkHistory"),
    BOOKMARK_ENTER_EDIT_MODE("bookmarkEnterEditMode"),
    BOOKMARK_EDIT_ENTRANCE("bookmarkEditEntrance"),
    BOOKMARK_ADD_ENTRANCE("bookmarkAddEntrance"),
    BOOKMARK_ADD_TO_SPDL("bookmarkAddToSpeedDial"),
    BOOKMARK_OPEN_URL("bookmarkOpenUrl"),
    BOOKMARK_OPEN_URL_BACKGROUND("bookmarkOpenUrlBackground"),
    BOOKMARK_OPEN_URL_BACKGROUND_IN_EDIT("bookmarkOpenUrlBackgroundInEdit"),
    BOOKMARK_MOVE_TO_FOLDER("bookmarkMoveToFolder"),
    BOOKMARK_DRAG("bookmarkDrag"),
    BOOKMARK_SEARCH_PV("pvBookmarkSearch"),
    IN_BOOKMARK_PAGE("inBookmarkPage"),
    IN_HISTORY_PAGE("inHistoryPage"),
    TRY_SYNC_IN_BOOKMARK("trySyncInBookmark"),
    TRY_SYNC_SUCCEED_IN_BOOKMARK("trySyncSucceedInBookmark"),
    SYNC_IN_BOOKMARK("syncingInBookmark"),
    HISTORY_REMOVE_SINGLE_ITEM("historyRemoveSingleItem"),
    HISTORY_REMOVE_MULTIPLE_ITEM("historyRemoveMultipleItem"),
    HISTORY_CLEAR("historyClear"),
    HISTORY_REMOVE_BY_TIME("historyRemoveByTime"),
    HISTORY_REMOVE_BY_SITE("historyRemoveBySite"),
    HISTORY_ADD_TO_SPDL("historyAddToSpeedDial"),
    HISTORY_OPEN_URL("historyOpenUrl"),
    HISTORY_OPEN_URL_BACKGROUND("historyOpenUrlBackground"),
    HISTORY_SEARCH_PV("pvHistorySearch"),
    FAV_ACTIVATED_RECORD("favActivated"),
    BOOKMARK_OPERATION("bookmark"),

    TAB_SWITCH("pvTabSwitch"),

    /* ---------------------------------------------------- */
    /* --------- Download Events ---------------------------*/
    /* ---------------------------------------------------- */
    DOWNLOAD_COMPLETED("dlComp"),
    DOWNLOAD_STARTED("dlStart"),
    DOWNLOAD_FILE_BROKEN("dlFileBroken"),
    DOWNLOAD_CONFIRM_DIALOG("dlConfirmDialog"),
    DOWNLOAD_FAILED("dlFail"),
    DOWNLOAD_CANCELED("dlCancel"),
    LOCAL_DOWNLOAD("dlNewLocal"),
    PCS_DOWNLOAD("dlNewPCS"),

    /* ---------------------------------------------------- */
    /* --------- Gesture Events ----------------------------*/
    /* ---------------------------------------------------- */
    GESTURE_GO_BACK("pvGestureBack"),
    GESTURE_GO_FORWARD("pvGestureForward"),

    /* ---------------------------------------------------- */
    /* --------- Alipay Events -----------------------------*/
    /* ---------------------------------------------------- */
    ALIPAY_FAIL("alipayFail"),
    ALIPAY_INVOKE("alipayInvoke"),
    /* ---------------------------------------------------- */
    /* --------- Invite Events -----------------------------*/
    /* ---------------------------------------------------- */
    PAGE_INVITE_COUNT("pageInviteCount"),
    UI_INVITE_COUNT("uiInviteCount"),

    /* ---------------------------------------------------- */
    /* --------- Upgrade Events ----------------------------*/
    /* ---------------------------------------------------- */
    UPGRADE_CHECK_AUTO("upgdCkA"),
    UPGRADE_CHECK_MANUAL("upgdCkM"),
    UPGRADE_DOWNLOAD("upgdDl"),
    UPGRADE_DOWNLOAD_FAIL("upgdDlFail"),
    UPGRADE_REQ_APK_AUTO("upgdRqApkA"),
    UPGRADE_REQ_APK_MANUAL("upgdRqApkM"),

    /* ---------------------------------------------------- */
    /* --------- Wallpaper Events --------------------------*/
    /* ---------------------------------------------------- */
    WALLPAPER_FAILURE("wpFailure"),
    WALLPAPER_PICKED("wpPicked"),
    WALLPAPER_PLUS_CLICKED("wpPlus"),

    /**
     * Start-page, left-screen, launch-source and dialog events below register no ids either.
     */
    STARTPAGE_USER_CENTER("spUserCenter"),
    STARTPAGE_OPCS_STAT("spCompStat"),
    STARTPAGE_ACTION_BAR("spActionBar"),
    STARTPAGE_OPCS_FAV_STAT("spFavStat"),
    STARTPAGE_CHANGE_WALLPAPER("spChangeWallpaper"),
    FAV_TITLE_EDITED("favTitleEdited"),
    FAV_TITLE_EDIT_DIALOG("favTitleEditDialog"),


    LEFTSCREEN_USAGE_COUNT("lsuCount"),
    LEFTSCREEN_EXPANDED_COUNT("lseCount"),
    LEFTSCREEN_MOST_VISITED_RECYCLE_BIN("lsRecycleBin"),
    LEFTSCREEN_NEXT_GROUP_COUNT("lscCount"),

    LAUNCHED_BY_3RD_NO_APK_MIMETYPE("lnchBy3rdNoApkType"),
    LAUNCHED_BY_3RD_HAS_APK_MIMETYPE("lnchBy3rdHasApkType"),
    LAUNCHED_BY_OUPENG_CNM("lnchByOpCnm"),

    FIRST_OPEN_URL_TIME("firstOpenUrlTime"),

    DOWNLOAD_CONTINUE_DIALOG("DLDialog1"),
    DOWNLOAD_BACKGROUND_DIALOG("DLDialog2"),

    /*----------------------------------------------------------*/
    /*---------------------common key--------------------------*/
    /*----------------------------------------------------------*/
    APN("apn"),
    UID("uid"),
    FAV_CONTAINER_COUNT("favContainerCount"),
    FAV_ITEM_COUNT("favItemCount"),
    REMAIN_PUSHED_FAV("remainPushedFav"),
    /**
     * The container key's report name is "remainPushedFolder"; it holds the folder id array filled
     * by putRemainPushedFavs.
     */
    REMAIN_PUSHED_FAV_CONTAINER("remainPushedFolder"),
    /**
     * endBrowsing passes "cd" to both logEventAsync, with a dated JSON key, and logDuration, with
     * turbo or normal as the label.
     */
    DURATION_BROWSE_MODE("cd"),
    /**
     * Logged only through logEventAsync, by endNightSession, under a date-and-mode key.
     */
    DURATION_NIGHT_DAY("nightDayTime"),

    SEARCH_PAGE("SearchPage"),
    HOT_WORD_CLICKED("HWClick"),

    /*-----usercenter interface---------*/
    USERCENTER_LOGIN_OUPENG("uc.login"),
    USERCENTER_LOGIN_OTHER("uc.login.other"),
    USERCENTER_REG("uc.reg"),
    USERCENTER_FOTO("uc.foto"),
    USERCENTER_FOTO_CHGED("foto.chged"),
    USERCENTER_INVITE("uc.invite"),
    USERCENTER_SIGNIN("uc.signin"),
    USERCENTER_EXCHG_HISTORY("exchg.history"),
    USERCENTER_GET_SCORE("getscore"),
    HOME_OF_MALL("homeofmall"),
    GOODS_DETAIL("goodsdetail"),
    GOODS_REDEEM("goodsredeem"),
    GOODS_CAPTCHA("captcha"),
    PHONE_BIND("phonebind"),

    USERCENTER_EXIT("uc.exit"),
    USERCENTER_EXCHG("uc.exchg"),

    DESKTOP_BOOKMARK("DesktopBookmark"),
    DESKTOP_SCAN_CODE("DesktopScanCode"),
    DESKTOP_OLD_VERSION("DesktopOldVersion"),

    PV_ORIENTATION("pvOrient"),
    VISITS("visits"),
    PERSONAL_CUSTOMIZATION("personalCustomize"),

    PV_NIGHT_MODE("pvNight"),

    OMNI_DASHBOARD("OmniDashboard"),
    OMNI_TURBO_ON("OmniTurboOn"),
    OMNI_TURBO_SETTING("OmniTurboSetting"),
    OMNI_USER_CENTER("OmniUserCenter"),

    /**
     * Profile version key; reportOmniBar stores "1" under it. As the last constant, it is followed
     * by the terminating semicolon.
     */
    VERSION("v")
    ;

    /**
     * Public, and also returned by getReportName; both give the same string.
     */
    public final String reportName;

    private UsageEvent2(String name) {
        reportName = name;
    }

    /**
     * An enum constructor may not read the enum's own non-constant static fields, so the id map is
     * held by EventLogger instead.
     */
    private UsageEvent2(String name, int nativeId) {
        reportName = name;
        EventLogger.eventNames.put(nativeId, name);
    }

    /**
     * Both ids map to one name. Only BNBTabManager and SETRankFlow use this form.
     */
    private UsageEvent2(String name, int nativeId, int nativeId2) {
        reportName = name;
        EventLogger.eventNames.put(nativeId, name);
        EventLogger.eventNames.put(nativeId2, name);
    }

    public final String getReportName() {
        return reportName;
    }
}
