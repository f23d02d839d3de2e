/*
 * Tests ContentCache's pushed content on a simulated Wi-Fi connection. ContentParser reads a
 * config and sorts resource files against those on disk. ContentDownloader fetches from stub
 * servers and hands the payload to the registered PayloadHandler. register and ensureInstalled
 * manage the saved date and the preinstalled fallback. Each test resets the directories and state
 * of two page types, and the singleton's handler map is copied before each test and restored after
 * it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.opera.android.settings.SettingsManager;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import standin.server.StubServers;

/**
 * Pushed content: the config parser's rules (root, interval, resources to fetch and to drop,
 * another network type), the download with Last-Modified / If-Modified-Since against the content
 * server stand-in, a handler that refuses, and the preinstalled fallback when nothing was fetched.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentCacheTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ContentCache cache;
    /** The app's handlers, put back after each test: the cache is a singleton that later tests' apps use. */
    private java.util.Map<Object, Object> appHandlers;

    @Before
    public void setUp() throws Exception {
        DeviceInfo2.setAppContext(context);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network-type test relies on this: with Wi-Fi active, a config for 3g alone is put
        // off, while one listing 3g|WIFI is not.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ContentCache.init(context);
        cache = ContentCache.getInstance();
        // Copied before any test adds its own handler, so that restoreHandlers can put back only
        // the app's handlers.
        appHandlers = new java.util.HashMap<Object, Object>(cache.handlers);
        // Only the two page types that the fetch and refusal tests use are wiped and reset, so
        // files and state from earlier tests do not carry over.
        for (PageType type : new PageType[] {PageType.SEARCH_ENGINES, PageType.SEARCH_PAGE}) {
            FileUtils.deleteRecursively(cache.getDir(type));
            cache.getResDir(type).mkdirs();
            cache.resetState(type);
        }
        StubServers.start();
    }

    @After
    @SuppressWarnings("unchecked")
    public void restoreHandlers() {
        // Clearing before putAll removes the handlers that tests added, such as the refusing one.
        cache.handlers.clear();
        cache.handlers.putAll(appHandlers);
    }

    private CheckResult parse(String xml) {
        // The page type is always SEARCH_ENGINES, so any root other than SearchEngines counts as
        // another page type.
        return new ContentParser().parse(PageType.SEARCH_ENGINES,
                new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void aConfigForAnotherPageTypeIsRejected() {
        assertNull(parse("<SearchPage checkInterval=\"5\"/>"));
    }

    @Test
    public void intervalIsMinutesAndResourcesSplitIntoMissingAndStale() throws Exception {
        new File(cache.getResDir(PageType.SEARCH_ENGINES), "have.png").createNewFile();
        new File(cache.getResDir(PageType.SEARCH_ENGINES), "stale.png").createNewFile();
        CheckResult r = parse("<SearchEngines checkInterval=\"5\" resourcePath=\"http://h/\">"
                + "<Resource fileName=\"have.png\"/><Resource fileName=\"new.png\" since=\"2\"/>"
                + "<Resource fileName=\"later.png\" since=\"3\"/></SearchEngines>");
        // checkInterval is read in minutes: 5 becomes 5 × 60 × 1000 = 300000 ms.
        assertEquals(5 * 60 * 1000L, r.checkInterval);
        // have.png is listed and on disk, so it is in neither set. new.png (since 2) is listed and
        // missing, so it is required. later.png (since 3) is also missing but is expected to be
        // left out.
        assertEquals(Collections.singleton("new.png"), r.requiredFiles);
        // stale.png is on disk but not listed, so it is the only one reported here.
        assertEquals(Collections.singletonList("stale.png"), r.resources);
        assertEquals("http://h/", r.resourcePath);
    }

    @Test
    public void aConfigForAnotherNetworkTypeIsPutOff() {
        CheckResult r = parse("<SearchEngines connectionType=\"3g\"><Resource fileName=\"x.png\"/></SearchEngines>");
        assertTrue(r.hasConnectionType());
        // A put-off config reports null required files, not an empty set.
        assertNull(r.requiredFiles);
        assertFalse(parse("<SearchEngines connectionType=\"3g|WIFI\"/>").hasConnectionType());
    }

    @Test
    public void aFetchSavesConfigResourcesAndDateThenAsksIfModifiedSince() {
        final AtomicInteger handled = new AtomicInteger();
        cache.handlers.put(PageType.SEARCH_ENGINES, new PayloadHandler() {
            @Override
            public boolean handle(byte[] data) {
                handled.incrementAndGet();
                return true;
            }
        });
        // run() completes on this thread, so the checks can follow it directly.
        new ContentDownloader(cache, PageType.SEARCH_ENGINES).run();
        assertEquals(1, handled.get());
        assertTrue(cache.getContentFile(PageType.SEARCH_ENGINES).isFile());
        assertTrue(cache.getResourceFile(PageType.SEARCH_ENGINES, "web_logo.png").isFile());
        // The preference key is the page type's name followed by last_modified.
        String date = cache.prefs.getString("SearchEngineslast_modified", null);
        assertNotNull(date);

        // The second fetch sends the saved date as If-Modified-Since, and handled staying at 1
        // shows the handler was not called again.
        new ContentDownloader(cache, PageType.SEARCH_ENGINES).run();
        List<StubServers.Request> asked = StubServers.received("cp.acme.example");
        // The last request recorded for this host is the one made by the second fetch.
        assertEquals(date, asked.get(asked.size() - 1).header("If-Modified-Since"));
        assertEquals(1, handled.get());
    }

    @Test
    public void aRefusedConfigIsNotKept() {
        cache.handlers.put(PageType.SEARCH_PAGE, new PayloadHandler() {
            @Override
            public boolean handle(byte[] data) {
                return false;
            }
        });
        new ContentDownloader(cache, PageType.SEARCH_PAGE).run();
        // A handler that returns false leaves neither a content file nor a saved date.
        assertFalse(cache.getContentFile(PageType.SEARCH_PAGE).exists());
        assertNull(cache.prefs.getString("SearchPagelast_modified", null));
    }

    @Test
    public void aNewerHandlerVersionForgetsTheDateSoTheNextFetchIsFull() {
        SettingsManager.ensureLoaded();
        cache.saveLastModified(PageType.SEARCH_ENGINES, "Tue, 01 Dec 2026 00:00:00 GMT");
        // With stored version 1, register drops the saved date; the next test shows that stored
        // version 2 keeps it.
        cache.prefs.edit().putInt("SearchEngines_handler_version", 1).commit();
        cache.register(PageType.SEARCH_ENGINES, null, null);
        assertNull(cache.prefs.getString("SearchEngineslast_modified", null));
    }

    @Test
    public void theSameHandlerVersionKeepsTheDate() throws Exception {
        SettingsManager.ensureLoaded();
        // The content file exists in this case, alongside the matching stored version.
        cache.getContentFile(PageType.SEARCH_ENGINES).createNewFile();
        cache.saveLastModified(PageType.SEARCH_ENGINES, "Tue, 01 Dec 2026 00:00:00 GMT");
        cache.prefs.edit().putInt("SearchEngines_handler_version", 2).commit();
        cache.register(PageType.SEARCH_ENGINES, null, null);
        assertEquals("Tue, 01 Dec 2026 00:00:00 GMT", cache.prefs.getString("SearchEngineslast_modified", null));
    }

    @Test
    public void aHotWordItemWithoutEngineLeavesTheOtherEnginesHotWords() throws Exception {
        File file = ContentCache.getPushedContentFile(context, PageType.SEARCH_HOT_WORDS);
        file.getParentFile().mkdirs();
        // The item without searchEngineID comes first, so loading must still go on to map the
        // later item under Web.
        java.nio.file.Files.write(file.toPath(), ("<SearchHotWords><HotWordItem><HotWord label=\"a\" url=\"http://a.example/\"/>"
                + "</HotWordItem><HotWordItem searchEngineID=\"Web\"><HotWord label=\"b\" url=\"http://b.example/\"/>"
                + "</HotWordItem></SearchHotWords>").getBytes(StandardCharsets.UTF_8));
        assertTrue(IoUtils.loadHotWords().containsKey("Web"));
    }

    @Test
    public void withNothingFetchedThePreinstalledContentIsUnpacked() {
        // setUp emptied this type's directory, so the content file and finder_icon.png can only
        // come from the preinstalled copy.
        cache.ensureInstalled(PageType.SEARCH_ENGINES);
        assertTrue(cache.getContentFile(PageType.SEARCH_ENGINES).isFile());
        assertTrue(cache.getResourceFile(PageType.SEARCH_ENGINES, "finder_icon.png").isFile());
    }
}
