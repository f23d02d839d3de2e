package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import com.opera.android.AppLauncher;
import com.opera.android.R;
import com.opera.android.ongoing.WeatherAndSearchService;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import standin.server.StubServers;

/** One test per job of the services and accounts area (J38-J50), each from the app's own start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ServicesJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Idles the main looper until the condition holds, for up to 10 s. */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return condition.getAsBoolean();
    }

    /** Runs the services that the app started, as the host does (Robolectric only records them). */
    private void runStartedServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        }
    }

    @Test
    public void j39PushMessageShownAsNotification() throws Exception {
        AppLauncher.launch();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(waitFor(() -> {
            try {
                runStartedServices();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return !shadowOf(nm).getAllNotifications().isEmpty();
        }));
        assertFalse(StubServers.received("messaged.vendor.example").isEmpty());
        assertEquals("Welcome", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle().toString());
    }

    @Test
    public void j40OngoingWeatherNotification() throws Exception {
        AppLauncher.launch();
        String weather = "{\"city\":\"Lakeside\",\"sina_weather_city_url\":\"http://weather1.sina.cn/lakeside\","
                + "\"temp\":\"21\",\"temp_min\":\"15\",\"temp_max\":\"25\",\"weather\":\"Sunny\",\"img\":\"sunny\",\"pm25\":40}";
        Robolectric.buildService(WeatherAndSearchService.class).create().startCommand(0, 1);
        Intent intent = new Intent(app, WeatherAndSearchService.class).putExtra("startWeatherSearch", true)
                .putExtra("weatherData", weather);
        Robolectric.buildService(WeatherAndSearchService.class, intent).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification("ongoing_search_shortcut_notify", 0));
        assertEquals("Lakeside", app.getSharedPreferences("ongoing_weather_search_setting", 0).getString("city", ""));
    }

    @Test
    public void j45InvitationCodeIsRefused() throws Exception {
        Activity a = AppLauncher.launch();
        ViewGroup overlay = a.findViewById(R.id.overlay_container);
        LayoutInflater.from(a).inflate(R.layout.invitation_verification_page, overlay, true);
        ((TextView) a.findViewById(R.id.invitation_verification_value)).setText("WELCOME-2026");
        a.findViewById(R.id.invitation_verification_button).performClick();
        assertTrue(waitFor(() -> a.findViewById(R.id.invitation_verification_button).isEnabled()));
        assertEquals(a.getString(R.string.invitation_invalid),
                ((TextView) a.findViewById(R.id.invitation_verification_status_text)).getText().toString());
        assertEquals("WELCOME-2026", StubServers.received("invitecode.browser.example").get(0).param("code"));
        assertFalse(a.getSharedPreferences("invitation_prefs", 0).contains("invitation"));
    }

    @Test
    public void j46JavaCrashIsLogged() throws Exception {
        Activity a = AppLauncher.launch();
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("crash for the log"));
        File[] logs = new File(a.getFilesDir(), "crashlogs").listFiles();
        assertNotNull(logs);
        assertTrue(new String(Files.readAllBytes(logs[0].toPath()), "UTF-8").contains("crash for the log"));
        assertFalse(StubServers.received("crash.browser.example").isEmpty());
    }
}
