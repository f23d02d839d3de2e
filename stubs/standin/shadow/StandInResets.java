package standin.shadow;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import javax.annotation.Priority;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

/**
 * Hands the stand-ins' resetters to Robolectric, which calls a shadow's {@code @Resetter} after
 * each test only through a provider (registered in META-INF/services): the app's singletons live
 * on from test to test, so state that a stand-in keeps for one test's app must not reach the next;
 * the activities that the test launched are closed first.
 */
@Priority(1)
public class StandInResets implements ShadowProvider {

    @Override
    public void reset(ClassTracker classTracker) {
        if (classTracker.isClassLoaded("com.opera.android.AppLauncher")) {
            // first, while Robolectric's own state still holds the test's windows and receivers
            com.opera.android.AppLauncher.closeAll();
        }
        if (classTracker.isClassLoaded("unnamed.FavoritesNativeModel")) {
            ShadowFavoritesNativeModel.reset();
        }
        if (classTracker.isClassLoaded("unnamed.HistoryStore")) {
            ShadowHistoryStore.reset();
        }
        if (classTracker.isClassLoaded("unnamed.PreinstallFavorites")) {
            // pushed speed dials whose install the test's looper did not reach would hold the
            // pushed content's one thread for the rest of the run: let go, as the process's end does
            unnamed.PreinstallFavorites.getInstance().finish();
        }
    }

    /** The shadows themselves are registered in robolectric.properties. */
    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.emptyList();
    }
}
