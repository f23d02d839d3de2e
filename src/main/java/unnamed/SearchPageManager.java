/*
 * Builds and serves a local HTML search page. The engine list from SearchEngineManager becomes
 * JSON, which is spliced into a cached template at the "#{search_data}" placeholder and written as
 * search.html in the cache's search directory. openSearchPage writes the file only when it is
 * absent, so the page is rebuilt only once the file is gone, which clearSearchPage arranges on
 * engine changes and after an upgrade. The PageIndex cache supplies both the directory and the
 * template path, and its monitor serializes page generation.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.opera.android.search.SearchResourcesProvider;
import com.opera.android.settings.SettingsManager;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchPageManager {
    private static SearchPageManager instance;
    final PageIndex cache;

    private SearchPageManager() {
        boolean flag = false;
        Context context = DeviceInfo2.getAppContext();
        if (context != null) {
            SettingsManager settingsmanager = SettingsManager.getInstance();
            // A reset runs when the version code changed and is below 0x33, or when the version
            // name changed and passes the matches test.
            if (settingsmanager.hasVersionCodeChanged(context) && settingsmanager.versionCode < 0x33 || settingsmanager.hasVersionNameChanged(context) && settingsmanager.versionName.matches("")) {
                flag = true;
                ContentCache.getPushedContentFile(context, PageType.SEARCH_PAGE).delete();
            }
        }
        // The cache must exist before clearSearchPage runs, because getSearchDir reads from it.
        cache = new PageIndex(PageType.SEARCH_PAGE);
        if (flag) {
            clearSearchPage();
            FileUtils.deleteRecursively(new File(getSearchDir(), "img"));
        }
        // Engine events from now on are handled on the main executor by SearchPageEventHandler.
        EventBus.register(new SearchPageEventHandler(this, (byte) 0), ExecutorRole.Main);
    }

    /**
     * The instance is created lazily on the first call, and that call also runs the upgrade
     * cleanup and the bus registration.
     */
    public static SearchPageManager getInstance() {
        if (instance == null) {
            instance = new SearchPageManager();
        }
        return instance;
    }

    /**
     * Adds the engine file's name under the same key only when getFile returns a file; for
     * example, key "logo" with file /x/a.png puts "logo": "a.png".
     */
    private static void putFileName(SearchEngine searchengine, JSONObject jsonobject, String s) throws JSONException {
        File file1 = searchengine.getFile(s);
        if (file1 != null) {
            jsonobject.put(s, file1.getName());
        }
    }

    /**
     * Makes sure search.html exists, then navigates to it. If the JSON can't be built, the
     * template path is empty, the template can't be read or the write fails, nothing is recorded
     * in settings, but the navigation request is still posted.
     */
    static void openSearchPage(SearchPageManager manager) {
        File file1 = new File(manager.getSearchDir(), "search.html");
        if (!file1.exists()) {
            // Locking on cache keeps two generators from interleaving their template reads and
            // page writes.
            synchronized (manager.cache) {
                JSONObject jsonobject = buildSearchData();
                if (jsonobject != null) {
                    File file2 = new File(manager.getSearchDir(), "search.html");
                    String s1 = manager.cache.getPath("search");
                    String s2 = null;
                    if (!TextUtils.isEmpty(s1)) {
                        s2 = FileUtils.readText(new File(s1), Charset.defaultCharset());
                    }
                    // Fill the page template with the engine data
                    if (s2 != null && FileUtils.writeText(s2.replace("#{search_data}", jsonobject.toString()), file2, Charset.defaultCharset())) {
                        // The page location is recorded only after a successful write.
                        SettingsManager.getInstance().setString("search_page_path", file2.getAbsolutePath());
                    }
                }
            }
        }
        EventBus.post(new NavigationRequest(UrlUtils.toFileUrl(file1), NavigationSource.Favorite));
    }

    public static boolean isSearchPageUrl(String s) {
        if (s != null && s.startsWith("file://")) {
            String s1 = getInstance().getSearchDir();
            return s.startsWith((new StringBuilder("file://")).append(s1).toString());
        } else {
            return false;
        }
    }

    /**
     * Throws IllegalStateException when the cache has no path for "search", so every file
     * operation here depends on that cache entry.
     */
    final String getSearchDir() {
        String s = cache.getCachedPath("search");
        if (s != null) {
            return s;
        } else {
            throw new IllegalStateException();
        }
    }

    /**
     * Returns an object with sdk_version, res_folder and search_engines, or null if that top-level
     * object can't be built. An engine whose fields throw JSONException is left out of the array,
     * and the other engines are kept.
     */
    static JSONObject buildSearchData() {
        JSONArray jsonarray = new JSONArray();
        List list = SearchEngineManager.getInstance().getEngines(SearchScope.ALL);
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            SearchEngine searchengine = (SearchEngine) iterator.next();
            try {
                JSONObject jsonobject = new JSONObject();
                jsonobject.put("", searchengine.getId());
                jsonobject.put("title", searchengine.getTitle());
                // The literal "#{query}" stays in the URL as a placeholder for the query text.
                jsonobject.put("query_url", searchengine.buildSearchUrl("#{query}", false));
                // A suggest URL is added only when the engine reports suggestions and the URL is
                // non-empty.
                if (searchengine.hasSuggestions()) {
                    String s = searchengine.getSuggestUrl();
                    if (!TextUtils.isEmpty(s)) {
                        jsonobject.put("", s);
                    }
                }
                putFileName(searchengine, jsonobject, "logo");
                putFileName(searchengine, jsonobject, "icon");
                jsonarray.put(jsonobject);
            } catch (JSONException jsonexception) { }
        }
        JSONObject jsonobject1;
        try {
            jsonobject1 = new JSONObject();
            jsonobject1.put("sdk_version", android.os.Build.VERSION.SDK_INT);
            // Engine resources are addressed through the provider's content URI with
            // "searchengines/res" appended.
            jsonobject1.put("res_folder", (new StringBuilder()).append(SearchResourcesProvider.getContentUri()).append("searchengines/res").toString());
            jsonobject1.put("search_engines", jsonarray);
        } catch (JSONException jsonexception2) {
            return null;
        }
        return jsonobject1;
    }

    /**
     * Clears the stored path and deletes the file, so the next openSearchPage finds no file and
     * generates a new one.
     */
    final void clearSearchPage() {
        SettingsManager.getInstance().setString("search_page_path", null);
        new File(getSearchDir(), "search.html").delete();
    }
}
