/*
 * Serves the page's GameCenter bridge. It reports installed packages, package archives in the
 * GameCenter cache directory and unfinished tagged downloads as JSON. It also turns install, open,
 * download, retry, delete and view requests into tasks. getAllPackagesInfo builds fresh lists on
 * each call and compares them with the maps kept from the previous call, so later calls can send
 * only the changes. Posted tasks call back into getCacheDir, getCacheDirPath and
 * startDownloadPackage, and the snapshot maps are static, so every instance shares one baseline.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge called from page script. Each entry point returns early unless
 * WebSettingsHelper.isOupengDomain holds for the web view, and work that changes state is posted
 * to the main thread.
 */
final class GameCenterJsInterface extends Counter {

    /**
     * Last installed-package snapshot, keyed by package name; each value is an info array ending
     * with 0. Null until getAllPackagesInfo first completes its collection.
     */
    private static Map<String, JSONArray> cachedPackages;
    /**
     * Last cache-directory archive snapshot, keyed by file name; each value ends with 1 followed
     * by the file name.
     */
    private static Map<String, JSONArray> cachedDownloads;
    
    private final WebView webView;
    private final Handler mainHandler;
    /**
     * Resolved lazily by getCacheDir and resolved again whenever the directory no longer exists.
     */
    private File cacheDir;

    GameCenterJsInterface(WebView webView) {
        // Bound to the main looper, because bridge methods are invoked on a WebView background
        // thread rather than the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
        this.webView = webView;
    }

    /**
     * Copies the array by reparsing its JSON text before appending, so the arrays held in the
     * snapshot maps are never changed. Example: ["com.x",3,"1.0",19,"AB",0] with code 2 becomes
     * the same array with a trailing 2.
     */
    private static JSONArray appendCode(JSONArray item, int code) throws JSONException {
        return new JSONArray(item.toString()).put(code);
    }

    /**
     * Appends one change entry per package compared with cachedPackages: code 0 for a package that
     * was absent before, 2 when its array differs by equals (for example a new versionCode), and 1
     * for a package no longer installed. Unchanged packages add nothing. Returns false on a
     * JSONException, leaving diff partly filled; the caller then sends the full list instead.
     */
    private static boolean diffPackages(JSONArray diff, Map<String, JSONArray> latest) {
        try {
            // Find new or modified items
            for (Map.Entry<String, JSONArray> item : latest.entrySet()) {
                if (cachedPackages.containsKey(item.getKey())) {
                    if (!item.getValue().equals(cachedPackages.get(item.getKey()))) {
                        // Modified
                        diff.put(appendCode(item.getValue(), 2));
                    }
                } else {
                    // New item
                    diff.put(appendCode(item.getValue(), 0));
                }
            }

            // Find removed items
            for (Map.Entry<String, JSONArray> item : cachedPackages.entrySet()) {
                if (!latest.containsKey(item.getKey())) {
                    diff.put(appendCode(item.getValue(), 1));
                }
            }

            return true;
        } catch (JSONException ignore) {
            return false;
        }
    }

    /**
     * Reports only additions (code 0) and removals (code 1), matching archives by file name.
     */
    private static boolean diffDownloads(JSONArray diff, Map<String, JSONArray> latest) {
        try {
            for (Map.Entry<String, JSONArray> item : latest.entrySet()) {
                if (!cachedDownloads.containsKey(item.getKey())) {
                    diff.put(appendCode(item.getValue(), 0));
                }
            }

            for (Map.Entry<String, JSONArray> item : cachedDownloads.entrySet()) {
                if (!latest.containsKey(item.getKey())) {
                    diff.put(appendCode(item.getValue(), 1));
                }
            }

            return true;
        } catch (JSONException ignore) {
            return false;
        }
    }

