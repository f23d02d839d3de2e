/*
 * Singleton store of error-page links parsed from an XML config held by ContentCache. The
 * constructor registers the repository as the payload handler. Each payload passed to handle is
 * parsed and then published on the UI thread through ReloadLinksTask. At startup, LoadLinksTask
 * calls loadConfig in the background and publishes its result when it finishes. Parsing only ever
 * writes pendingLinks, and links is replaced by assigning that reference, never edited in place.
 * Once a handled payload has been published, loaded stops the startup load from overwriting links.
 */
package unnamed;

import android.text.TextUtils;

import com.opera.base.ThreadUtils;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class ErrorPageLinkRepository
    implements PayloadHandler
{

    private static ErrorPageLinkRepository instance = new ErrorPageLinkRepository();
    /**
     * Published list of ErrorPageLink items that getLinks filters.
     */
    List links;
    /**
     * Result of the most recent successful parse, waiting to be assigned to links.
     */
    List pendingLinks;
    /**
     * Volatile because LoadLinksTask reads it on a background thread while ReloadLinksTask sets it
     * on the UI thread.
     */
    volatile boolean loaded;

    protected ErrorPageLinkRepository()
    {
        links = new ArrayList();
        pendingLinks = new ArrayList();
        loaded = false;
        // The static instance is created eagerly, so this registration happens when the class is
        // first initialized.
        ContentCache.getInstance().register(PageType.ERROR_PAGE_LINKS, this, null);
    }

    /**
     * Parses one errorpagelink element. The parser must be on its start tag, and it is left on the
     * matching end tag. Returns null when title is missing or empty. With no color attribute, the
     * color falls back to the text color when src is empty and to the link color otherwise. For
     * example, a link with src and no color gets linkColor. The icon name defaults to the
     * config-wide default unless a nested left64 Resource supplies a non-empty fileName.
     */
    private static ErrorPageLink parseLink(XmlPullParser xmlpullparser, String s, String s1, String s2)
        throws IOException, XmlPullParserException
    {
        xmlpullparser.require(2, null, "errorpagelink");
        String s3 = "";
        String s4 = xmlpullparser.getAttributeValue(null, "title");
        if(TextUtils.isEmpty(s4))
            return null;
        String s5 = xmlpullparser.getAttributeValue(null, "src");
        String s6 = xmlpullparser.getAttributeValue(null, "color");
        if(TextUtils.isEmpty(s6))
        {
            String s9;
            if(TextUtils.isEmpty(s5))
                s9 = s;
            else
                s9 = s1;
            s6 = s9;
        }
        // Read nested resources until the closing errorpagelink tag
        do
        {
            xmlpullparser.next();
            if(xmlpullparser.getEventType() == 2 && "Resource".equals(xmlpullparser.getName()))
            {
                String s8 = xmlpullparser.getAttributeValue(null, "name");
                int i = CommonUtils.parseInt(xmlpullparser.getAttributeValue(null, "since"), 1);
                // A Resource counts only when the ERROR_PAGE_LINKS level is at least its since
                // value; for example, since=3 is ignored at level 2.
                if("left64".equals(s8) && PageType.ERROR_PAGE_LINKS.level >= i)
                {
                    String s10 = xmlpullparser.getAttributeValue(null, "fileName");
                    if(!TextUtils.isEmpty(s10))
                        s3 = s10;
                }
            }
        } while(!"errorpagelink".equals(xmlpullparser.getName()) || xmlpullparser.getEventType() != 3);
        // Falls back to the config-wide default icon name, then resolves the chosen name through
        // ContentCache for ERROR_PAGE_LINKS to get the icon path.
        if(TextUtils.isEmpty(s3))
            s3 = s2;
        String s7 = ContentCache.getInstance().getResourcePath(PageType.ERROR_PAGE_LINKS, s3);
        return new ErrorPageLink(s4, s5, s6, s7);
    }

    public static ErrorPageLinkRepository getInstance()
    {
        return instance;
    }

    private synchronized void setPendingLinks(List list)
    {
        pendingLinks = list;
    }

    /**
     * Parses a whole config document and, on success, stores the links through setPendingLinks
     * without touching links. Any exception from the parser or the stream returns false and leaves
     * pendingLinks as it was.
     */
    private boolean parseConfig(InputStream inputstream)
    {
        try
        {
            XmlPullParser xmlpullparser = XmlPullParserFactory.newInstance().newPullParser();
            xmlpullparser.setInput(inputstream, "UTF-8");
            xmlpullparser.require(0, null, null);
            xmlpullparser.next();
            // The root must be an ErrorPageLink element; its textColor and linkColor attributes
            // each fall back to #444 when empty.
            xmlpullparser.require(2, null, "ErrorPageLink");
            String s = xmlpullparser.getAttributeValue(null, "textColor");
            String s1 = xmlpullparser.getAttributeValue(null, "linkColor");
            String s2 = "";
            String s3 = "#444";
            if(!TextUtils.isEmpty(s))
                s3 = s;
            s = "#444";
            if(!TextUtils.isEmpty(s1))
                s = s1;
            s1 = s2;
            java.util.ArrayList arraylist = new ArrayList();
            do
            {
                xmlpullparser.next();
                String s5 = s1;
                if(xmlpullparser.getEventType() == 2)
                {
                    s5 = s1;
                    if("Resource".equals(xmlpullparser.getName()))
                    {
                        String s6 = xmlpullparser.getAttributeValue(null, "name");
                        int i = CommonUtils.parseInt(xmlpullparser.getAttributeValue(null, "since"), 1);
                        s5 = s1;
                        // A default Resource within the level sets the default icon name for every
                        // errorpagelink after it, not for earlier ones. One with no fileName
                        // resets the name to null. Only Resources outside link elements reach this
                        // check, because parseLink consumes each link's children.
                        if("default".equals(s6))
                        {
                            s5 = s1;
                            if(PageType.ERROR_PAGE_LINKS.level >= i)
                                s5 = xmlpullparser.getAttributeValue(null, "fileName");
                        }
                    }
                }
                // Links whose parse returned null, meaning they have no title, are dropped, and
                // the loop carries on.
                if(xmlpullparser.getEventType() == 2 && "errorpagelink".equals(xmlpullparser.getName()))
                {
                    ErrorPageLink errorpagelink = parseLink(xmlpullparser, s3, s, s5);
                    if(errorpagelink != null)
                        arraylist.add(errorpagelink);
                }
                s1 = s5;
            } while(!"ErrorPageLink".equals(xmlpullparser.getName()) || xmlpullparser.getEventType() != 3);
            setPendingLinks(arraylist);
            return true;
        }
        catch(Exception exception)
        {
            return false;
        }
    }

    /**
     * Opens the installed config from ContentCache and parses it. Returns false if opening or
     * parsing fails. The stream is always passed to closeAll, even when opening threw and it is
     * still null.
     */
    final boolean loadConfig()
    {
        FileInputStream inputstream = null;
        try
        {
            inputstream = ContentCache.getInstance().openContent(PageType.ERROR_PAGE_LINKS);
            return parseConfig(inputstream);
        }
        catch(Exception exception)
        {
            return false;
        }
        finally
        {
            IoUtils.closeAll(new Closeable[] {
                inputstream
            });
        }
    }

    /**
     * Returns a new ArrayList filtered by url: true keeps only links with a non-empty url, false
     * keeps only links without one. Callers can change the result without affecting links.
     */
    public final List getLinks(boolean withUrl)
    {
        ArrayList arraylist = new ArrayList();
        for(Object obj : links)
        {
            ErrorPageLink errorpagelink = (ErrorPageLink)obj;
            if(withUrl == !TextUtils.isEmpty(errorpagelink.url))
                arraylist.add(errorpagelink);
        }

        return arraylist;
    }

    /**
     * The return value reports only whether parsing succeeded; publishing the result is deferred
     * to the UI thread.
     */
    @Override
    public final boolean handle(byte abyte0[])
    {
        if(parseConfig(new ByteArrayInputStream(abyte0)))
        {
            ThreadUtils.postOnUiThread(new ReloadLinksTask(this));
            return true;
        } else
        {
            return false;
        }
    }
}
