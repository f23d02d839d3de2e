/*
 * Fixed set of named startup phases that StartTimeProfiler uses as keys. Each constant carries the
 * label text that appears in log messages, and the private constructor records every instance in a
 * static map from label to phase. No other instances can be created, so phases can be compared by
 * identity, as endSpan does when it matches an end to the open span. Labels with a "System:"
 * prefix read as the gap from one named step to another, while the rest name a single step.
 */
package unnamed;

import java.util.HashMap;

public final class ProfilePhase {
    /**
     * This map must stay declared above the constants: static fields are initialized in text
     * order, and each constant's constructor writes into it, so moving it lower would leave it
     * null and make class loading fail.
     */
    private static final HashMap phasesByLabel = new HashMap();
    public static final ProfilePhase ADD_TAB = new ProfilePhase("AddTab");
    public static final ProfilePhase APPLICATION_CTOR = new ProfilePhase("System:OperaApplication.Ctor to onCreate");
    public static final ProfilePhase APPLICATION_ON_CREATE = new ProfilePhase("ApplicationOnCreate");
    public static final ProfilePhase APP_ON_CREATE_TO_START_ACTIVITY = new ProfilePhase("System:App.onCreate to startActivity.onCreate");
    public static final ProfilePhase CREATE_PHASE1 = new ProfilePhase("CreatePhase1");
    public static final ProfilePhase CREATE_PHASE2 = new ProfilePhase("CreatePhase2");
    public static final ProfilePhase EVENT_LOGGER_INIT = new ProfilePhase("EventLoggerInit");
    public static final ProfilePhase FAVORITE_INIT = new ProfilePhase("FavoriteInit");
    public static final ProfilePhase INFLATE_FAVORITES_VIEW = new ProfilePhase("InflateFavoritesView");
    public static final ProfilePhase INFLATE_LEFT_SCREEN = new ProfilePhase("InflateLeftScreen");
    public static final ProfilePhase LOAD_THEME = new ProfilePhase("LoadTheme");
    public static final ProfilePhase MAIN_ACTIVITY_CREATE_TO_RESUME = new ProfilePhase("System:MainActivity OnCreate to OnResume");
    public static final ProfilePhase MAIN_ACTIVITY_INITIALIZE_BREAM = new ProfilePhase("MainActivity.initializeBream");
    public static final ProfilePhase MAIN_ACTIVITY_ON_CREATE = new ProfilePhase("MainActivity.OnCreate");
    public static final ProfilePhase MAIN_ACTIVITY_ON_RESUME = new ProfilePhase("MainActivityOnResume");
    public static final ProfilePhase MAIN_ACTIVITY_RESUME_TO_MEASURE = new ProfilePhase("System:MainActivityOnResume to OperaMainUIOnMeasure");
    public static final ProfilePhase MAIN_ACTIVITY_SET_CONTENT_VIEW = new ProfilePhase("MainActivity.SetContentView");
    public static final ProfilePhase MARKETING_CENTER_INIT = new ProfilePhase("MarketingCenterInit");
    public static final ProfilePhase NATIVE_BREAM_INIT = new ProfilePhase("NativeBreamInit");
    public static final ProfilePhase OPERA_MAIN_UI_DISPATCH_DRAW = new ProfilePhase("OperaMainUIDispatchDraw");
    public static final ProfilePhase OPERA_MAIN_UI_LAYOUT_TO_DISPATCH_DRAW = new ProfilePhase("System:OperaMainUIOnLayout to OperaMainUIDispatchDraw");
    public static final ProfilePhase OPERA_MAIN_UI_MEASURE_TO_LAYOUT = new ProfilePhase("System:OperaMainUIOnMeasure to OperaMainUIOnLayout");
    public static final ProfilePhase OPERA_MAIN_UI_ON_LAYOUT = new ProfilePhase("OperaMainUIOnLayout");
    public static final ProfilePhase OPERA_MAIN_UI_ON_MEASURE = new ProfilePhase("OperaMainUIOnMeasure");
    public static final ProfilePhase OP_CREATE_MAIN_UI = new ProfilePhase("OPCreateMainUI");
    public static final ProfilePhase PING_INIT = new ProfilePhase("PingInit");
    public static final ProfilePhase PLUGIN_INIT = new ProfilePhase("PluginInit");
    public static final ProfilePhase SEARCH_ENGINE_INIT = new ProfilePhase("SearchEngineInit");
    public static final ProfilePhase SPLASH_UI = new ProfilePhase("SplashUI");
    public static final ProfilePhase START_ACTIVITY = new ProfilePhase("StartActivity");
    public static final ProfilePhase START_PAGE_UI = new ProfilePhase("StartPageUI");
    public static final ProfilePhase UI_SETUP = new ProfilePhase("UISetup");
    public static final ProfilePhase UPGRADE_INIT = new ProfilePhase("UpgradeInit");
    public static final ProfilePhase WEB_VIEW_CREATE = new ProfilePhase("WebViewCreate");
    public static final ProfilePhase WHOLE_PROCESS = new ProfilePhase("WholeProcess");
    /**
     * The label is used in log messages and as the map key; two phases with the same label would
     * replace each other in the map.
     */
    final String label;

    private ProfilePhase(String label2) {
        label = label2;
        // Because registration happens in the constructor, every constant is in the map as soon as
        // the class has loaded.
        phasesByLabel.put(label2, this);
    }
}
