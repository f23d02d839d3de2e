/*
 * Tests the invitation-code check in two ways. check() posts the built params through the
 * callback's own client and polls the main looper until the listener answers.
 * VerificationResult.parse is also fed a body that is not a verification answer. StubServers is
 * started before each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import standin.server.StubServers;

/** The invitation check's answers: a network error, an unreadable answer. */
@RunWith(RobolectricTestRunner.class)
public class CodeVerificationCallbackTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A one-element array lets the anonymous listener store the result, while answered tells a
     * null answer apart from no answer at all.
     */
    private final VerificationResult[] result = new VerificationResult[1];
    private boolean answered;

    @Before
    public void setUp() throws Exception {
        StubServers.start();
    }

    private void check(String url, String code) throws InterruptedException {
        CodeVerificationCallback callback = new CodeVerificationCallback(new VerificationListener() {
            @Override
            public void onResult(VerificationResult r) {
                result[0] = r;
                answered = true;
            }
        });
        callback.client.post(url, null, CodeVerificationCallback.buildParams(context, code));
        // This polls up to 300 times at 50 ms, about 15 seconds, idling the main looper each round
        // so callbacks posted there run; on timeout it returns silently, so tests must assert
        // answered themselves.
        for (int i = 0; i < 300 && !answered; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aNetworkErrorGivesNoResult() throws Exception {
        // The test expects a post to port 1 to fail, and the listener to be called with null
        // rather than staying silent.
        check("https://invitecode.browser.example:1/check", "X");
        assertEquals(true, answered);
        assertNull(result[0]);
    }

    @Test
    public void anUnreadableAnswerIsNotValid() {
        // An HTML body yields a result with valid false and reason "invalid", not null or an
        // exception.
        VerificationResult r = VerificationResult.parse("<html>busy</html>");
        assertFalse(r.valid);
        assertEquals("invalid", r.reason);
    }
}
