/*
 * Validates client and server certificate chains by passing them to the platform's default X509
 * trust manager, which the constructor loads once. A CertificateException from the delegate is
 * rethrown as the same object without being declared. getAcceptedIssuers returns the delegate's
 * list.
 */
package unnamed;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class AcceptAllTrustManager implements X509TrustManager {
	final TrustAllSocketFactory owner;
	private final X509TrustManager platformTrustManager;

	AcceptAllTrustManager(TrustAllSocketFactory factory) {
		owner = factory;
		platformTrustManager = loadPlatformTrustManager();
	}

	@Override
	public final void checkClientTrusted(X509Certificate[] chain,
			String authType) {
		try {
			platformTrustManager.checkClientTrusted(chain, authType);
		} catch (CertificateException e) {
			throw sneakyThrow(e);
		}
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] chain,
			String authType) {
		try {
			platformTrustManager.checkServerTrusted(chain, authType);
		} catch (CertificateException e) {
			throw sneakyThrow(e);
		}
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		return platformTrustManager.getAcceptedIssuers();
	}

	private static X509TrustManager loadPlatformTrustManager() {
		try {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the platform's default trust store.
			tmf.init((KeyStore) null);
			// The first X509TrustManager among the returned managers is used. If there is none,
			// the loop ends and an IllegalStateException is thrown.
			for (TrustManager tm : tmf.getTrustManagers()) {
				if (tm instanceof X509TrustManager) {
					return (X509TrustManager) tm;
				}
			}
		} catch (Exception e) {
			// Lookup failures such as NoSuchAlgorithmException or KeyStoreException leave the
			// constructor unwrapped.
			throw sneakyThrow(e);
		}
		throw new IllegalStateException("No X509TrustManager available");
	}

	// Rethrows checked exceptions without declaring them.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
