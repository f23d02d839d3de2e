/*
 * Startup task kinds whose declaration order is their priority in TaskScheduler: earlier constants
 * run first, so reordering them changes the order in which startup tasks run.
 */
package unnamed;

public enum StartupTaskType {
    ScheduleLoadingTheme,
    AddTrafficPredicationEngines,
    CreateNativeFonts,
    ScheduleLoadingTopUrls,
    ScheduleLoadingAdfiler,
    InitStartPageOnlineItem,
    ForceMarketingCenterCheck,
    LoadOupengSearchHotWords,
    InitStartPageOfflineItem,
    WebViewProxyConfig,
    WebViewAdjustRenderPriority,
    WebViewLoadUserJs,
    RegisterPendingIndexItem,
    InitSpeedDialFarmPage,
    LoadErrorPageLinks,
    CreateThumbnailDiskCache,
    PluginCheckUpdate,
    InitOperaFunctionMenu,
    UploadClientInfo,
    SavedPage,
    ANIMATE_TO_SPEEDDIALS,
    PushService,
    MigrateFavoritesFromMini,
}
