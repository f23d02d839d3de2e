/*
 * Checks ExternalUrlHandler's link entry points against a Launcher registered for the main thread
 * on ThreadEventDispatcher. Each handled link posts an IntentHolder, the Launcher records its
 * intent and marks the holder handled when accept is true, and handleLink's result follows that
 * mark. Tests read the single recorded intent to see the action, data and extras a scheme turned
 * into. Other tests check that handleUrl and a wtai link with another authority post nothing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Links a tab does not load itself: which intent mail, phone (wtai, callto) and other schemes
 * become, and when such a link counts as handled.
 */
@RunWith(RobolectricTestRunner.class)
public class ExternalUrlHandlerTest {
    /** Stands where the main activity's launcher does: takes every intent when accepting. */
    @ThreadSubscriber
    public static final class Launcher {
        /**
         * Intents in arrival order; onlyIntent asserts there is exactly one.
         */
        final List<Intent> intents = new ArrayList<>();
        boolean accept = true;

        @Subscribe
        public void launch(IntentHolder holder) {
            intents.add(holder.intent);
            // Because this is an OR-assignment, a holder already marked handled stays handled even
            // when this launcher declines.
            holder.handled |= accept;
        }
    }

    private final Launcher launcher = new Launcher();

    @Before
    public void register() {
        ThreadEventDispatcher.register(launcher, EventThread.Main);
    }

    @After
    public void unregister() {
        // Unregisters by thread, so this test's launcher is not left on Main for the next one.
        ThreadEventDispatcher.unregister(EventThread.Main);
    }

    private Intent onlyIntent() {
        assertEquals(1, launcher.intents.size());
        return launcher.intents.get(0);
    }

    @Test
    public void mailLinkBecomesSendTo() {
        assertTrue(ExternalUrlHandler.handleLink("mailto:ann@example.com"));
        assertEquals(Intent.ACTION_SENDTO, onlyIntent().getAction());
        assertEquals("mailto:ann@example.com", onlyIntent().getDataString());
    }

    @Test
    public void wtaiMakeCallBecomesTelLink() {
        assertTrue(ExternalUrlHandler.handleLink("wtai://wp/mc;5551234"));
        assertEquals("tel:5551234", onlyIntent().getDataString());
    }

    @Test
    public void wtaiMakeCallWithOnlyEmptyArgumentsBecomesBareTelLink() {
        assertTrue(ExternalUrlHandler.handleLink("wtai://wp/mc;;"));
        // Empty arguments add nothing, which leaves tel: with no number.
        assertEquals("tel:", onlyIntent().getDataString());
    }

    @Test
    public void wtaiAddContactFillsPhoneAndName() {
        // ap takes the number and then the name as the phone and name extras; with no third
        // argument there is no notes extra.
        assertTrue(ExternalUrlHandler.handleLink("wtai://wp/ap;5551234;Ann"));
        Intent intent = onlyIntent();
        assertEquals(Intent.ACTION_INSERT, intent.getAction());
        assertEquals("5551234", intent.getStringExtra("phone"));
        assertEquals("Ann", intent.getStringExtra("name"));
        assertFalse(intent.hasExtra("notes"));
    }

    @Test
    public void wtaiWithOtherAuthorityIsNotAWtaiCommand() {
        // Only the wp authority carries wtai commands, so xx is not handled and no intent is
        // posted.
        assertFalse(ExternalUrlHandler.handleUrlWithSource("wtai://xx/mc;5551234", NavigationSource.Link));
        assertTrue(launcher.intents.isEmpty());
    }

    @Test
    public void calltoBecomesTel() {
        assertTrue(ExternalUrlHandler.handleLink("callto:5551234"));
        assertEquals("tel:5551234", onlyIntent().getDataString());
    }

    @Test
    public void otherSchemeIsOfferedAsABrowsableViewIntent() {
        assertTrue(ExternalUrlHandler.handleLink("market://details?id=example.app"));
        Intent intent = onlyIntent();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void intentLinkCannotNameTheComponent() {
        // A page must not pick which activity runs: the system resolves the intent instead.
        ExternalUrlHandler.handleLink(
                "intent://scan/#Intent;scheme=zxing;component=example.app/.Private;end");
        Intent intent = onlyIntent();
        assertNull(intent.getComponent());
        assertEquals("zxing://scan/", intent.getDataString());
    }

    @Test
    public void linkNoAppTakesIsNotHandled() {
        launcher.accept = false;
        // With the launcher declining, the holder stays unhandled and handleLink returns false.
        assertFalse(ExternalUrlHandler.handleLink("market://details?id=example.app"));
    }

    @Test
    public void mailPhoneAndCalltoLinksAreTakenWithoutIntent() {
        // handleUrl only tells whether a link leaves the browser; it starts nothing.
        assertTrue(ExternalUrlHandler.handleUrl(" MAILTO:ann@example.com "));
        assertTrue(ExternalUrlHandler.handleUrl("callto:5551234"));
        // A string without a scheme is not an external link.
        assertFalse(ExternalUrlHandler.handleUrl("no scheme"));
        assertTrue(launcher.intents.isEmpty());
    }
}
