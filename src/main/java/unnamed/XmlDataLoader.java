/*
 * Base for loaders that parse XML into a list of items and pass the list to a DataListener. The
 * loader registers with ContentCache under its page type through load(). When bytes arrive,
 * handle() deletes leftover .zip files, parses the bytes and notifies on the UI thread.
 * loadCached() parses the saved content file and notifies on the calling thread. Subclasses react
 * to start tags in parseEntry and add finished items to the list in onEntryEnd.
 */
package unnamed;

import com.opera.base.ThreadUtils;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public abstract class XmlDataLoader implements PayloadHandler {
    /**
     * May be null; notifications are skipped until setListener is called.
     */
    protected DataListener listener;
    /**
     * Replaced as a whole only after a complete parse; listeners receive it wrapped read-only.
     */
    protected final List items;

    XmlDataLoader() {
        this.items = new ArrayList();
    }
    
    protected abstract void parseEntry(final XmlPullParser xmlPullParser) throws XmlPullParserException;

    protected abstract void onEntryEnd(final XmlPullParser xmlPullParser, final List list);

    /**
     * Notifies only after a successful parse. When async is true, the notification goes through
     * NotifyListenerTask on the UI thread; otherwise it runs directly.
     */
    private boolean parseAndNotify(final InputStream source, final boolean async) {
        final boolean parseStream = this.parseStream(source);
        if (parseStream) {
            if (async) {
                ThreadUtils.postOnUiThread(new NotifyListenerTask(this));
            } else {
                this.notifyListenerNow();
            }
        }
        return parseStream;
    }

    private void notifyListenerNow()
    {
        if (this.listener != null) {
            this.listener.onDataLoaded(Collections.unmodifiableList(this.items));
        }
    }

    private boolean parseStream(final InputStream source)
    {
        try {
            final XmlPullParser pull = XmlPullParserFactory.newInstance().newPullParser();
            pull.setInput(source, "UTF-8");
            // Filled by onEntryEnd while parsing, then copied into items only after the whole
            // document has parsed.
            final ArrayList<Object> list = new ArrayList<Object>();
            // Event codes 1, 2 and 3 are END_DOCUMENT, START_TAG and END_TAG; text and other
            // events are skipped.
            for (int eventType = pull.getEventType(); eventType != 1; eventType = pull.next()) {
                if (eventType == 2) {
                    this.parseEntry(pull);
                } else if (eventType == 3) {
                    this.onEntryEnd(pull, list);
                }
            }
            // Replacing items only at the end means a failed parse leaves the previous items
            // untouched.
            this.items.clear();
            this.items.addAll(list);
            return true;
        } catch (XmlPullParserException e) {
            return false;
        } catch (IOException e) {
            return false;
        }
    }

    public void load()
    {
        ContentCache.getInstance().register(this.getCacheKey(), this, null);
    }

    @Override
    public boolean handle(final byte[] data) {
        PageType path = this.getCacheKey();
        File resDir = ContentCache.getInstance().getResDir(path);
        // Selects the regular files in the resource directory whose extension is zip, in any
        // letter case.
        ZipFileFilter fileFilter = new ZipFileFilter(this);

        File[] files = resDir.listFiles(fileFilter);
        if (files != null) {
            final int arrayLength = files.length;
            int n = 0;
            while (n < arrayLength) {
                final File file = files[n];
                try {
                    // A file that cannot be deleted is skipped, and the loop goes on to the rest.
                    CommonUtils.delete(file, false);
                }
                catch (IOException e) {}
                ++n;
            }
        }

        InputStream inputStream = new ByteArrayInputStream(data);

        // The notification is posted to the UI thread, and the return value reports whether
        // parsing succeeded.
        return this.parseAndNotify(inputStream, true);
    }

    abstract PageType getCacheKey();

    public void loadCached()
    {
        ContentCache contentCache = ContentCache.getInstance();
        File file = contentCache.getContentFile(this.getCacheKey());
        // After installing from assets, the same path is opened. If it still cannot be opened, the
        // FileNotFoundException is swallowed and the listener is not notified.
        if (!file.isFile()) {
            contentCache.installFromAssets(this.getCacheKey());
        }

        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            // Notifies on the calling thread, unlike handle.
            this.parseAndNotify(inputStream, false);
        }
        catch (FileNotFoundException e) {}
        finally {
            IoUtils.closeAll(new Closeable[] {inputStream});
        }
    }

    /**
     * Must be set before load or loadCached for their results to reach anyone.
     */
    public final void setListener(final DataListener dataListener)
    {
        this.listener = dataListener;
    }

}
