/*
 * Process-wide singleton that holds the plugin list and the shared download manager. On first use
 * it builds one package plugin with built-in texts, a download URL chosen by CPU architecture and
 * a default action. An info file under the app's data directory can then override those texts and
 * the entry action. Construction also loads the download records and registers the download event
 * handler on the main executor. Lookups, install, download start and uninstall all identify
 * plugins by getKey. Changes are announced by posting the plugin on the bus so that item views
 * refresh.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.opera.android.crashhandler.AndroidNativeUtils;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginManager {
    static final boolean assertionsDisabled = !PluginManager.class.desiredAssertionStatus();

    public static PluginManager instance;
    public final List plugins;
    public final Map pluginsByPackage;
    public final PluginDownloadManager downloadManager;
    private final DownloadEventHandler listener;
    private final File pluginDir;

    private PluginManager() {
        listener = new DownloadEventHandler(this, (byte) 0);
        plugins = new ArrayList();
        pluginsByPackage = new HashMap();

        StartTimeProfiler.begin(ProfilePhase.PLUGIN_INIT);

        Context appContext = DeviceInfo2.getAppContext();
        // Private app storage. Download records and per-plugin info files are kept under this
        // directory.
        pluginDir = new File(appContext.getApplicationInfo().dataDir, "oupeng/plugin");
        FileUtils.ensureDirectory(pluginDir);

        Context context = DeviceInfo2.getAppContext();
        BrowserHost browser = new BrowserHost();
        appContext = DeviceInfo2.getAppContext();

        ApkPackageEntry qvodPlugin = new ApkPackageEntry("com.qvod.plugin.for_opera");
        // A CPU architecture number below 7 selects the first URL. An info file can still replace
        // this URL.
        qvodPlugin.footer = (DeviceInfo.getCpuArchitectureNumber() < 7 ?
                "https://plugins1.example/apkv8_new/qvod_v6" : "https://plugins1.example/apkv8_new/qvod_v7");
        qvodPlugin.label = appContext.getString(2131296828);
        qvodPlugin.subtitle = appContext.getString(2131296829);
        qvodPlugin.summary = appContext.getString(2131296830);
        qvodPlugin.setAction(appContext.getString(2131296872),
                new OpenVideoSiteTask(browser));
        qvodPlugin.sortKey = 2130838083;
        qvodPlugin.clickAction = null;

        qvodPlugin.loadInstallInfo(context);
        // The info file path is <pluginDir>/<key>/info; for example, key k gives
        // oupeng/plugin/k/info under the data directory.
        File pluginInfoFile = new File(pluginDir, qvodPlugin.getKey() + File.separator + "info");
        if (pluginInfoFile.isFile()) {
            String infoJson = FileUtils.readText(pluginInfoFile, Charset.defaultCharset());
            if (infoJson != null) {
                try {
                    PluginInfo info = PluginInfo.fromJson(new JSONObject(infoJson));
                    // A hidden plugin keeps all its built-in texts and its action. hidden is the
                    // only field applied in that case.
                    qvodPlugin.hidden = info.hidden;
                    if (!qvodPlugin.hidden) {
                        if (!TextUtils.isEmpty(info.zhName)) {
                            qvodPlugin.label = info.zhName;
                        }
                        // Unlike the other fields, the hint is cleared when the info file leaves
                        // it out.
                        if (!TextUtils.isEmpty(info.shortDescription)) {
                            qvodPlugin.hint = info.shortDescription;
                        } else {
                            qvodPlugin.hint = null;
                        }
                        if (!TextUtils.isEmpty(info.description)) {
                            qvodPlugin.summary = info.description;
                        }
                        if (!TextUtils.isEmpty(info.url)) {
                            qvodPlugin.footer = info.url;
                        }
                        if (!TextUtils.isEmpty(info.updatedAt)) {
                            qvodPlugin.detail = info.updatedAt;
                        }
                        // The entry action needs both a text and a URL. If either is missing, the
                        // built-in action is removed too.
                        if (!TextUtils.isEmpty(info.entryText) && !TextUtils.isEmpty(info.entryUrl)) {
                            qvodPlugin.setAction(info.entryText, new PluginInfoStartTask(this, info));
                        } else {
                            qvodPlugin.setAction(null, null);
                        }
                    }
                } catch (JSONException ignored) {
                }
            }
        }
        plugins.add(qvodPlugin);
        // Loading here replaces any download records already held in the static collections.
        downloadManager = new PluginDownloadManager(pluginDir);
        EventBus.register(listener, ExecutorRole.Main);

        StartTimeProfiler.end(ProfilePhase.PLUGIN_INIT);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance. The constructor does
     * file I/O, so the first call can be slow.
     */
    public static synchronized PluginManager getInstance() {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    static Plugin findPluginByKey(PluginManager manager, String key) {
        Iterator iterator = manager.plugins.iterator();
        while (iterator.hasNext()) {
            Plugin plugin = (Plugin) iterator.next();
            if (plugin.getKey().equals(key)) {
                return plugin;
            }
        }
        return null;
    }

    /**
     * Only package plugins are checked, and the argument is compared with their package names.
     */
    public final PackageEntry findPluginByPackage(String plugin) {
        PackageEntry packageEntry;
        for (Object item : plugins) {
            Plugin p = (Plugin) item;
            if (p instanceof PackageEntry &&
                    ((packageEntry = (PackageEntry) p).getPackageName()).equals(plugin)) {
                return packageEntry;
            }
        }
        return null;
    }

    public final PluginDownload getDownloadRecord(Plugin plugin) {
        return downloadManager.findDownload(plugin.getKey());
    }

    final void installPlugin(Plugin plugin) {
        PluginDownload download = downloadManager.findDownload(plugin.getKey());
        // Installs only a complete download of a package plugin whose APK passes validation. An
        // invalid download is cancelled and removed from the records, so the next install tap
        // downloads again.
        if (download != null && download.isComplete() && plugin instanceof PackageEntry) {
            if (CommonUtils.isApkValid(download.getFile())) {
                Context context = DeviceInfo2.getAppContext();
                File file = download.getFile();
                // 420 is octal 0644, which makes the file world-readable.
                AndroidNativeUtils.callChmod(file.getAbsolutePath(), 420);
                CommonUtils.installApk(context, file);
            } else {
                downloadManager.cancelDownload(download);
                requestDownload(plugin);
            }
        }
    }

    /**
     * Creates a visible record keyed by the plugin when none exists, using its version code as the
     * type. A queued silent record is promoted instead. An incomplete download is then started and
     * the plugin is posted for refresh; a complete one is left as it is.
     */
    public final void startDownloadFor(Plugin plugin) {
        PluginDownload download = downloadManager.findDownload(plugin.getKey());
        if (download == null) {
            download = new PluginDownload(plugin.getKey(), plugin.getVersionCode(), plugin.getUrl(), false);
            PluginDownloadManager.pluginsById.put(plugin.getKey(), download);
        } else if (download.silent) {
            PluginDownloadManager.moveToReady(download);
        }
        if (download != null && !download.isComplete()) {
            downloadManager.startDownload(download);
            requestDownload(plugin);
        }
    }

    /**
     * Opens the system uninstall screen for the plugin's package. Any exception while starting it
     * is ignored.
     */
    static void uninstall(Plugin plugin) {
        if (plugin instanceof PackageEntry) {
            DeviceInfo2.getMainActivity();
            String packageName = ((PackageEntry) plugin).getPackageName();
            try {
                Uri packageUri = Uri.parse("package:" + packageName);
                Intent intent = new Intent("android.intent.action.DELETE", packageUri);
                DeviceInfo2.getMainActivity().startActivity(intent);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Posts the plugin wrapped in an EntryWrapper. PluginEventListener refreshes every item view
     * that shows this same plugin object.
     */
    static void requestDownload(Plugin plugin) {
        EventBus.post(new EntryWrapper(plugin));
    }

    // Remembers that the plugin has finished a silent download.
    static void markSilentDownloaded(Plugin plugin) {
        // The flag is stored in the private "plugin" preferences under <key>_silent_downloaded.
        // apply commits it asynchronously.
        SharedPreferences.Editor editor = DeviceInfo2.getAppContext().getSharedPreferences("plugin", Context.MODE_PRIVATE).edit();
        editor.putBoolean(plugin.getKey() + "_silent_downloaded", true);
        editor.apply();
    }

    /**
     * The detail page scrolls to the bottom once after opening. Displaying the posted fragment is
     * left to whichever bus subscriber handles it.
     */
    static void showPluginDetail(Plugin plugin) {
        PluginDetailFragment fragment = new PluginDetailFragment();
        fragment.plugin = plugin;
        fragment.scrollOnCreate = true;
        EventBus.post(new FragmentBase(fragment));
    }
}
