package unnamed;

import static org.junit.Assert.assertEquals;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StubServers;

/** The local proxy of the cloud download service passes a request on whole. */
@RunWith(RobolectricTestRunner.class)
public class ProxyServerThreadTest {

    @Test
    public void postReachesTheCloudServerWithItsBody() throws Exception {
        // DeviceInfo2 is given the application context before the proxy thread starts.
        DeviceInfo2.setAppContext(RuntimeEnvironment.getApplication());
        StubServers.start();
        ProxyServerThread proxy = new ProxyServerThread();
        // A daemon thread, so the proxy loop cannot keep the JVM running after the test.
        proxy.setDaemon(true);
        proxy.start();
        HttpURLConnection c = null;
        // The proxy may not be listening yet: each refused connection resets c to null and waits
        // 100 ms, for up to 50 tries, about 5 seconds.
        for (int i = 0; i < 50 && c == null; i++) {
            try {
                c = (HttpURLConnection) new URL("http://127.0.0.1:56789/rest/2.0/pcs/file?method=upload").openConnection();
                c.setDoOutput(true);
                // Writing the body is what opens the connection, so a refused connection shows up
                // here.
                c.getOutputStream().write("name=a.txt&size=2".getBytes(StandardCharsets.UTF_8));
            } catch (java.net.ConnectException notYet) {
                c = null;
                Thread.sleep(100);
            }
        }
        assertEquals(200, c.getResponseCode());
        List<StubServers.Request> received = StubServers.received("pcs.baidu.com");
        // The most recent request to that host is the one the proxy forwarded for this post.
        StubServers.Request last = received.get(received.size() - 1);
        assertEquals("POST", last.method);
        assertEquals("name=a.txt&size=2", last.text());
    }
}
