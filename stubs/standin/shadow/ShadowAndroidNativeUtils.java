package standin.shadow;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.EnumSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the natives of com.opera.android.crashhandler.AndroidNativeUtils: callChmod sets the
 * file's permission bits for real and answers 0 (-1 on failure); setUmask keeps the mask (the JVM
 * cannot change the process umask), so that tests can read it.
 */
@Implements(className = "com.opera.android.crashhandler.AndroidNativeUtils", isInAndroidSdk = false)
public class ShadowAndroidNativeUtils {

    /** The mask last set (022 until then). */
    public static int umask = 18;

    @Implementation
    protected static void setUmask(int mask) {
        umask = mask & 511;
    }

    /** Answers 0, or -1 where the bits could not be set (like chmod(2)). */
    @Implementation
    protected static int callChmod(String path, int mode) {
        PosixFilePermission[] bits = {
            PosixFilePermission.OTHERS_EXECUTE, PosixFilePermission.OTHERS_WRITE, PosixFilePermission.OTHERS_READ,
            PosixFilePermission.GROUP_EXECUTE, PosixFilePermission.GROUP_WRITE, PosixFilePermission.GROUP_READ,
            PosixFilePermission.OWNER_EXECUTE, PosixFilePermission.OWNER_WRITE, PosixFilePermission.OWNER_READ,
        };
        Set<PosixFilePermission> set = EnumSet.noneOf(PosixFilePermission.class);
        for (int i = 0; i < bits.length; i++) {
            if ((mode & (1 << i)) != 0) {
                set.add(bits[i]);
            }
        }
        try {
            Files.setPosixFilePermissions(new File(path).toPath(), set);
            return 0;
        } catch (IOException | UnsupportedOperationException e) {
            // like chmod(2), a failure leaves the file as it was
            return -1;
        }
    }
}
