/*
 * Saves the page shown in a WebView as an XML archive plus a side directory of cached resource
 * files. prepareArchive sets the id, path, title and base URL, then injects a raw script. The
 * script reports the page HTML and its resource URLs through the JsSavedPages bridge and lastly
 * calls notifyFinished, which posts writeArchive. writeArchive writes the main resource with
 * base64 fields, then one entry for each reported URL found in the WebView cache, copying that
 * cache file into the archive directory. Finally it posts an ArchiveSaveTask that carries the
 * total size.
 */
package unnamed;

import android.util.Xml;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.HashSet;

import org.xmlpull.v1.XmlSerializer;

/**
 * This class saves pages in webarchive format
 */
public final class PageSaver extends ArchiveSaver {

    private String title = "opera title";
    
    /**
     * Written as the main resource URL; holds the default until prepareArchive sets it.
     */
    private String baseUrl = "opera:blank";

    /**
     * Byte count of the copied resource files, added to the archive file's length to give the
     * reported size.
     */
    private int resourceSize;

    /**
     * Written as the page data if the script never calls saveHTML.
     */
    String html = "<html>Error</html>";

    /**
     * Filled by the bridge from the script's list, so duplicate URLs collapse into one.
     */
    final HashSet resourceUrls;

    private final SaveBridge bridge;

    public PageSaver(WebView webView) {
        super(webView);
        webView.getContext();
        bridge = new SaveBridge(this);
        resourceUrls = new HashSet();

        // Registers the bridge under the name that the injected script calls.
        webView.addJavascriptInterface(bridge, "JsSavedPages");
    }
    
    private boolean writeResources(XmlSerializer xmlSerializer) {
        WebViewDatabase dB = WebViewDatabase.getInstance(webView.getContext());
        
        // The path must end with the suffix so that a _dir directory can be derived; for example,
        // page.webarchivexml gives page_dir. From KitKat the suffix is empty, so any path passes.
        if (!(archivePath != null && archivePath.endsWith(ArchiveUtils.ARCHIVE_SUFFIX))) {
            return false;
        }
        File cacheDir = new File(webView.getContext().getCacheDir(), "");
        
        // getArchiveDir also creates the directory, and returns null when the path does not
        // qualify.
        File dir = ArchiveUtils.getArchiveDir(archivePath);
        if (!(dir != null && dir.exists())) {
            return false;
        }

        // Reset so that a repeated save does not add to an earlier total.
        resourceSize = 0;
        for (String url : (HashSet<String>) resourceUrls) {
            CacheResult cr = CacheResult.lookup(dB, url);
            // URLs missing from the cache, or without a file location, get no entry.
            if (cr != null && cr.location != null) {
                try {
                    xmlSerializer.startTag("", "ArchiveResource");

                    xmlSerializer.startTag("", "url");
                    xmlSerializer.text(ArchiveUtils.encodeBase64(url));
                    xmlSerializer.endTag("", "url");

                    // Writes the CacheResult element inside the entry, which LegacyArchiveReader
                    // later parses back.
                    cr.writeXml(xmlSerializer);
                    xmlSerializer.endTag("", "ArchiveResource");
                } catch (IOException e) {
                    Logger.noOp();
                }
                File source = new File(cacheDir, cr.location);
                File dest = new File(dir, cr.location);

                // The copy result is not checked, and the source length is counted either way.
                FileUtils.copyFile(source, dest);
                resourceSize += source.length();
            }
        }
        return true;
    }

    private boolean loadSaveScript() {
        final InputStream inputStream = webView.getContext().getResources()
        .openRawResource(R.raw.saveresources);
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(inputStream));
        StringBuilder buffer = new StringBuilder();
        String linesep = System.getProperty("line.separator");
        try {
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Every line is prefixed with the separator, including the first, so the script's
                // lines stay apart.
                buffer.append(linesep + line);
            }
        } catch (IOException e) {
            Logger.noOp();
            return false;
        } finally {
            IoUtils.closeAll();
            IoUtils.closeAll();
        }
        // The bridge calls run in this order, HTML, then resource list, then notifyFinished, so
        // writeArchive sees both values.
        webView.loadUrl("javascript:" + buffer.toString()
                + "JsSavedPages.saveHTML(savedPages.getHTML());" + linesep
                + "JsSavedPages.saveResourceList(savedPages.getResourceList());"
                + linesep + "JsSavedPages.notifyFinished();");
        return true;
    }
    
    final boolean writeArchive() {
        final XmlSerializer xmlSerializer = Xml.newSerializer();
        OutputStreamWriter writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(
                    archivePath), "UTF-8");
            xmlSerializer.setOutput(writer);

            // The layout is the one ArchiveReader parses: the main ArchiveResource comes first, so
            // the reader picks it as the main resource, and the cached resources follow it inside
            // mainResource.
            xmlSerializer.startDocument("UTF-8", true);
            xmlSerializer.startTag("", "Archive");

            xmlSerializer.startTag("", "mainResource");

            xmlSerializer.startTag("", "ArchiveResource");

            xmlSerializer.startTag("", "url");
            xmlSerializer.text(ArchiveUtils.encodeBase64(baseUrl));
            xmlSerializer.endTag("", "url");

            xmlSerializer.startTag("", "mimeType");
            xmlSerializer.text(ArchiveUtils.encodeBase64("text/html"));
            xmlSerializer.endTag("", "mimeType");

            xmlSerializer.startTag("", "textEncoding");
            xmlSerializer.text(ArchiveUtils.encodeBase64("UTF-8"));
            xmlSerializer.endTag("", "textEncoding");

            xmlSerializer.startTag("", "frameName");
            xmlSerializer.text("");
            xmlSerializer.endTag("", "frameName");

            xmlSerializer.startTag("", "data");
            xmlSerializer.text(ArchiveUtils.encodeBase64(html));
            xmlSerializer.endTag("", "data");
            
            xmlSerializer.endTag("", "ArchiveResource");

            // The result is ignored; when it is false the archive simply holds only the main
            // resource.
            writeResources(xmlSerializer);

            xmlSerializer.endTag("", "mainResource");
            xmlSerializer.endTag("", "Archive");
            xmlSerializer.endDocument();

            final File file = new File(archivePath);
            // The reported size is the archive file plus every copied resource file.
            long size = file.length() + resourceSize;
            long lastModified = file.lastModified();
            EventBus.post(
                    new ArchiveSaveTask(
                            webView,
                            archiveId,
                            lastModified,
                            archivePath,
                            size
                    )
            );
        } catch (FileNotFoundException e) {
            Logger.noOp();
            return false;
        } catch (IOException e) {
            Logger.noOp();
            return false;
        } finally {
            IoUtils.closeAll();
        }
        return true;
    }
    
    @Override
    public final boolean prepareArchive(String title, String url) {
        if (!super.prepareArchive(title, url)) {
            return false;
        }
        this.title = title;
        baseUrl = url;
        // The outcome depends on the script injection, which fails if the raw script cannot be
        // read.
        return loadSaveScript();
    }
}
