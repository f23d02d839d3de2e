/*
 * Tests a URL against a rule in the context of one tab.
 */
package unnamed;

public interface UrlFilter {
	boolean matches(WebviewBrowserView tab, String url);
}
