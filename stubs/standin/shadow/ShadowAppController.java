package standin.shadow;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import unnamed.AppController;
import unnamed.DisplayUtils;
import unnamed.ObmlViewport;

/**
 * Plain stand-in for the engine facade's natives (unnamed.AppController): the engine's setup
 * answers a live handle, so that the facade and its stores come up; the engine's other natives
 * (binaries, settings, ticks, start) do nothing and answer default values. The engine's program
 * (the asset bream/a) is not built here and the stand-in runs none, so the facade is made with an
 * empty program in its place.
 */
@Implements(className = "unnamed.AppController", isInAndroidSdk = false)
public class ShadowAppController {

    private static int handles;

    /**
     * Makes the facade as the app's initialize does (the test program and the debug infos are
     * optional and absent), with an empty program where the engine's binary asset would be.
     */
    @Implementation
    protected static void initialize(Context context) {
        AppController controller = ReflectionHelpers.callConstructor(AppController.class,
                ClassParameter.from(Context.class, context),
                ClassParameter.from(InputStream.class, program(context)),
                ClassParameter.from(InputStream.class, null),
                ClassParameter.from(InputStream.class, null),
                ClassParameter.from(InputStream.class, null));
        AppController.instance = controller;
        ObmlViewport.init(context, controller.appModule, DisplayUtils.getDisplaySize());
    }

    /** The engine's program from the assets where it is there, else an empty one. */
    private static InputStream program(Context context) {
        try {
            return context.getAssets().open("bream/a");
        } catch (IOException e) {
            return new ByteArrayInputStream(new byte[0]);
        }
    }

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
