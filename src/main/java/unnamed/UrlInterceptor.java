/*
 * Hook registered with ExternalUrlHandler. shouldHandle answers the quick check in handleUrl,
 * shouldHandleLoad answers the check in handleUrlWithSource, and true from either one claims the
 * URL.
 */
package unnamed;

public interface UrlInterceptor {
    boolean shouldHandle(String s);

    boolean shouldHandleLoad(String s);
}
