package unnamed;

import static org.junit.Assert.assertFalse;

import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The preinstalled speed dials' content handler, as the content cache's thread calls it. */
@RunWith(RobolectricTestRunner.class)
public class PreinstallFavoritesTest {

    @Test
    public void contentThatFailsToParseIsAnsweredAtOnce() throws Exception {
        // the handler of a process that has loaded no speed dials yet
        Constructor<PreinstallFavorites> made = PreinstallFavorites.class.getDeclaredConstructor();
        made.setAccessible(true);
        PreinstallFavorites favorites = made.newInstance();
        Thread fetch = new Thread(() -> favorites.handle("not a speed dial config".getBytes(StandardCharsets.UTF_8)));
        fetch.setDaemon(true);
        fetch.start();
        fetch.join(5000);
        assertFalse("the content thread goes on", fetch.isAlive());
    }
}
