/*
 * Owns the on-disk store for pushed content, one directory per PageType inside a pushedcontent
 * folder under the app data directory. Each directory holds the content file named by the type's
 * configFile and a res subdirectory for downloaded assets. A private SharedPreferences file keeps
 * per-type fetch state (last-modified value, check interval, deferred connection type, handler
 * version), which ContentDownloader reads and writes. init creates the single instance and
 * getInstance returns it; register must run for a type before its downloads, because it installs
 * the handler and optional parser that the downloader looks up.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.opera.android.settings.SettingsManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ContentCache {

    private static ContentCache instance;
    /**
     * PayloadHandler per PageType, filled by register; ContentDownloader keeps a fetched payload
     * only when this handler accepts it.
     */
    public final Map handlers;
    /**
     * Next due check time per PageType in epoch milliseconds, written by ContentDownloader at the
     * end of every run.
     */
    public final Map checkTimes;
    /**
     * Fetch-condition list per PageType, filled by the constructor.
     */
    public final Map policies;
    /**
     * One worker thread over an unbounded queue, so submitted tasks run one at a time in order, on
     * threads made by LowPriorityThreadFactory.
     */
    public final ThreadPoolExecutor executor;
    final SharedPreferences prefs;
    /**
     * Optional per-type parser; types without one fall back to the shared parser field.
     */
    final Map parsers;
    final Context context;
    final ContentParser parser;
    /**
     * Per-type list of stale resource names, recorded by a successful manifest parse and deleted
     * once the payload is accepted.
     */
    final Map pendingRemovals;
    private final File baseDir;

    private ContentCache(Context context) {
        this.parser = new ContentParser();
        handlers = new HashMap();
        parsers = new HashMap();
        checkTimes = new Hashtable();
        pendingRemovals = new Hashtable();
        policies = new HashMap();
        this.context = context;
        this.baseDir = new File(this.context.getApplicationInfo().dataDir, "oupeng/pushedcontent");
        this.prefs = context.getSharedPreferences("oupeng_pushed_content", Context.MODE_PRIVATE);
        this.executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue());
        this.executor.setThreadFactory(new LowPriorityThreadFactory());

        // Three condition lists are shared between types: df pairs a TIMEOUT condition with a
        // RETRY_COUNT of 5, x pairs a 10800 INTERVAL with a RETRY_COUNT of 10, and f pairs a 900
        // INTERVAL with that same retry condition.
        FetchCondition t = PolicyFactory.create(PolicyType.TIMEOUT, 60L);
        FetchCondition ix = PolicyFactory.create(PolicyType.INTERVAL, 10800L);
        FetchCondition i = PolicyFactory.create(PolicyType.INTERVAL, 900L);
        FetchCondition rx = PolicyFactory.create(PolicyType.RETRY_COUNT, 5);
        FetchCondition r = PolicyFactory.create(PolicyType.RETRY_COUNT, 10);
        List<FetchCondition> df = Arrays.asList(t, rx);
        List<FetchCondition> x = Arrays.asList(ix, r);
        List<FetchCondition> f = Arrays.asList(i, r);

        policies.put(PageType.EXTERNAL_MARKETING, df);
        policies.put(PageType.SEARCH_ENGINES, df);
        // SEARCH_HOT_WORDS gets a policy only when its content file is already on disk when the
        // cache is built.
        if (this.getContentFile(PageType.SEARCH_HOT_WORDS).exists()) {
            policies.put(PageType.SEARCH_HOT_WORDS, df);
        }
        policies.put(PageType.SPLASH, df);
        policies.put(PageType.AD_FILTER, df);
        policies.put(PageType.USERJS, df);
        policies.put(PageType.BAR_CODE_SCAN_PAGE, df);
        policies.put(PageType.PRICE_COMPARE, df);
        policies.put(PageType.FAVORITES, f);
        policies.put(PageType.ERROR_PAGE_LINKS, x);
        policies.put(PageType.SECTIONS, f);
        policies.put(PageType.TOPSITES, f);
    }

    /**
     * Decodes without caching, since a null id skips both the ImageCache lookup and the store.
     */
    public static Drawable loadDrawable(Resources resources, String filepath) {
        return ContentCache.loadDrawable(null, resources, filepath);
    }

    /**
     * With an id, a bitmap already in ImageCache under that id is wrapped and returned without
     * reading the file. Otherwise the file is decoded as ARGB_8888 and, when an id was given and
     * decoding succeeded, cached for next time. Returns null when decoding fails.
     */
    public static Drawable loadDrawable(String id, Resources resources, String filepath) {
        Drawable result = null;
        StringKey item = null;
        if (id != null) {
            item = new StringKey(id);
            BitmapHolder bitmap = (BitmapHolder) ImageCache.getInstance().get(item);
            if (bitmap != null) {
                return new BitmapDrawable(resources, bitmap.bitmap);
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapUtils.decodeFileSafely(filepath, options);
        if (bitmap != null) {
            result = new BitmapDrawable(resources, bitmap);
            if (item != null) {
                ImageCache.getInstance().put(item, new BitmapHolder(bitmap));
            }
        }
        return result;
    }

    /**
     * init must have run first; with assertions disabled this returns null instead of failing.
     */
    public static ContentCache getInstance() {
        assert ContentCache.instance != null;
        return ContentCache.instance;
    }

    /**
     * Static form of getContentFile that needs only a Context and yields the same path.
     */
    public static File getPushedContentFile(Context context, PageType pageType) {
        return new File(getPushDir(context, pageType), pageType.configFile);
    }

    /**
     * Synchronized and idempotent: only the first call builds the instance, and the Context passed
     * to later calls is ignored.
     */
    public static synchronized void init(Context context) {
        if (ContentCache.instance == null) {
            ContentCache.instance = new ContentCache(context);
        }
    }

    private void ensureDirs(PageType pageType) {
        FileUtils.ensureDirectory(this.baseDir);
        FileUtils.ensureDirectory(this.getDir(pageType));
    }

    /**
     * A negative interval removes the key, so updateCheckTime falls back to its default of
     * 86400000 ms. The key is the type name followed directly by check_interval, with no
     * underscore.
     */
    void saveCheckInterval(PageType pageType, long interval) {
        SharedPreferences.Editor editor = this.prefs.edit();
        if (interval < 0) {
            editor.remove(String.valueOf(pageType) + "check_interval");
        } else {
            editor.putLong(String.valueOf(pageType) + "check_interval", interval);
        }
        editor.apply();
    }

    public static File getResourceDir(Context context, PageType pageType) {
        return new File(getPushDir(context, pageType), "res");
    }

    // True if the current network category is one of the '|' separated connection types.
    static boolean matchesCurrentNetwork(String connectionType) {
        // Example: with connectionType "WIFI|4G" and a current category of "wifi", the first piece
        // matches case-insensitively and true is returned. An Unknown category returns false even
        // when it is listed.
        boolean result = false;
        String[] typeArray = connectionType.split("\\|");
        String networkCategory = DeviceInfo.getNetworkCategoryName(DeviceInfo2.getAppContext());
        if (!networkCategory.equalsIgnoreCase("Unknown")) {
            int i = 0;
            while (i < typeArray.length) {
                String s = typeArray[i];
                if (networkCategory.equalsIgnoreCase(s)) {
                    return true;
                }
                i++;
            }
        }
        return result;
    }

    private static File getPushDir(Context context, PageType pageType) {
        return new File(context.getApplicationInfo().dataDir,
                "oupeng/pushedcontent" + File.separatorChar + pageType.toString());
    }

    /**
     * Non-null only while the last manifest deferred to other network types; handleResponse writes
     * it on a deferral and clears it after a full update.
     */
    final String getConnectionType(PageType pageType) {
        return this.prefs.getString(String.valueOf(pageType) + "_connection_type", null);
    }

    void saveLastModified(PageType pageType, String date) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString(String.valueOf(pageType) + "last_modified", date);
        editor.apply();
    }

    public final String getResourcePath(PageType pageType, String fileName) {
        assert fileName != null;
        return this.getResourceFile(pageType, fileName).getAbsolutePath();
    }

    /**
     * Installs the bundled copy only when no content file exists, so an existing content file is
     * left untouched.
     */
    public final void ensureInstalled(PageType pageType) {
        if (!this.getContentFile(pageType).exists()) {
            this.installFromAssets(pageType);
        }
    }

    public final void register(PageType pageType, PayloadHandler handler, ContentParser parser) {
        boolean forceReset;
        handlers.put(pageType, handler);
        this.ensureDirs(pageType);
        // A reset is forced when the app version changed and the new versionCode lies between 29
        // and 32 inclusive.
        forceReset = SettingsManager.getInstance().hasVersionCodeChanged(this.context) &&
                ((SettingsManager.getInstance().versionCode >= 29)
                        && (SettingsManager.getInstance().versionCode <= 32));
        // State is also reset when this type's level exceeds the stored handler version (default
        // 1), or when no connection type is deferred and no content file exists. Resetting drops
        // the last-modified value, so the next fetch is unconditional.
        if (forceReset || pageType.level
                > this.prefs.getInt(String.valueOf(pageType) + "_handler_version", 1)
                || (TextUtils.isEmpty(this.getConnectionType(pageType))
                && !this.getContentFile(pageType).isFile())) {
            this.resetState(pageType);
        }
        // Without a registered parser, ContentDownloader uses the shared default parser.
        if (parser != null) {
            parsers.put(pageType, parser);
        }
    }

    public final File getResourceFile(PageType pageType, String fileName) {
        assert fileName != null;
        return new File(this.getResDir(pageType), fileName);
    }

    /**
     * Copies assets/preinstall/<type>.zip into the type's directory, unpacks it there and resets
     * the fetch state so the next check downloads fresh content. Any IOException along the way
     * yields false.
     */
    public final boolean installFromAssets(PageType pageType) {
        boolean success = true;
        assert pageType != null;
        try {
            this.ensureDirs(pageType);
            String preinstallZipName = pageType + ".zip";
            File dst = new File(this.getDir(pageType), preinstallZipName);
            CommonUtils.copyToFile(this.context.getAssets().open("preinstall" + "/" + preinstallZipName), dst);
            CommonUtils.unzip(dst, true);
            this.resetState(pageType);
        } catch (IOException e) {
            success = false;
        }
        return success;
    }

    public final FileInputStream openContent(PageType pageType) throws FileNotFoundException {
        return new FileInputStream(this.getContentFile(pageType));
    }

    /**
     * Clearing last-modified and the check interval makes the next request unconditional and puts
     * the next check at the default delay.
     */
    public final void resetState(PageType pageType) {
        this.saveLastModified(pageType, null);
        this.saveCheckInterval(pageType, -1);
    }

    /**
     * Returns a new mutable list of the plain files directly inside res, empty when the directory
     * is missing. ContentParser removes from it every name the manifest still lists.
     */
    public final List listResources(PageType pageType) {
        ArrayList result = new ArrayList();
        File dir = this.getResDir(pageType);
        if (dir.isDirectory()) {
            for (File resource : dir.listFiles()) {
                if (!resource.isFile()) continue;
                result.add(resource.getName());
            }
        }
        return result;
    }

    /**
     * Layout: baseDir/<type> holds the content file named by configFile and a res subdirectory for
     * downloaded resources.
     */
    public final File getDir(PageType pageType) {
        return new File(this.baseDir, pageType.toString());
    }

    public final File getContentFile(PageType pageType) {
        return new File(this.getDir(pageType), pageType.configFile);
    }

    public final File getResDir(PageType pageType) {
        return new File(this.getDir(pageType), "res");
    }
}
