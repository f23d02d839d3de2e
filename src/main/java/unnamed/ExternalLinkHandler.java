/*
 * Lets code claim a URL opened in a viewport; true means claimed.
 */
package unnamed;

public interface ExternalLinkHandler {
	public boolean shouldHandle(ObmlViewport viewport, String url);
}