    /**
     * Lists installed packages with their signatures, sorted by package name, and skips any that
     * CommonUtils.shouldSkipPackage rejects. Each kept package adds [name, versionCode,
     * versionName, targetSdk, signature digest, 0] to infos, and the same array object goes into
     * the map.
     */
    private void collectInstalledPackages(JSONArray infos, Map<String, JSONArray> installedPkgInfos) {
        Context context = DeviceInfo2.getAppContext();
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_SIGNATURES);
        if (!packages.isEmpty()) {
            Collections.sort(packages, new PackageNameComparator2(this));

            for (PackageInfo pi : packages) {
                if (!CommonUtils.shouldSkipPackage(pi)) {
                    JSONArray item = new JSONArray();
                    GameCenterPlugin.putPackageInfo(pi, item);
                    item.put(0);
                    infos.put(item);
                    installedPkgInfos.put(pi.packageName, item);
                }
            }
        }
    }

    /**
     * Parses each archive that ApkFileFilter accepts in the cache directory and skips any that
     * PackageManager cannot read. Kept entries are the package info followed by 1 and the file
     * name, mapped by file name. Does nothing when the directory is unavailable or cannot be
     * listed.
     */
    private void collectApkFiles(JSONArray infos, Map<String, JSONArray> downloadedPkgInfos) {
        String dirPath = getCacheDirPath();
        File[] files = dirPath == null ? null : new File(dirPath).listFiles(new ApkFileFilter(this));
        if (files == null) {
            return;
        }
        Context context = DeviceInfo2.getAppContext();
        PackageManager pm = context.getPackageManager();
        for (File file : files) {
            String path = file.getAbsolutePath();
            PackageInfo pi = pm.getPackageArchiveInfo(path, 0);
            if (pi != null) {
                JSONArray item = new JSONArray();
                GameCenterPlugin.putPackageInfo(pi, item);
                item.put(1);
                item.put(file.getName());
                infos.put(item);
                downloadedPkgInfos.put(file.getName(), item);
            }
        }
    }

    /**
     * Adds [gameCenterId, state - 1] for each download that is not finished, has a positive
     * GameCenter id, and has no parsed archive of the same file name. A download with no file yet
     * is always included.
     */
    private static void collectGameCenterDownloads(JSONArray infos, Map<String, JSONArray> downloadedPkgInfos) {
        for (DownloadItem item : Collections.unmodifiableList(DownloadManager2.getInstance().downloads)) {
            int state = item.getState();
            if (state != DownloadState.FINISHED) {
                long gcId = GameCenterPlugin.getGameCenterId(item);
                if (gcId > 0L) {
                    File file = item.getFile();
                    if (file == null || !downloadedPkgInfos.containsKey(file.getName())) {
                        // Not in downloadedPkgInfos
                        JSONArray itemInfo = new JSONArray();
                        itemInfo.put(gcId);
                        itemInfo.put(state - 1);
                        infos.put(itemInfo);
                    }
                }
            }
        }
    }

    /**
     * Returns null when no download directory is available.
     */
    final String getCacheDirPath() {
        if (cacheDir == null || !cacheDir.exists()) {
            cacheDir = getCacheDir();
        }
        return cacheDir == null ? null : cacheDir.getAbsolutePath();
    }

    /**
     * Creates <download dir>/browser/GameCenter on demand; returns null when DownloadHelper
     * reports no download directory, so callers must handle null.
     */
    final File getCacheDir() {
        if (cacheDir == null || !cacheDir.exists()) {
            File rootDir = DownloadHelper.getDownloadDirectory();
            if (rootDir != null) {
                cacheDir = new File(rootDir, "browser/GameCenter");
                FileUtils.ensureDirectory(cacheDir);
            } else {
                cacheDir = null;
            }
        }
        return cacheDir;
    }

    @JavascriptInterface
    public final boolean deletePackageFile(String gCId, String pkgInFo, String callback) {
        if (!WebSettingsHelper.isOupengDomain(webView) || TextUtils.isEmpty(gCId) || TextUtils.isEmpty(pkgInFo) || TextUtils.isEmpty(callback)) {
            return false;
        }
        // Only the presence of arguments is checked here; the task chooses between removing a
        // download and deleting a file.
        mainHandler.post(new DeletePackageTask(this, gCId, pkgInFo));
        return true;

    }

    /**
     * synchronized so that two calls on the same instance cannot interleave reading and replacing
     * the static snapshots.
     */
    @JavascriptInterface
    public final synchronized String getAllPackagesInfo() {
        if (!WebSettingsHelper.isOupengDomain(webView)) {
            return null;
        }

        JSONObject result = new JSONObject();
        try {
            JSONArray allPackages = new JSONArray();
            Map<String, JSONArray> installedPkgInfos = new HashMap<String, JSONArray>();
            Map<String, JSONArray> downloadedPkgInfos = new HashMap<String, JSONArray>();
            collectInstalledPackages(allPackages, installedPkgInfos);
            collectApkFiles(allPackages, downloadedPkgInfos);

            boolean all = true;
            JSONArray packageDiff = new JSONArray();
            // The diff path needs both snapshots and both diffs to succeed; otherwise allPackages,
            // installed packages and archives together, is sent with flag 0. Example: the first
            // call sends everything with flag 0, and a later call after one app update sends one
            // entry ending in 2 with flag 1.
            if (cachedPackages != null && cachedDownloads != null
                    && diffPackages(packageDiff, installedPkgInfos)
                    && diffDownloads(packageDiff, downloadedPkgInfos)) {
                all = false;
            } else {
                packageDiff = allPackages;
            }

            // Snapshots are replaced on every call, full or diff, before the rest of the result is
            // built.
            cachedPackages = installedPkgInfos;
            cachedDownloads = downloadedPkgInfos;

            JSONArray downLoads = new JSONArray();
            Context context = DeviceInfo2.getAppContext();
            // Runs after collectApkFiles, so downloads whose archive already appears in the
            // package list are left out.
            collectGameCenterDownloads(downLoads, downloadedPkgInfos);
            
            result.put("imei", DeviceInfo.getImei(context));
            result.put("imsi", DeviceInfo.getImsi(context));
            result.put("downloads", downLoads);
            result.put("flag", all ? 0 : 1);
            result.put("packages", packageDiff);
        } catch (JSONException ignore) {
            // Any JSON failure yields an empty object, which serializes as {}.
            result = new JSONObject();
        }

        return result.toString();
    }

    @JavascriptInterface
    public final boolean installPackage(String pkgname, String callback) {
        if (!WebSettingsHelper.isOupengDomain(webView) || TextUtils.isEmpty(pkgname) || TextUtils.isEmpty(callback)) {
            return false;
        }
        mainHandler.post(new InstallPackageTask(this, pkgname));
        return true;
    }

    @JavascriptInterface
    public final boolean openApp(String packageName) {
        if (!WebSettingsHelper.isOupengDomain(webView) || TextUtils.isEmpty(packageName)) {
            return false;
        }
        mainHandler.post(new OpenAppTask(this, packageName));
        return true;
    }

    @JavascriptInterface
    public final void retryDownload(String gCId, String pkgFileName, String pkgName, String url) {
        // This method and startDownloadPackage return nothing, so the page gets no result for
        // rejected arguments.
        if (!WebSettingsHelper.isOupengDomain(webView) || TextUtils.isEmpty(gCId) || TextUtils.isEmpty(url)) {
            return;
        }
        mainHandler.post(new RetryDownloadTask(this, gCId, pkgFileName, pkgName, url));
    }

    @JavascriptInterface
    public final void startDownloadPackage(String gCId, String packageFileName, String packageName, String url) {
        if (!WebSettingsHelper.isOupengDomain(webView) || TextUtils.isEmpty(gCId) || TextUtils.isEmpty(url)) {
            return;
        }
        mainHandler.post(new StartDownloadTask3(this, gCId, packageFileName, packageName, url));
    }

    @JavascriptInterface
    public final boolean viewDownload(String orientation) {
        if (!WebSettingsHelper.isOupengDomain(webView) || TextUtils.isEmpty(orientation)) {
            return false;
        }
        mainHandler.post(new ViewDownloadTask(this));
        return true;
    }
}
