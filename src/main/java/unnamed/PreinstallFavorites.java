/*
 * Loads pushed favorites from an XML list into an in-memory list and hands them to the
 * pushed-favorites manager. Two paths share the parser. update() reads the bundled config asset
 * when its version differs from the saved one, and writes the result straight into the manager
 * with asset thumbnails. handle() parses a delivered payload, queues thumbnail downloads, and
 * blocks until the listener has taken the list. parseElement and endElement build top-level links
 * and one level of folders, with currentFolder holding the open folder. reset() clears all parse
 * state between runs.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.opera.android.settings.SettingsManager;
import com.opera.base.ThreadUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PreinstallFavorites implements PayloadHandler
{
    private static PreinstallFavorites instance = new PreinstallFavorites();
    /**
     * Receives the parsed list in notifyListener and must be set before that runs.
     */
    FavoritesCallback listener = null;
    private final List favorites = new ArrayList();
    private String resourcePath = "";
    private BookmarkFolderNode currentFolder;
    /**
     * Thumbnail bytes by pushed id, filled by the download task and emptied by finish().
     */
    final Map thumbnails = new HashMap();
    private BookmarkLinkNode favorite;
    /**
     * Downloads queued while parsing, sent in one batch by startDownloads.
     */
    private final List pendingDownloads = new ArrayList();
    /**
     * True during update(), where parsing queues no downloads. handle() sets it false so that
     * parseElement may queue them.
     */
    private volatile boolean loading;
    /**
     * Set by finish(). handle() waits on this object until it is true.
     */
    private boolean loaded;
    
    private PreinstallFavorites()
    {
        loaded = false;
    }
    
    public static PreinstallFavorites getInstance()
    {
        return instance;
    }

    private synchronized void addDownload(int i, String s)
    {
        // The column width is used twice, once for each size segment. Example: resourcePath
        // "res/", width 120 and file "a.png" give "res/120/120/a.png".
        int i1 = PushedFavoritesManager.getInstance().columnWidth;
        pendingDownloads.add(new FavoriteDownload(i, (new StringBuilder()).append(resourcePath).append(i1).append("/").append(i1).append("/").append(s).toString()));
    }

    private synchronized void parseElement(XmlPullParser xmlpullparser)
    {
        String name = xmlpullparser.getName();
        // Root element: its resourcePath attribute is the prefix for every download URL.
        if ("Favorites".equals(name))
        {
            resourcePath = xmlpullparser.getAttributeValue(null, "resourcePath");
        } else if ("Favorite".equals(name))
        {
            int id = CommonUtils.parseInt(xmlpullparser.getAttributeValue(null, ""), 0);
            String title = xmlpullparser.getAttributeValue(null, "title");
            String url = xmlpullparser.getAttributeValue(null, "url");
            String thumb = xmlpullparser.getAttributeValue(null, "thumb");
            String originalUrl = xmlpullparser.getAttributeValue(null, "originalUrl");
            // The original URL is added as a parameter only when the url does not already carry
            // one.
            if (!TextUtils.isEmpty(originalUrl) && !url.contains("originalUrl="))
            {
                url = UrlUtils.appendParam(url, "originalUrl", originalUrl);
            }
            favorite = new BookmarkLinkNode(id, title, url, thumb);
            // Favorites the manager has recorded as deleted are dropped entirely, with no download
            // either.
            if (!PushedFavoritesManager.getInstance().isDeleted(favorite.pushedId))
            {
                // Inside an open folder the link joins that folder; otherwise it joins the top
                // level in document order.
                if (currentFolder != null)
                {
                    currentFolder.children.add(favorite);
                } else
                {
                    favorites.add(favorite);
                }
                // Downloads are queued only on the handle() path, and only when the manager
                // reports this id and icon as stale.
                if (!loading && PushedFavoritesManager.getInstance().isTitleStale(favorite.pushedId, favorite.iconUrl))
                {
                    addDownload(favorite.pushedId, favorite.iconUrl);
                }
            }
        } else if ("FavoriteFolder".equals(name))
        {
            // Folders do not nest. A folder enters the list only when its end tag arrives, so it
            // takes its place after any links before that tag.
            assert currentFolder == null;
            int id = CommonUtils.parseInt(xmlpullparser.getAttributeValue(null, ""), 0);
            String title = xmlpullparser.getAttributeValue(null, "title");
            currentFolder = new BookmarkFolderNode(id, title);
        }
    }

    private synchronized boolean parseStream(InputStream inputstream)
    {
        assert inputstream != null;
        boolean parsed;
        try
        {
            parseXml(inputstream);
            parsed = true;
        }
        catch (XmlPullParserException | IOException exception)
        {
            // A parse or read failure discards everything built so far, so a partly read list is
            // never used.
            reset();
            parsed = false;
        }
        return parsed;
    }

    private static byte[] loadThumbnail(BookmarkLinkNode link)
    {
        byte[] data = null;
        try
        {
            // Bundled thumbnails live under the favorites resource folder, named by each link's
            // icon.
            String path = (new StringBuilder()).append("preinstall/favorites/res/").append(link.iconUrl).toString();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            FileUtils.copyStream(DeviceInfo2.getAppContext().getAssets().open(path), output);
            data = output.toByteArray();
        }
        catch (Exception exception)
        {
            // a missing thumbnail asset leaves the data null
        }
        return data;
    }

    /**
     * Compared in update() with the saved copy to decide whether the bundled list must be imported
     * again.
     */
    private static String readVersion(Context context)
    {
        String version = null;
        try
        {
            version = IoUtils.readString(context.getAssets().open("preinstall/favorites/version"), Charset.defaultCharset());
        }
        catch (Exception exception)
        {
            // an unreadable version counts as empty
        }
        return version != null ? version : "";
    }

    private void parseXml(InputStream inputstream)
        throws IOException, XmlPullParserException
    {
        XmlPullParser xmlpullparser = XmlPullParserFactory.newInstance().newPullParser();
        xmlpullparser.setInput(inputstream, "UTF-8");
        // Walks the pull events to the end of the document. Start tags go to parseElement and end
        // tags to endElement; text is ignored.
        for (int eventType = xmlpullparser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xmlpullparser.next())
        {
            if (eventType == XmlPullParser.START_TAG)
            {
                parseElement(xmlpullparser);
            } else if (eventType == XmlPullParser.END_TAG)
            {
                endElement(xmlpullparser);
            }
        }
    }

    private synchronized void endElement(XmlPullParser xmlpullparser)
    {
        if ("FavoriteFolder".equals(xmlpullparser.getName()))
        {
            assert currentFolder != null;
            favorites.add(currentFolder);
            currentFolder = null;
        }
    }

    final void notifyListener()
    {
        assert listener != null;
        boolean handled;
        synchronized (this)
        {
            // The callback runs under this object's lock, so the list cannot change while the
            // listener reads it. The unmodifiable wrapper is still a live view of the same list.
            handled = listener.onFavoritesChanged(Collections.unmodifiableList(favorites));
        }
        // True means the listener took the list, so the state is cleared and the waiting handle()
        // call is released. False leaves everything in place.
        if (handled)
        {
            finish();
        }
    }

    final synchronized void removeFavorite(int i)
    {
        // Removes only the first link with this id, whether at top level or inside a folder.
        // Folders themselves are never matched.
        Iterator iterator = favorites.iterator();
        while (iterator.hasNext())
        {
            BookmarkNode bookmarknode = (BookmarkNode) iterator.next();
            if (!bookmarknode.isFolder())
            {
                if (bookmarknode.pushedId == i)
                {
                    iterator.remove();
                    return;
                }
                continue;
            }
            BookmarkFolderNode bookmarkfoldernode = (BookmarkFolderNode) bookmarknode;
            Iterator children = bookmarkfoldernode.children.iterator();
            while (children.hasNext())
            {
                BookmarkLinkNode bookmarklinknode = (BookmarkLinkNode) children.next();
                if (bookmarklinknode.pushedId == i)
                {
                    children.remove();
                    return;
                }
            }
        }
    }

    final synchronized void startDownloads()
    {
        // With nothing to fetch, the listener is told straight away. Otherwise it is told from the
        // task's onPostExecute after all results have arrived.
        if (pendingDownloads.isEmpty())
        {
            notifyListener();
        } else
        {
            (new FavoriteDownloadTask(this, (byte) 0)).execute((FavoriteDownload[]) pendingDownloads.toArray(new FavoriteDownload[pendingDownloads.size()]));
        }
    }

    private synchronized void markLoaded()
    {
        loaded = true;
        // Wakes any handle() call waiting on this object.
        notifyAll();
    }

    private synchronized void reset()
    {
        favorites.clear();
        favorite = null;
        currentFolder = null;
        pendingDownloads.clear();
    }

    private synchronized void saveFavorites()
    {
        PushedFavoritesManager pushedfavoritesmanager = PushedFavoritesManager.getInstance();
        // previous carries the value returned by the last top-level insert, so each item is placed
        // after the one before it. Top-level links use -1 as parent. A non-empty folder starts its
        // own chain for its children, with the folder's returned value as parent. Empty folders
        // are skipped.
        int previous = -1;
        for (Object item : favorites)
        {
            BookmarkNode bookmarknode = (BookmarkNode) item;
            if (bookmarknode.isFolder())
            {
                BookmarkFolderNode bookmarkfoldernode = (BookmarkFolderNode) bookmarknode;
                if (bookmarkfoldernode.getChildCount() != 0)
                {
                    previous = pushedfavoritesmanager.insertFolder(previous, bookmarkfoldernode);
                    int previousChild = -1;
                    for (Object childItem : bookmarkfoldernode.children)
                    {
                        BookmarkLinkNode child = (BookmarkLinkNode) childItem;
                        // Thumbnails come from the bundled assets, or are null when missing.
                        previousChild = pushedfavoritesmanager.insertPushed(previous, previousChild, child, loadThumbnail(child));
                    }
                }
                continue;
            }
            BookmarkLinkNode bookmarklinknode = (BookmarkLinkNode) bookmarknode;
            previous = pushedfavoritesmanager.insertPushed(-1, previous, bookmarklinknode, loadThumbnail(bookmarklinknode));
        }
    }

    public final synchronized void setListener(FavoritesCallback favoritescallback)
    {
        listener = favoritescallback;
    }

    public final boolean update(Context context)
    {
        // Holds the version from the last successful import.
        File file = new File(ContentCache.getInstance().getDir(PageType.FAVORITES), "/version");
        // Stops parseElement from queuing downloads while the bundled list is parsed.
        loading = true;
        String version = readVersion(context);
        boolean updated;
        // Same version as the last import: nothing is done and false is returned.
        if (file.exists() && version.equals(FileUtils.readText(file, Charset.defaultCharset())))
        {
            updated = false;
        } else
        {
            try
            {
                updated = parseStream(context.getAssets().open("preinstall/favorites/config.xml"));
                if (updated)
                {
                    // Clears the manager's caches, the stored order file and the order-changed
                    // flag before the new entries are inserted.
                    PushedFavoritesManager.getInstance().clearCaches();
                    PushedFavoritesManager pushedfavoritesmanager = PushedFavoritesManager.getInstance();
                    File file1 = new File(pushedfavoritesmanager.pushedDir, "local_pushed_orders.dat");
                    file1.delete();
                    SettingsManager.getInstance().setBoolean("pushed_relative_order_changed", false);
                    saveFavorites();
                    // The version is written only after saving, so a failure before this point
                    // makes the next update() try again.
                    FileUtils.ensureDirectory(file.getParentFile());
                    FileUtils.writeText(version, file, Charset.defaultCharset());
                    // The parsed list has been copied into the manager, so the in-memory state is
                    // cleared.
                    reset();
                    ContentCache.getInstance().resetState(PageType.FAVORITES);
                }
            }
            catch (Exception exception)
            {
                // Any failure, including a missing config asset, reports no update.
                updated = false;
            }
        }
        loading = false;
        return updated;
    }

    @Override
    public final boolean handle(byte[] payload)
    {
        loading = false;
        boolean parsed = parseStream(new ByteArrayInputStream(payload));
        if (parsed)
        {
            // startDownloads runs on the thread ThreadUtils posts to. That must not be this
            // thread, since this one now blocks until finish() has run.
            ThreadUtils.post(new PreinstallRunnable(this));
        }
        synchronized (this)
        {
            // only a posted load ends the wait
            while (parsed && !loaded)
            {
                try
                {
                    wait();
                }
                catch (InterruptedException e)
                {
                    // keep waiting until loading has finished
                }
            }
            // Reached once finish() has set loaded, or at once when parsing failed.
            return parsed;
        }
    }

    public final byte[] getThumbnail(int i)
    {
        // Null when no download delivered bytes for this id.
        return (byte[]) thumbnails.get(i);
    }

    public final void finish()
    {
        // Drops the parsed list and the downloaded thumbnails, then sets loaded and wakes the
        // waiter.
        reset();
        thumbnails.clear();
        markLoaded();
    }

    public final synchronized boolean containsFavorite(int i)
    {
        // Searches top-level links and the children of each folder; a folder's own id does not
        // count.
        Iterator iterator = favorites.iterator();
        while (iterator.hasNext())
        {
            BookmarkNode bookmarknode = (BookmarkNode) iterator.next();
            if (bookmarknode.isFolder())
            {
                BookmarkFolderNode bookmarkfoldernode = (BookmarkFolderNode) bookmarknode;
                Iterator children = bookmarkfoldernode.children.iterator();
                while (children.hasNext())
                {
                    if (((BookmarkNode) children.next()).pushedId == i)
                    {
                        return true;
                    }
                }
                continue;
            }
            if (bookmarknode.pushedId == i)
            {
                return true;
            }
        }
        return false;
    }
}
