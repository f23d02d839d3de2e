package standin.shadow;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for loading the native engine libraries (unnamed.DeviceInfo2.loadNativeLibrary): the
 * placeholder files from stubs/native must be in the app's library folder, as the real libraries
 * would be, but nothing is loaded; the engines' natives answer through their shadows.
 */
@Implements(className = "unnamed.DeviceInfo2", isInAndroidSdk = false)
public class ShadowDeviceInfo2 {

    @Implementation
    protected static void loadNativeLibrary(String name) throws ClassNotFoundException {
        String dir = ReflectionHelpers.getStaticField(Class.forName("unnamed.DeviceInfo2"), "libraryDir");
        File file = new File(dir + System.mapLibraryName(name));
        if (!file.isFile()) {
            throw new UnsatisfiedLinkError("dlopen failed: library \"" + file + "\" not found");
        }
    }
}
