/*
 * Parses an XML web archive into resources keyed by URL and turns the main resource's bytes into
 * text. readArchive walks the parser events and feeds each text node to the current resource under
 * the name of the most recently opened tag. It stores each finished ArchiveResource in resources
 * and keeps the first finished one as the main resource. CacheResult elements go to readResource,
 * a hook that subclasses fill in. getContent then decodes the main resource with the charset that
 * getCharset finds and caches. Cancellation of the owning task is checked after every parser step.
 */
package unnamed;

import android.content.Context;
import android.icu.text.CharsetDetector;
import android.icu.text.CharsetMatch;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Xml;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class ArchiveReader {

    /**
     * Captures the value after charset= inside a meta tag, up to the next quote; for example,
     * <meta charset="UTF-8"> yields UTF-8.
     */
    private static final Pattern charsetPattern = Pattern
            .compile("<meta.*?charset=[\"']?([^\"']*)[\"']?");

    /**
     * Picks the reader by platform level; the pre-Honeycomb reader also needs a Context to reach
     * the WebView cache database.
     */
    public static ArchiveReader create(Context context, AsyncTask task) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? new HoneycombArchiveReader(task)
                : new LegacyArchiveReader(context,
                task);
    }

    /**
     * Stays the empty placeholder until the first ArchiveResource element closes, so an instanceof
     * EmptyArchiveResource test means no main resource has been chosen yet.
     */
    ArchiveResource resource = new EmptyArchiveResource();

    protected AsyncTask task;

    /**
     * A null value means not determined yet, so a lookup that found nothing runs again on the next
     * call.
     */
    private String charset = null;

    /**
     * Null until readArchive runs and again after any failed or cancelled read.
     */
    protected HashMap resources = null;

    protected ArchiveReader(AsyncTask task) {
        this.task = task;
    }

    private String getCharset() {
        if (charset != null) {
            return charset;
        }

        final String text = ArchiveUtils.toText(resource.getData());

        Matcher matcher = charsetPattern.matcher(text);
        this.charset = matcher.find() ? matcher.group(1) : null;
        if (this.charset != null) {
            this.charset = this.charset.toLowerCase(Locale.US);
        }
        // A declared utf-8 is returned at once, without running detection.
        if (this.charset != null && this.charset.equals("utf-8")) {
            return this.charset;
        }

        CharsetDetector cd = new CharsetDetector();
        cd.setText(resource.getData());
        CharsetMatch m = cd.detect();
        // Detection replaces a declared charset only at a confidence above 50. With no declared
        // charset, any detection result is used; for example, a declared iso-8859-1 against
        // windows-1252 at confidence 40 keeps iso-8859-1.
        if (m != null && (this.charset == null || m.getConfidence() > 50)) {
            this.charset = m.getName().toLowerCase(Locale.US);
        }

        return charset;
    }

    public ReadResult readArchive(String url) {
        resources = new HashMap();

        FileInputStream fileStream = null;
        try {
            XmlPullParser xmlParser = Xml.newPullParser();
            fileStream = new FileInputStream(url);
            // The archive is decoded as UTF-8, the encoding that PageSaver writes.
            xmlParser.setInput(fileStream, "UTF-8");

            String currentTag = "";
            ArchiveResource currentRes = new EmptyArchiveResource();
            int eventType = xmlParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    currentTag = xmlParser.getName();
                    if (currentTag.equals("ArchiveResource")) {
                        // Each ArchiveResource element gets a fresh object; on old platforms it is
                        // the legacy type, which can also hold cache metadata.
                        currentRes = Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB ? new ArchiveResource()
                                : new LegacyArchiveResource();
                    }
                    else if (currentTag.equals("CacheResult")) {
                        readResource(xmlParser, currentRes);
                    }
                }
                else if (eventType == XmlPullParser.END_TAG) {
                    if (xmlParser.getName().equals("ArchiveResource")) {
                        // A repeated URL overwrites the earlier map entry, while the main resource
                        // stays the first one closed.
                        resources.put(currentRes.getUrl(), currentRes);
                        if (resource instanceof EmptyArchiveResource) {
                            resource = currentRes;
                        }
                    }
                }
                else if (eventType == XmlPullParser.TEXT) {
                    currentRes.setAttribute(currentTag, xmlParser.getText());
                }
                eventType = xmlParser.next();
                // On cancel the partial map is dropped, so callers never see half-read resources.
                if (isCancelled()) {
                    resources = null;
                    return ReadResult.READ_CANCEL;
                }
            }
        } catch(XmlPullParserException e) {
            resources = null;
            return ReadResult.READ_FAILED;
        } catch (IOException e) {
            resources = null;
            return ReadResult.READ_FAILED;
        } catch (OutOfMemoryError e) {
            resources = null;
            return ReadResult.READ_OOM;
        } finally {
            // Runs on every exit path, including the early cancel return, so the file stream is
            // always closed.
            IoUtils.closeAll(fileStream);
        }
        return ReadResult.READ_SUCCESS;
    }

    /**
     * Does nothing here, so the children of a CacheResult pass through the main loop like any
     * other tags.
     */
    protected void readResource(XmlPullParser xmlParser, ArchiveResource resource)
            throws IOException, XmlPullParserException {
    }

    protected final boolean isCancelled() {
        // A reader without a task is never treated as cancelled.
        return (task != null && task.isCancelled());
    }
    
    public final String getContent() {
        String rtn;
        try {
            rtn = new String(resource.getData(), getCharset());
        } catch (UnsupportedEncodingException e) {
            // An encoding name the platform does not support falls back to the platform default
            // charset.
            rtn = new String(resource.getData());
        }
        return rtn;
    }
}
