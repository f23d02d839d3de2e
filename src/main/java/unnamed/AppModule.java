package unnamed;

/**
 * The engine's module as the app sees it: the stores it keeps (speed dial tree, browsing history)
 * and the history calls made through it.
 */
public class AppModule {
    public static AppModule instance = new AppModule();
    public final FavoritesNativeModel nativeModel = new FavoritesNativeModel();
    public final FavoritesNativeModel favorites = nativeModel;
    public final FavoritesNativeModel folders = nativeModel;
    public final HistoryStore historyStore = new HistoryStore();
    public final HistoryStore history = historyStore;

    /** The speed dial tree as favorites sync sees it. */
    public final FavoritesNativeModel favoriteStore = nativeModel;

    /** The engine's page view and settings parts (OBML path). */
    public static final ViewportComponent component = new ViewportComponent();
    public static final RenderEngine engine = new RenderEngine();
    /** Set once the engine has booted (see OperaMainActivity.initAfterBoot). */
    public static boolean ready;

    public final KeySource keySource = new KeySource();
    public final KeySource settings = keySource;
    /** The engine session: recent searches, the entries the predictor counts, text zoom. */
    public final EngineSession session = new EngineSession();
    public final EngineSession searchHistory = session;
    public final EngineSession tabManager = session;
    public final HostEncoder encoder = new HostEncoder();
    public final AuthStore nativeAuth = new AuthStore();
    public final ObspClient obspClient = new ObspClient();
    public final EditHandler editHandler = new EditHandler();
    public final GiftBridge giftBridge = new GiftBridge();
    public final BootModule boot = new BootModule();

    public static boolean isReady() {
        return ready;
    }

    /** A new id for a network request that the engine asked for; the answer goes back under it. */
    public native int obtainRequestId(int flags);

    public final int[] getHistoryIds() {
        return historyStore.getIds();
    }

    public final int[] getHistoryIdsByTime() {
        return historyStore.getIds();
    }

    public final String getHistoryTitle(int id) {
        return historyStore.getTitle(id);
    }

    public final String getHistoryUrl(int id) {
        return historyStore.getUrl(id);
    }

    public final long getHistoryTime(int id) {
        return historyStore.getTimestamp(id);
    }

    public final String getHistoryGroupKey(int id) {
        return historyStore.getGroupKey(id);
    }

    public final int getHistoryVersion() {
        return historyStore.getVersion();
    }

    public final void addHistoryEntry(String title, String url, String summary) {
        historyStore.add(title, url, summary);
    }

    public final void updateHistoryEntry(String url, String oldUrl) {
        historyStore.update(url, oldUrl);
    }

    public final void removeHistoryEntry(int id) {
        historyStore.remove(id);
    }

    public final void clearHistory() {
        historyStore.clearAll();
    }

    public final void addHistoryListener(TimerHandle listener) {
        historyStore.addListener(listener);
    }

    public final void removeHistoryListener(TimerHandle listener) {
        historyStore.removeListener(listener);
    }
}
