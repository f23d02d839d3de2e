/*
 * Static helpers for URL strings: prefix stripping and comparison, host variants, display
 * formatting, scheme detection and completion, parameter appending, password masking and data-URI
 * decoding. Many checks are plain prefix tests, while ensureScheme, getHost2 and isUrlLike parse
 * with android.net.Uri. The prefix arrays feed stripPrefix, which removes only the first entry
 * that matches, and mapSpecialUrl acts only while setHelper has installed a helper.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public final class UrlUtils {
	private static UrlHelperKey helper;
	public static final String[] wwwPrefixes;
	private static final String[] schemeWwwPrefixes;
	public static final String[] httpPrefixes;
	public static final String[] commonTlds;
	public static final String[] commonDomains;
	private static final Pattern invalidSchemeChars;

	static {
		UrlUtils.helper = null;
		wwwPrefixes = new String[] {
				"https://www.",
				"http://www.",
				"ftp://ftp.",
				"ftp://www.",
				"https://wap.",
				"http://wap.",
				"www.",
				"wap.",
				"m.",
				"3g.",
				"https://m.",
				"http://m.",
				"https://3g.",
				"http://3g.",
				"https://",
				"http://",
				"ftp://"
		};
		schemeWwwPrefixes = new String[] {
				"https://www.",
				"http://www.",
				"ftp://ftp.",
				"ftp://www.",
				"https://",
				"http://",
				"ftp://"
		};
		httpPrefixes = new String[] {
				"http://"
		};
		commonTlds = new String[] {
				"net",
				"org",
				"cn",
				"com"
		};
		commonDomains = new String[] {
				"net",
				"org",
				"com"
		};
		// Matches any character not allowed in a scheme; ensureScheme treats a scheme that
		// contains one as no scheme.
		invalidSchemeChars = Pattern.compile("[^-a-zA-Z0-9.+]");
	}

	public static String toFileUrl(File file) {
		return "file://" + file.getAbsolutePath();
	}

	/**
	 * Without a helper the URL is returned as given. With one, null stays null, one fixed
	 * about-address in any letter case maps to a fixed page, and anything else goes through
	 * PortalUrlDecorator.decorate.
	 */
	public static String mapSpecialUrl(String url) {
		if (UrlUtils.helper != null) {
			UrlHelperKey helperKey = UrlUtils.helper;
			if (url == null) {
				url = null;
			} else if (url.equalsIgnoreCase("opera:about")) {
				url = "http://m.browser.example/third_party_licenses.html";
			} else {
				url = PortalUrlDecorator.decorate(url);
			}
		}
		return url;
	}

	public static String appendParam(String url, String name, String value) {
		int queryIndex = url.indexOf(63);
		int fragmentIndex = url.indexOf(35);
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(queryIndex != -1 ? '&' : '?');
		stringBuilder.append(urlEncode(name));
		stringBuilder.append("=");
		stringBuilder.append(urlEncode(value));
		String param = stringBuilder.toString();
		// The parameter goes before the fragment, if there is one
		if (fragmentIndex == -1) {
			url = url + param;
		} else {
			url = url.substring(0, fragmentIndex) + param + url.substring(fragmentIndex);
		}
		return url;
	}

	public static String stripPrefix(String url, String[] prefixes) {
		// At most one prefix is removed, the first match in array order, and matching is
		// case-sensitive.
		for (int i = 0; i < prefixes.length; i++) {
			if (url.startsWith(prefixes[i])) {
				url = url.substring(prefixes[i].length());
				break;
			}
		}
		return url;
	}

	public static void setHelper(UrlHelperKey helperKey) {
		helper = helperKey;
	}

	public static boolean sameUrlIgnoringHttp(String url, String otherUrl) {
		return stripPrefix(url, httpPrefixes).equals(stripPrefix(otherUrl, httpPrefixes));
	}

	public static String stripSchemePrefix(String url) {
		return stripPrefix(url, schemeWwwPrefixes);
	}

	public static boolean sameHostIgnoringWww(String url, String otherUrl) {
		String[] prefixes = new String[] {
				"http://www.",
				"http://",
				"www."
		};
		url = stripPrefix(url, prefixes);
		otherUrl = stripPrefix(otherUrl, prefixes);
		if (url.indexOf(47) < 0) {
			url = url + "/";
		}
		if (otherUrl.indexOf(47) < 0) {
			otherUrl = otherUrl + "/";
		}
		return url.equals(otherUrl);
	}

	/** formatUrl's display form: no "http://" prefix and no lone trailing slash. */
	public static final int DISPLAY_FORMAT = 1;

	public static String formatUrl(String url, int format) {
		if (format != DISPLAY_FORMAT || url == null) {
			return url;
		}
		String shown = stripHttp(url);
		if (shown.endsWith("/") && shown.indexOf('/') == shown.length() - 1) {
			shown = shown.substring(0, shown.length() - 1);
		}
		return shown;
	}

	/** Text pasted into the address field, on one line: runs of white space become one space. */
	public static String cleanupText(String text) {
		return text.trim().replaceAll("\\s+", " ");
	}

	/** A title the omnibar does not show: none, or the blank page's. */
	public static boolean isIgnoredTitle(String title) {
		return TextUtils.isEmpty(title) || "about:blank".equals(title);
	}

	public static String stripHttp(String url) {
		return stripPrefix(url, httpPrefixes);
	}

	public static String encodeHost(String url) {
		return AppModule.instance.encoder.encode(url);
	}

	public static List hostVariants(String url) {
		List variants = new ArrayList();
		String stripped = stripPrefix(url, wwwPrefixes);
		variants.add(stripped);
		if (!url.equals(stripped)) {
			int slashIndex = stripped.indexOf(47);
			if (slashIndex == -1) {
				slashIndex = stripped.length();
			}
			String[] labels = stripped.substring(0, slashIndex).split("\\.");
			int length = labels.length;
			if (length > 0) {
				// Index of the first label that belongs to the common domain suffix
				int suffixStart;
				if (length > 0 && Arrays.asList(commonTlds).contains(labels[length - 1])) {
					suffixStart = length - 1;
				} else {
					suffixStart = length;
				}
				if (length >= 2 && Arrays.asList(commonDomains).contains(labels[length - 2])) {
					suffixStart = length - 2;
				}
				String variant = labels[length - 1] + stripped.substring(slashIndex);
				if (suffixStart == length) {
					variants.add(variant);
				}
				// Walks the labels right to left and skips label 0, since the full host is already
				// first; labels inside the suffix extend the variant without adding it.
				for (int i = length - 2; i > 0; i--) {
					if (i >= suffixStart) {
						variant = labels[i] + "." + variant;
					} else {
						variant = labels[i] + "." + variant;
						variants.add(variant);
					}
				}
			}
		}
		return variants;
	}

	public static boolean isUrlLike(String url) {
		boolean urlLike = false;
		if (!TextUtils.isEmpty(url)) {
			if (url.startsWith("file://")) {
				urlLike = true;
			} else if (url.indexOf(32) == -1) {
				if (url.indexOf(58) > 0) {
					urlLike = true;
				} else {
					String host = Uri.parse("http://" + url).getHost();
					if (host != null) {
						if (host.equalsIgnoreCase("localhost")) {
							urlLike = true;
						} else {
							int lastDot = host.lastIndexOf(46);
							if (lastDot != -1 && lastDot != host.length() - 1 && HostValidator.isValidHost(host)) {
								urlLike = true;
							}
						}
					}
				}
			}
		}
		return urlLike;
	}

	public static boolean isOperaUi(String url) {
		return url != null && url.startsWith("operaui://");
	}

	public static boolean isStartPage(String url) {
		boolean startPage = isOperaUi(url) ? TextUtils.equals(getHost2(url), "startpage") : false;
		return startPage;
	}

	public static boolean isInternal(String url) {
		return isOperaUi(url) || BarcodeManager.isBarcodeUri(url) || SearchPageManager.isSearchPageUrl(url);
	}

	public static boolean isAction(String url) {
		return url != null && url.startsWith("action://");
	}

	public static boolean isFtp(String url) {
		return url != null && url.startsWith("ftp:");
	}

	public static String maskPassword(String url) {
		if (!TextUtils.isEmpty(url)) {
			int length = url.length();
			int indexOf = url.indexOf("://");
			int start = indexOf >= 0 ? indexOf + 3 : 0;
			indexOf = url.indexOf(47, start);
			int hashIndex = url.indexOf(35, start);
			int queryIndex = url.indexOf(63, start);
			indexOf = indexOf >= 0 ? Math.min(indexOf, length) : length;
			if (hashIndex >= 0) {
				indexOf = Math.min(hashIndex, indexOf);
			}
			if (queryIndex >= 0) {
				indexOf = Math.min(queryIndex, indexOf);
			}
			int atIndex = url.indexOf(64, start);
			if (atIndex > start && atIndex < indexOf) {
				int colonIndex = url.indexOf(58, start);
				if (colonIndex >= 0 && colonIndex + 1 < atIndex) {
					url = url.substring(0, colonIndex + 1) + "*****" + url.substring(atIndex, url.length());
				}
			}
		}
		return url;
	}

	public static boolean isJavascript(String url) {
		return url != null && url.startsWith("javascript:");
	}

	public static boolean isSafeUrl(String url) {
		SavedPageManager2 instance = SavedPageManager2.getInstance();
		return url != null && SavedPageManager2.hasPageSuffix(url) && (SavedPageManager2.isOnExternalStorage(url) || instance.isInSavedPagesFolder(url));
	}

	/**
	 * Returns null for non-data URIs and when no comma follows data:. Content marked ;base64
	 * before the comma is Base64-decoded; anything else is percent-decoded as UTF-8, so
	 * data:,a%20b yields the UTF-8 bytes of "a b". Malformed input makes the decoders throw
	 * IllegalArgumentException.
	 */
	public static byte[] decodeDataUri(String url) {
		byte[] data = null;
		if (url != null && url.startsWith("data:")) {
			int commaIndex = url.indexOf(',', "data:".length());
			if (commaIndex >= 7 && url.substring(commaIndex - 7, commaIndex).equals(";base64")) {
				data = Base64.decode(url.substring(commaIndex + 1), 0);
			} else if (commaIndex >= 0) {
				try {
					data = URLDecoder.decode(url.substring(commaIndex + 1), "UTF-8").getBytes("UTF-8");
				} catch (UnsupportedEncodingException e) {
				}
			}
		}
		return data;
	}

	public static String urlEncode(String value) {
		try {
			// Form encoding turns a space into '+'. UTF-8 is always supported, so the catch only
			// wraps the checked exception.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static String ensureScheme(String url) {
		if (url == null) {
			throw new IllegalArgumentException("Url could not be null.");
		}
		if (url.length() != 0) {
			Uri parse = Uri.parse(url);
			if (parse.getScheme() != null && !invalidSchemeChars.matcher(parse.getScheme()).find()) {
				String schemeSpecificPart = parse.getSchemeSpecificPart();
				if (TextUtils.isEmpty(schemeSpecificPart)) {
					schemeSpecificPart = "";
				} else {
					int indexOf = schemeSpecificPart.indexOf(47);
					if (indexOf > 0) {
						schemeSpecificPart = schemeSpecificPart.substring(0, indexOf);
					}
				}
				// A numeric part after the colon means "host:port" rather than a scheme
				if (!NumericStrings.isDigits(schemeSpecificPart)) {
					return url;
				}
			}
			url = "http://" + url;
		}
		return url;
	}

	public static String getHost2(String url) {
		String host = Uri.parse(ensureScheme(url)).getHost();
		return host != null ? host.toLowerCase(Locale.US) : "";
	}
}
