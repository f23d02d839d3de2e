/*
 * Keeps a map from page name to PageEntry for one PageType, read from an XML content file. The
 * constructor registers the index with ContentCache as the payload handler for its type and then
 * loads the stored file, installing it from assets first when no file exists. Parsing walks a root
 * element named after the type and collects its Page elements. When copying is on, each Resource
 * file is copied to a path named after its page inside the type's directory. New payload bytes
 * arrive through handle, and the map is replaced only after a whole document parses.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PageIndex implements PayloadHandler {
	private static final boolean $assertionsDisabled = !PageIndex.class
			.desiredAssertionStatus();
	private final PageType type;
	/**
	 * Keyed by page name and replaced as a whole by parseStream under this object's lock.
	 */
	protected final Map pages = new HashMap();

	public PageIndex(PageType paramPageType) {
		this.type = paramPageType;
		// Registered before the first load, so the handler is in place even when the stored file
		// is missing or does not parse.
		ContentCache.getInstance().register(paramPageType, this, null);
		load();
	}

	private PageEntry parsePage(XmlPullParser paramXmlPullParser,
			boolean paramBoolean) throws IOException, XmlPullParserException {
		// Event type 2 is START_TAG; the parser must be on a Page start tag.
		paramXmlPullParser.require(2, null, "Page");
		String str1 = paramXmlPullParser.getAttributeValue(null, "name");
		String str2 = paramXmlPullParser.getAttributeValue(null, "index");
		// Reads events until the Page end tag (type 3), acting on each Resource start tag along
		// the way and ignoring other elements.
		do {
			paramXmlPullParser.next();
			if ((paramXmlPullParser.getEventType() == 2)
					&& ("Resource".equals(paramXmlPullParser.getName()))) {
				String str3 = paramXmlPullParser.getAttributeValue(null,
						"fileName");
				if (paramBoolean) {
					File localFile1 = ContentCache.getInstance()
							.getResourceFile(this.type, str3);
					File localDir = ContentCache.getInstance()
							.getDir(this.type);
					File localFile2 = new File(localDir, str1);
					// Rejects a page name such as "../x" that resolves outside the type's
					// directory; the IOException aborts the whole parse.
					if (!isWithin(localDir, localFile2)) {
						throw new IOException("illegal page name: " + str1);
					}
					FileUtils.ensureDirectory(localFile2);
					CommonUtils.copyFile(localFile1, localFile2, false, true);
				}
			}
		} while ((!"Page".equals(paramXmlPullParser.getName()))
				|| (paramXmlPullParser.getEventType() != 3));
		return new PageEntry(str1, str2);
	}

	/**
	 * Compares canonical paths so that ".." and links are resolved. The separator suffix stops a
	 * sibling such as "/data/pagesX" from matching the base "/data/pages".
	 */
	private static boolean isWithin(File paramDir, File paramFile)
			throws IOException {
		String base = paramDir.getCanonicalPath();
		String path = paramFile.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base
				+ File.separator;
		return path.equals(base) || path.startsWith(prefix);
	}

	/**
	 * Returns null for an unknown page name; the flag chooses whether the entry's index goes into
	 * the format arguments.
	 */
	private String resolvePath(String paramString,
			boolean paramBoolean) {
		String str = null;
		PageEntry localPageEntry = (PageEntry) this.pages.get(paramString);
		if (localPageEntry != null) {
			str = String.format("", new Object[] { "",
					ContentCache.getInstance().getDir(this.type)
							.getAbsolutePath(), localPageEntry.name,
					paramBoolean ? localPageEntry.index : "" });
		}
		return str;
	}

	private synchronized void load() {
		// Copying is on only when no content file existed and the install from assets succeeded;
		// an existing file is parsed without copying.
		boolean bool = (!ContentCache.getInstance()
				.getContentFile(this.type).isFile())
				&& (ContentCache.getInstance().installFromAssets(this.type));
		FileInputStream localFileInputStream = null;
		try {
			// A missing file is caught and leaves the map as it was.
			localFileInputStream = new FileInputStream(ContentCache
					.getInstance().getContentFile(this.type));
			parseStream(localFileInputStream, bool);
		} catch (FileNotFoundException localFileNotFoundException) {
		} finally {
			IoUtils.closeAll(new Closeable[] {});
		}
	}

	private synchronized boolean parseStream(InputStream paramInputStream,
			boolean paramBoolean) {
		boolean bool1 = $assertionsDisabled;
		boolean bool2 = false;
		try {
			ArrayList localArrayList = new ArrayList();
			XmlPullParser localXmlPullParser = XmlPullParserFactory
					.newInstance().newPullParser();
			localXmlPullParser.setInput(paramInputStream, "UTF-8");
			// Type 0 is START_DOCUMENT; the first element must be named after the type, for
			// example "AdFilter" for AD_FILTER.
			localXmlPullParser.require(0, null, null);
			localXmlPullParser.next();
			localXmlPullParser.require(2, null, this.type.toString());
			// Loops until the end tag of the root element, collecting every Page element in
			// document order.
			do {
				localXmlPullParser.next();
				if ((localXmlPullParser.getEventType() == 2)
						&& ("Page".equals(localXmlPullParser.getName()))) {
					localArrayList
							.add(parsePage(localXmlPullParser, paramBoolean));
				}
			} while ((!this.type.toString().equals(
					localXmlPullParser.getName()))
					|| (localXmlPullParser.getEventType() != 3));
			// Entries are collected before the map is cleared, so a parse failure keeps the old
			// map; a later duplicate name replaces an earlier one.
			this.pages.clear();
			Iterator localIterator = localArrayList.iterator();
			while (localIterator.hasNext()) {
				PageEntry localPageEntry = (PageEntry) localIterator.next();
				this.pages.put(localPageEntry.name, localPageEntry);
			}
			bool2 = true;
		} catch (Exception localException) {
		}
		// False on any failure, caught as Exception, with the map unchanged.
		return bool2;
	}

	/**
	 * Path including the page's index; null for an unknown name.
	 */
	public final synchronized String getPath(String paramString) {
		return resolvePath(paramString, true);
	}

	@Override
	public final boolean handle(byte[] bytes) {
		// Pushed payloads always copy resource files.
		return parseStream(new ByteArrayInputStream(bytes), true);
	}

	/**
	 * Same lookup as getPath but without the index.
	 */
	public final synchronized String getCachedPath(String paramString) {
		return resolvePath(paramString, false);
	}
}
