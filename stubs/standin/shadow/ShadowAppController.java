package standin.shadow;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Plain stand-in for the engine facade's natives (unnamed.AppController): the engine's setup
 * answers a live handle, so that the facade and its stores come up; the engine's other natives
 * (binaries, settings, ticks, start) do nothing and answer default values.
 */
@Implements(className = "unnamed.AppController", isInAndroidSdk = false)
public class ShadowAppController {

    private static int handles;

    /** Sets up the engine on the app's folders and answers its handle (never 0, which means failure). */
    @Implementation
    protected int a(String filesPath, String dataPath, String downloadPath) {
        new java.io.File(dataPath).mkdirs();
        return ++handles;
    }

    /**
     * Runs the engine's tick: with no engine there is no work, so the next tick is asked for a
     * minute later (0 would ask for it at once, again and again, and the main thread never idles).
     */
    @Implementation
    protected static int j() {
        return 60000;
    }
}
