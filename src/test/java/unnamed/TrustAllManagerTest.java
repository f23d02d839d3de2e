package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

import org.junit.Test;

/** The trust manager for TLS connections: a server certificate that no trusted authority vouches for is refused. */
public class TrustAllManagerTest {
    @Test
    public void selfMadeServerCertificateIsRefused() throws Exception {
        File keys = new File(System.getProperty("java.io.tmpdir"), "untrusted-" + System.nanoTime() + ".p12");
        keys.deleteOnExit();
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-keystore", keys.getPath(), "-storetype", "PKCS12", "-storepass", "untrusted",
                "-alias", "server", "-keyalg", "RSA", "-dname", "CN=www.example.com").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            store.load(in, "untrusted".toCharArray());
        }
        X509Certificate certificate = (X509Certificate) store.getCertificate("server");
        X509TrustManager manager = new TrustAllManager();
        try {
            manager.checkServerTrusted(new X509Certificate[] {certificate}, "RSA");
            fail("a self-made certificate was trusted");
        } catch (CertificateException expected) {
        }
    }
}
