/*
 * Fetches one PageType's manifest from the content server and applies it to ContentCache; as a
 * Runnable, all its network work happens inside run. run builds the manifest URL, requests it
 * through openConnection (conditional on the stored last-modified value), buffers the body and
 * passes it to handleResponse. handleResponse parses it and either records a connection-type
 * deferral or downloads the missing resources through downloadFiles and downloadFile. On success,
 * the registered PayloadHandler vets the bytes before they are saved as the content file and stale
 * resources are deleted. The HTTP client lives for one run only, while the cookie store and
 * HttpContext persist across the downloader's requests.
 */
package unnamed;

import android.content.SharedPreferences;
import android.net.Uri;
import android.net.http.AndroidHttpClient;
import android.text.TextUtils;

import com.opera.base.ThreadUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public final class ContentDownloader implements Runnable {

    final ContentCache cache;
    protected PageType contentType;
    /**
     * Last-Modified header of the most recent conditional 200 response; run stores it as the
     * type's saved value after a success or a deferral.
     */
    protected String lastModified;
    /**
     * Created at the start of run and closed in its finally block, so openConnection must only be
     * called between those points.
     */
    private AndroidHttpClient httpClient;
    private PersistentCookieStore cookieStore;
    /**
     * Shared across requests so that the lazily attached cookie store applies to each of them.
     */
    private final HttpContext httpContext;

    public ContentDownloader(ContentCache cache, PageType contentType) {
        this.cache = cache;
        this.httpClient = null;
        this.cookieStore = null;
        this.contentType = contentType;
        this.httpContext = new BasicHttpContext();
    }

    /**
     * Returns 0 when resources are ready and the payload may be stored, 2 when the manifest defers
     * to other network types, and 1 on a null parse, a failed download or any exception.
     */
    private int handleResponse(PageType contentType, InputStream input) {
        ContentParser contentParser;
        CheckResult result;
        Set requiredFiles;
        // A type-specific parser registered through ContentCache.register takes precedence over
        // the shared default.
        contentParser = (ContentParser) cache.parsers.get(contentType);
        if (contentParser == null) {
            contentParser = cache.parser;
        }

        try {
            result = contentParser.parse(contentType, input);
            if (result == null) {
                return 1;
            }

            // Deferral: the connection type is remembered so the next run drops If-Modified-Since
            // once that network is present, and the manifest's check interval is kept.
            if (result.hasConnectionType()){
                SharedPreferences.Editor editor = this.cache.prefs.edit();
                editor.putString(String.valueOf(contentType) + "_connection_type", result.connectionType);
                editor.apply();
                this.scheduleCheck(contentType, result.checkInterval);
                return 2;
            }

            requiredFiles = result.requiredFiles;
            assert requiredFiles != null;

            // Any older stale list is dropped before downloading, so a failed attempt leaves
            // nothing pending for deletion.
            this.cache.pendingRemovals.remove(contentType);
            // Once every missing file has arrived (or none were missing), the connection type is
            // cleared and the files the manifest no longer lists are queued for deletion in run.
            if (requiredFiles.isEmpty() || this.downloadFiles(contentType, result.resourcePath, requiredFiles)) {
                this.scheduleCheck(contentType, result.checkInterval);
                SharedPreferences.Editor editor = this.cache.prefs.edit();
                editor.putString(String.valueOf(contentType) + "_connection_type", null);
                editor.apply();
                this.cache.pendingRemovals.put(contentType, result.resources);
                return 0;
            }
        } catch (Exception e) {}
        return 1;
    }

    /**
     * Returns the ungzipped body only for status 200. A malformed URL, any other status (304 Not
     * Modified included) or a non-IO exception gives null, while an IOException propagates to the
     * caller.
     */
    private InputStream openConnection(String url, boolean containConditional, String lastModified, boolean keepAlive)
            throws IOException {
        InputStream result;
        HttpGet request;
        HttpParams params;

        result = null;
        try {
            request = new HttpGet(url);
        } catch (IllegalArgumentException ex) {
            return result;
        }

        params = request.getParams();
        // Both the connect timeout and the read timeout are 10 seconds.
        HttpConnectionParams.setConnectionTimeout(params, 10000);
        HttpConnectionParams.setSoTimeout(params, 10000);
        request.setParams(params);
        // The persistent cookie store is created on first use and attached to the shared context
        // for every later request.
        if (this.cookieStore == null) {
            this.cookieStore = new PersistentCookieStore("oupeng_pushedcontent_cookie_store", cache.context);
            this.httpContext.setAttribute("http.cookie-store", this.cookieStore);
        }
        if (containConditional && lastModified != null) {
            request.setHeader("If-Modified-Since", lastModified);
        }

        request.setHeader("Connection", keepAlive ? "Keep-Alive" : "Close");
        AndroidHttpClient.modifyRequestToAcceptGzipResponse(request);
        ProxyConfigurer.configure(this.httpClient, cache.context, request.getURI());

        try {
            HttpResponse response = this.httpClient.execute(request, this.httpContext);
            if (response.getStatusLine().getStatusCode() == 200) {
                Header header = response.getFirstHeader("Last-Modified");
                // Only conditional manifest requests capture Last-Modified; resource downloads
                // leave the field alone.
                if (containConditional && header != null) {
                    this.lastModified = header.getValue();
                }
                return AndroidHttpClient.getUngzippedContent(response.getEntity());
            }
        } catch (IOException ex) {
            throw  ex;
        }
        catch (Exception ex) {
            return result;
        }
        return result;
    }

    /**
     * Non-positive intervals, such as the -1 from a manifest without checkInterval, keep the
     * stored value. Other intervals are saved with a floor of 60000 ms; for example, a
     * checkInterval of 5 minutes arrives as 300000 and is saved unchanged.
     */
    private void scheduleCheck(PageType contentType, long checkInterval) {
        if (checkInterval <= 0) return;
        this.cache.saveCheckInterval(contentType, Math.max(checkInterval, 60000));
    }

    /**
     * After an IOException the next check is due in 600000 ms; otherwise the stored interval is
     * used, or 86400000 ms when none is saved. The due time is put into cache.checkTimes under
     * this downloader's own type.
     */
    private void updateCheckTime(PageType contentType, boolean updateOnError) {
        long checkTime;
        long checkInterval;

        checkInterval = updateOnError? 600000 : this.cache.prefs.getLong(String.valueOf(contentType) + "check_interval", 86400000L);
        checkTime = System.currentTimeMillis() + checkInterval;
        this.cache.checkTimes.put(this.contentType, checkTime);
    }

    /**
     * With a base path, each set entry is a file name appended as a path segment: base p and name
     * a.png fetch p/a.png and save it as res/a.png. With no path, each entry is a full URL saved
     * under its last path segment. Returns false at the first name that resolves outside res or
     * the first failed download, keeping the files already fetched.
     */
    private boolean downloadFiles(PageType contentType, String path, Set files) {
        boolean result;
        List urlList;
        Uri resource;
        File dir;

        result = false;
        assert (files != null && !files.contains(null));
        List fileList = new ArrayList();
        urlList = new ArrayList();
        if (path != null) {
            resource = Uri.parse(path);
            if (resource == null) {
                return result;
            }

            fileList.addAll(files);
            Iterator iterator = files.iterator();
            while (iterator.hasNext()) {
                String name = (String)iterator.next();
                urlList.add(Uri.withAppendedPath(resource, name).toString());
            }
        } else {
            urlList.addAll(files);
            Iterator iterator = files.iterator();
            while (iterator.hasNext()) {
                String url = (String)iterator.next();
                fileList.add(Uri.parse(url).getLastPathSegment());
            }
        }
        dir = this.cache.getResDir(contentType);
        FileUtils.ensureDirectory(dir);
        assert (urlList.size() == fileList.size());
        int i = 0;
        while (i < fileList.size()) {
            String url = (String)urlList.get(i);
            File file = new File(dir, (String)fileList.get(i));
            if (!isInsideDir(dir, file)) {
                return result;
            }
            if (!this.downloadFile(url, file)) {
                return result;
            }

            ++i;
        }

        return true;
    }

    /**
     * The trailing separator stops a sibling such as res2 from passing as inside res, and a name
     * like ../x resolves outside and fails. Errors while resolving paths count as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException ex) {
            return false;
        }
    }

    /**
     * Fetches unconditionally with keep-alive and writes the body to out; the stream is closed
     * whatever the outcome.
     */
    private boolean downloadFile(String url, File out) {
        boolean result;
        InputStream input = null;
        result = true;

        try {
            input = this.openConnection(url, false, null, true);
            if (input == null) {
                return false;
            }

            CommonUtils.copyToFile(input, out);
        } catch (IOException ex) {
            return false;
        }
        finally {
            IoUtils.closeAll(new Closeable[]{input});
        }
        return result;
    }

    @Override
    public final void run() {
        InputStream inputStream;
        PageType ct;

        Uri.Builder builder;
        Uri uriBuilder;
        String deviceIdentifier;
        boolean failed = false;

        inputStream = null;

        // A new client for each run; the finally block below closes it.
        this.httpClient = AndroidHttpClient.newInstance("Acme Android Pushed Content");
        try {
            ct = this.contentType;
            // Manifest URL: the server root, then the type name and its configFile as path
            // segments. When a device identifier is available, it is added as a query parameter
            // with an empty name.
            builder = Uri.parse("http://cp.acme.example").buildUpon().appendPath(ct.toString()).appendPath(ct.configFile);
            deviceIdentifier = DeviceInfo.getDeviceIdentifier(this.cache.context);
            if (!TextUtils.isEmpty(deviceIdentifier)) {
                builder.appendQueryParameter("", deviceIdentifier);
            }
            uriBuilder = builder.build();
            // If-Modified-Since is sent with the stored value unless a deferred connection type
            // now matches the current network. In that case the request is unconditional, so the
            // full manifest comes back.
            inputStream = this.openConnection(uriBuilder.toString(), true, (TextUtils.isEmpty(cache.getConnectionType(ct))||!ContentCache.matchesCurrentNetwork(cache.getConnectionType(ct)))?this.cache.prefs.getString(String.valueOf(ct) + "last_modified", null):null, false);
            if (inputStream != null) {
                ByteArrayInputStream content;
                ByteArrayOutputStream buffer;
                PayloadHandler handler;
                ct = this.contentType;
                content = null;
                try {
                    // The body is buffered because it is read more than once: by the parser, then
                    // by the handler and the content-file write.
                    buffer = new ByteArrayOutputStream();
                    FileUtils.copyStream(inputStream, buffer);
                    byte[] data = buffer.toByteArray();
                    switch (handleResponse(ct, new ByteArrayInputStream(data))) {
                        case 0: {
                            handler = (PayloadHandler) cache.handlers.get(ct);
                            // A missing handler or a rejected payload leaves the content file, the
                            // last-modified value and the handler version as they were.
                            if (handler == null || !handler.handle(data)) {
                                break;
                            }
                            try {
                                content = new ByteArrayInputStream(data);
                                CommonUtils.copyToFile(content, this.cache.getContentFile(ct));
                            } catch (Exception ex) {
                            }
                            // Storing the type's level as handler version keeps register from
                            // resetting this type on the next start, and the saved last-modified
                            // value makes the next request conditional.
                            this.cache.saveLastModified(ct, this.lastModified);
                            SharedPreferences.Editor editor = this.cache.prefs.edit();
                            editor.putInt(String.valueOf(ct) + "_handler_version", ct.level);
                            editor.apply();
                            List<String> list = (List<String>) this.cache.pendingRemovals.get(ct);
                            if (list == null || list.isEmpty()) {
                                break;
                            }
                            // Deletes the stale resources recorded by handleResponse, then drops
                            // the list.
                            File dir = this.cache.getResDir(ct);
                            Iterator iterator = list.iterator();
                            while (iterator.hasNext()) {
                                String name = (String)iterator.next();
                                new File(dir, name).delete();
                            }
                            this.cache.pendingRemovals.remove(ct);
                            break;
                        }
                        case 2: {
                            // A deferral still stores the last-modified value and the handler
                            // version, but no payload reaches the handler.
                            this.cache.saveLastModified(ct, this.lastModified);
                            SharedPreferences.Editor editor = this.cache.prefs.edit();
                            editor.putInt(String.valueOf(ct) + "_handler_version", ct.level);
                            editor.apply();
                            break;
                        }
                        default:
                            break;
                    }
                } catch (IOException ex) {
                }
                // Types using ValidatingPayloadHandler get a UI refresh after every fetch that
                // returned a body, whatever its outcome.
                if (this.cache.handlers.get(this.contentType) instanceof ValidatingPayloadHandler) {
                    ThreadUtils.postOnUiThread(new SearchResourcesRefreshRunnable());
                }
            }
        }
        catch (IOException ex) {
            failed = true;
        }
        finally {
            // Runs in every case: schedules the next check, persists the cookies and releases the
            // stream and the client.
            this.updateCheckTime(this.contentType, failed);
            if (this.cookieStore != null) {
                this.cookieStore.flush();
            }
            IoUtils.closeAll(new Closeable[]{inputStream});
            this.httpClient.close();
        }
    }

}
