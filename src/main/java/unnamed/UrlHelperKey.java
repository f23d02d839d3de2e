/*
 * Marker object; UrlUtils.mapSpecialUrl rewrites URLs only while one is set.
 */
package unnamed;

public final class UrlHelperKey {
	UrlHelperKey() {
	}

	UrlHelperKey(byte b) {
		this();
	}
}
