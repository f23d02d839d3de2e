package unnamed;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolException;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.protocol.HttpContext;

/**
 * Follows redirects, also ones that come back to an address already visited, instead of failing
 * as a circular redirect; the client's redirect limit still ends a loop.
 */
@SuppressWarnings("deprecation")
public final class CircularRedirectHandler extends DefaultRedirectHandler {
    private static final String REDIRECT_LOCATIONS = "http.protocol.redirect-locations";

    @Override
    public URI getLocationURI(HttpResponse response, HttpContext context) throws ProtocolException {
        context.removeAttribute(REDIRECT_LOCATIONS);
        return super.getLocationURI(response, context);
    }
}
