package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.opera.android.AppLauncher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import standin.server.StubServers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ServicesJobsTest {
    @Test
    public void probe() throws Exception {
        Activity a = AppLauncher.launch();
        for (Object o : WebviewDownloadManager.getInstance().pendingRequests) {
            System.out.println("PROBE pending " + ((ChunkInfo) o).item.info.url + " " + ((ChunkInfo) o).item.info.uniqueId);
        }
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            try { ShadowLooper.idleMainLooper(); } catch (RuntimeException e) { System.out.println("PROBE ex " + e); }
        }
        for (StubServers.Request r : StubServers.received(null)) {
            System.out.println("PROBE " + r);
        }
        Intent s;
        while ((s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            System.out.println("PROBE service " + s);
        }
        System.out.println("PROBE files " + java.util.Arrays.toString(new java.io.File(a.getApplicationInfo().dataDir, "oupeng/pushedcontent").list()));
        System.out.println("PROBE crash " + Thread.getDefaultUncaughtExceptionHandler());
    }
}
