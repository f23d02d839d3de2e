/*
 * Parses a cached XML top-URL list into three lookups: a prefix map keyed by lower-cased URL, a
 * content index of titles, and a sorted map from keyword group to entries. loadTopUrls opens the
 * cached content, parseStream reads the TopUrls root and each topurl element, and applyTopUrls
 * fills the pending fields. commitPending then swaps those into the live fields. A failed load
 * returns false, and TopUrlsLoader commits nothing in that case.
 */
package unnamed;

import android.text.TextUtils;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class TopUrlsManager
{

    private static TopUrlsManager instance = new TopUrlsManager();
    PrefixMap pendingUrlIndex;
    ContentIndex pendingKeywordIndex;
    Map pendingGroups;
    PrefixMap urlIndex;
    ContentIndex keywordIndex;
    Map groups;

    private TopUrlsManager()
    {
        urlIndex = new PrefixMap();
        keywordIndex = new ContentIndex();
        groups = new TreeMap<>();
    }

    public static TopUrlsManager getInstance()
    {
        return instance;
    }

    private static List parseTopUrls(XmlPullParser parser) throws IOException, XmlPullParserException
    {
        List urls = new ArrayList<>();
        // The caller must be positioned on a topurl start tag (event 2), otherwise require throws.
        parser.require(2, null, "topurl");
        String title = parser.getAttributeValue(null, "title");
        // An entry with no title or a level outside 0 to 4 yields an empty list, and parseStream's
        // loop then skips its child tags.
        if(TextUtils.isEmpty(title))
            return urls;
        // A missing or non-numeric level throws NumberFormatException, which fails the whole parse
        // in parseStream.
        int level = Integer.parseInt(parser.getAttributeValue(null, "level"));
        if(level < 0 || level > 4)
            return urls;
        String keyword = parser.getAttributeValue(null, "keyword");
        int count = 0;
        while(true)
        {
            parser.next();
            if(parser.getEventType() == 2 && "url".equals(parser.getName()))
            {
                String url = parser.getAttributeValue(null, "");
                String dest = parser.getAttributeValue(null, "dest");
                String originalUrl = parser.getAttributeValue(null, "originalUrl");
                // originalUrl is appended as a query parameter unless the URL already carries one.
                if(!TextUtils.isEmpty(originalUrl) && url.indexOf("originalUrl=") == -1)
                    url = UrlUtils.appendParam(url, "originalUrl", originalUrl);
                // Rank inverts the level, so level 0 gives rank 4 and level 4 gives rank 0; only
                // the first url inside an element is marked first.
                urls.add(new TopUrl(title, dest, url, 4 - level, keyword, count == 0));
                count++;
            }
            // Ends at the matching topurl end tag (event 3).
            if("topurl".equals(parser.getName()) && parser.getEventType() == 3)
                return urls;
        }
    }

    private synchronized void applyTopUrls(List list)
    {
        pendingUrlIndex = new PrefixMap();
        pendingKeywordIndex = new ContentIndex();
        pendingGroups = new TreeMap<>();
        for(TopUrl topUrl : (List<TopUrl>) list)
        {
            // Every URL, first or not, is keyed by its Locale.US lower-case form, so keys do not
            // depend on the device locale.
            pendingUrlIndex.put(topUrl.url.toLowerCase(Locale.US), topUrl);
            // Titles and groups come only from each element's first URL, so one topurl adds at
            // most one entry per group.
            if(!topUrl.first)
                continue;
            if(!TextUtils.isEmpty(topUrl.title))
                pendingKeywordIndex.add(topUrl.title, topUrl);
            if(TextUtils.isEmpty(topUrl.keywords))
                continue;
            // Keywords are comma-separated: "news,sport" adds the entry to both the news and sport
            // lists, creating each list on first use.
            for(String group : topUrl.keywords.split(","))
            {
                List members = (List)pendingGroups.get(group);
                if(members == null)
                {
                    List newMembers = new ArrayList<>();
                    newMembers.add(topUrl);
                    pendingGroups.put(group, newMembers);
                } else
                {
                    members.add(topUrl);
                }
            }
        }
    }

    private boolean parseStream(InputStream inputstream)
    {
        boolean parsed = false;
        try
        {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(inputstream, "UTF-8");
            parser.require(0, null, null);
            parser.next();
            parser.require(2, null, "TopUrls");
            // The display count is applied as soon as the root tag is read, so it takes effect
            // even if a later entry fails to parse.
            SuggestionAdapter.setMaxSuggestions(Integer.parseInt(parser.getAttributeValue(null, "displayCount")));
            List urls = new ArrayList<>();
            do
            {
                parser.next();
                // Scanning continues until the TopUrls end tag, and only topurl start tags are
                // acted on.
                if(parser.getEventType() == 2 && "topurl".equals(parser.getName()))
                    urls.addAll(parseTopUrls(parser));
            } while(!"TopUrls".equals(parser.getName()) || parser.getEventType() != 3);
            // The pending fields are rebuilt only after the whole document has parsed.
            applyTopUrls(urls);
            parsed = true;
        }
        catch(XmlPullParserException | IOException | NumberFormatException e)
        {
        }
        return parsed;
    }

    // Makes the indexes built by the last successful load the current ones.
    static void commitPending(TopUrlsManager manager)
    {
        assert manager.pendingUrlIndex != null && manager.pendingKeywordIndex != null && manager.pendingGroups != null;
        manager.urlIndex = manager.pendingUrlIndex;
        manager.keywordIndex = manager.pendingKeywordIndex;
        manager.groups = manager.pendingGroups;
    }

    final boolean loadTopUrls()
    {
        FileInputStream fileinputstream = null;
        try
        {
            fileinputstream = ContentCache.getInstance().openContent(PageType.TOP_URLS);
            return parseStream(fileinputstream);
        }
        catch(Exception exception)
        {
            // Any failure while opening or reading the content reports false, and the stream goes
            // to closeAll on every path.
            return false;
        }
        finally
        {
            IoUtils.closeAll(new Closeable[] { fileinputstream });
        }
    }
}
