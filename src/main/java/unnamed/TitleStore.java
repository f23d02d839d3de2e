/*
 * Keeps page titles in an LRU cache of up to 768 entries, keyed by the lowercased host after
 * trimHost shortens it. putTitle fills the cache and getTitle reads it. load and save keep it in a
 * "titles" file in the app's private "blob" directory, written as a version int, a count, then UTF
 * key/value pairs.
 */
package unnamed;

import android.support.v4.util.LruCache;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class TitleStore {
	/**
	 * Endings such as org.cn, for which trimHost keeps one extra label.
	 */
	private static final Set multiPartSuffixes = new HashSet(10);
	/**
	 * Paths whose title may replace a title already stored for the host.
	 */
	private static final Set indexPaths = new HashSet(10);
	private static final LruCache titleCache = new LruCache(768);

	static {
		multiPartSuffixes.add("");
		multiPartSuffixes.add("org.cn");
		multiPartSuffixes.add("");
		multiPartSuffixes.add("net.cn");
		multiPartSuffixes.add("");
		multiPartSuffixes.add("");
		multiPartSuffixes.add("");
		multiPartSuffixes.add("");
		multiPartSuffixes.add("net.hk");
		multiPartSuffixes.add("org.hk");
		indexPaths.add("/");
		indexPaths.add("/index.asp");
		indexPaths.add("/index.do");
		indexPaths.add("/index.html");
		indexPaths.add("/index.php");
	}

	private static int findDotIndex(int count, String host) {
		// Scans from the end and returns the index of the count-th dot, or -1 if there are fewer
		// dots: for "a.b.example.com" and count 2 it returns 3.
		int found = 0, i = host.length() - 1;
		for (;; --i) {
			if (i < 0) {
				i = -1;
				break;
			}
			if (host.charAt(i) == '.' && count == ++found) {
				break;
			}
		}
		return i;
	}

	public static String getTitle(String url) {
		return (String) titleCache.get(url.toLowerCase(Locale.US));
	}

	public static String trimHost(String host, int depth) {
		if (depth > 0 && !isIpAddress(host)) {
			int i = findDotIndex(2, host);
			if (i != -1) {
				String tld = host.substring(i + 1);
				// Keeps depth + 1 labels, or one more for a listed ending: with depth 2,
				// "a.b.example.com" becomes "b.example.com" and "x.y.site.org.cn" becomes
				// "y.site.org.cn". A host with too few dots is returned unchanged.
				i = findDotIndex(multiPartSuffixes.contains(tld) ? depth + 2 : depth + 1, host);
				if (i != -1) {
					host = host.substring(i + 1);
				}
			}
		}
		return host;
	}

	public static void load() {
		DataInputStream dis = null;
		try {
			dis = new DataInputStream(new BufferedInputStream(new FileInputStream(new File(getCacheDir(), "titles"))));
			// Any other version leaves the cache untouched, and an IOException partway keeps the
			// entries already read.
			if (dis.readInt() != 1) {
				return;
			}
			int size = dis.readInt();
			for (int i = 0; i < size; i++) {
				titleCache.put(dis.readUTF(), dis.readUTF());
			}
		} catch (IOException e) {
		} finally {
			IoUtils.closeAll(dis);
		}
	}

	public static void putTitle(String url, String title) {
		if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(title)) {
			Uri uri = Uri.parse(url);
			if (uri.getHost() != null) {
				String host = trimHost(uri.getHost(), 2).toLowerCase(Locale.US);
				// An index page or a URI with no path replaces the stored title; any other page
				// adds a title only when the host has none yet.
				if (uri.getPath() == null || indexPaths.contains(uri.getPath().toLowerCase(Locale.US)) || titleCache.get(host) == null)
					titleCache.put(host, title);
			}
		}
	}

	public static void save() {
		DataOutputStream dos = null;
		try {
			dos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(new File(getCacheDir(), "titles"))));
			dos.writeInt(1);
			// Evicts least recently used entries down to 512 before writing, so the count matches
			// the pairs that follow.
			titleCache.trimToSize(512);
			dos.writeInt(titleCache.size());
			// The snapshot runs from least to most recently used, so load re-inserts the entries
			// in the same recency order.
			Iterator iter = titleCache.snapshot().entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				dos.writeUTF((String) entry.getKey());
				dos.writeUTF((String) entry.getValue());
			}
			dos.flush();
		} catch (IOException e) {
		} finally {
			IoUtils.closeAll(dos);
		}
	}

	private static boolean isIpAddress(String host) {
		boolean isIpAddress = false;
		String[] parts = host.split("\\.");
		// Accepts only four dot-separated parts, each an integer from 0 to 255.
		if (parts.length == 4) {
			isIpAddress = true;
			for (int i = 0; i < parts.length; ++i) {
				try {
					int intPart = Integer.parseInt(parts[i]);
					if (intPart < 0 || intPart > 255) {
						isIpAddress = false;
						break;
					}
				} catch (NumberFormatException e) {
					isIpAddress = false;
					break;
				}
			}
		}
		return isIpAddress;
	}

	private static File getCacheDir() {
		return DeviceInfo2.getAppContext().getDir("blob", Context.MODE_PRIVATE);
	}
}
