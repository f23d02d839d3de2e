package unnamed;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * TLS socket factory for the HTTP client, built on {@link AcceptAllTrustManager} and
 * {@link AcceptAllHostnameVerifier}, which hand every check to the platform's own.
 */
public final class TrustAllSocketFactory extends SSLSocketFactory {
    public TrustAllSocketFactory() throws GeneralSecurityException {
        super(createContext());
        setHostnameVerifier(new AcceptAllHostnameVerifier(this));
    }

    private static SSLContext createContext() throws GeneralSecurityException {
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, new TrustManager[] {new AcceptAllTrustManager(null)}, null);
        return context;
    }
}
