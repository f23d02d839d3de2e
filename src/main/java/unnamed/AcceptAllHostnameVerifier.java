/*
 * Checks a host name against a certificate, a socket, a session or lists of common and alternative
 * names by passing each call to a BrowserCompatHostnameVerifier and returning its outcome
 * unchanged. For the three void forms, a checked exception from the delegate is rethrown through
 * sneakyThrow as the same object, without wrapping. The session form returns the delegate's
 * boolean directly.
 */
package unnamed;

import java.security.cert.X509Certificate;

import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;
import org.apache.http.conn.ssl.X509HostnameVerifier;

final class AcceptAllHostnameVerifier implements X509HostnameVerifier {
	/**
	 * Set from the factory that builds this verifier; no method here reads it.
	 */
	final TrustAllSocketFactory owner;
	private final X509HostnameVerifier platformVerifier = new BrowserCompatHostnameVerifier();

	AcceptAllHostnameVerifier(TrustAllSocketFactory factory) {
		owner = factory;
	}

	@Override
	public final void verify(String host, X509Certificate cert) {
		try {
			platformVerifier.verify(host, cert);
		} catch (Exception e) {
			throw sneakyThrow(e);
		}
	}

	@Override
	public final void verify(String host, SSLSocket ssl) {
		try {
			platformVerifier.verify(host, ssl);
		} catch (Exception e) {
			throw sneakyThrow(e);
		}
	}

	@Override
	public final boolean verify(String host, SSLSession session) {
		return platformVerifier.verify(host, session);
	}

	@Override
	public final void verify(String host, String[] cns, String[] subjectAlts) {
		try {
			platformVerifier.verify(host, cns, subjectAlts);
		} catch (Exception e) {
			throw sneakyThrow(e);
		}
	}

	// Rethrows checked exceptions without declaring them.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The generic cast lets the compiler treat the throwable as unchecked, so it escapes as
		// is; the return type only lets callers write throw.
		throw (T) thrown;
	}
}
