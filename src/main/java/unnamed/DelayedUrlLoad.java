/*
 * Runnable posted by PortalUrls.resolveOriginalUrl; it decorates its stored URL with portal
 * parameters and sends a redirect-following request whose result is not kept.
 */
package unnamed;

final class DelayedUrlLoad implements Runnable {
    final String url;

    DelayedUrlLoad(String url) {
        super();
        this.url = url;
    }

    @Override
    public final void run() {
        HttpRequests.getRedirecting(PortalUrlDecorator.decorate(this.url), ByteArrayResponseHandler.getInstance(), false);
    }
}
