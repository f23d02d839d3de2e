package standin.shadow;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * Stand-in for the system's binding of the app's own services: Robolectric's bindService connects
 * a ServiceConnection only to a binder registered for the intent. This creates each named service
 * for real (onCreate) and registers the binder that its onBind answers, so that a later
 * bindService(new Intent(context, TheService.class), ...) connects to the running service. The
 * start runner and the tests call it once the application exists.
 */
public final class LocalServices {

    private LocalServices() {
    }

    /** Creates the services of those class names and registers their binders for bindService. */
    public static void register(Application app, String... serviceClassNames) throws ClassNotFoundException {
        for (String name : serviceClassNames) {
            Class<? extends Service> type = Class.forName(name, true, app.getClassLoader()).asSubclass(Service.class);
            Intent intent = new Intent(app, type);
            Service service = Robolectric.buildService(type, intent).create().get();
            IBinder binder = service.onBind(intent);
            Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                    new ComponentName(app, type), binder);
        }
    }
}
