/*
 * Checks the static EventBus: an event reaches every @Subscribe method whose parameter type it is
 * an instance of, including methods the subscriber inherits, and the role given at registration
 * decides which thread the handlers run on. Subscribers are registered through the register
 * helper, which remembers each one so unregisterAll can remove it after the test. Background posts
 * go through postFromBackground, which joins its thread, so results are read only after the post
 * has returned. Main-role deliveries posted from another thread wait in the main looper until
 * ShadowLooper.idleMainLooper runs them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The event bus: delivery by parameter type, the threads handlers run on, registering and unregistering. */
@RunWith(RobolectricTestRunner.class)
public class EventBusTest {
    static class Base {
    }

    static class Sub extends Base {
    }

    static class Recorder {
        /**
         * Handler calls in order, each tagged with its handler and, for onBase, with the event's
         * class.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * The thread each onBase call ran on, used by the threading tests.
         */
        final List<Thread> threads = new ArrayList<>();

        @Subscribe
        public void onBase(Base event) {
            calls.add("base:" + event.getClass().getSimpleName());
            threads.add(Thread.currentThread());
        }

        @Subscribe
        public void onSub(Sub event) {
            calls.add("sub");
        }

        /**
         * It has the same signature as onBase but no annotation, so the bus must not call it; no
         * test ever sees "unannotated".
         */
        public void notAnnotated(Base event) {
            calls.add("unannotated");
        }
    }

    /** Handlers declared on a superclass of the registered object. */
    static class DerivedRecorder extends Recorder {
    }

    private final List<Object> registered = new ArrayList<>();

    /**
     * Returns the subscriber so a test can register it and keep it in one step; a null role means
     * no role.
     */
    private <T> T register(T subscriber, ExecutorRole role) {
        EventBus.register(subscriber, role);
        registered.add(subscriber);
        return subscriber;
    }

    @After
    public void unregisterAll() {
        // The bus is static: leave nothing registered for the next test.
        for (Object subscriber : registered) {
            EventBus.unregister(subscriber);
        }
    }

    private static void postFromBackground(final Object event) throws InterruptedException {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                EventBus.post(event);
            }
        });
        thread.start();
        // Joining makes the post finish before the test goes on, so any delivery made on the
        // posting thread has already happened.
        thread.join();
    }

    @Test
    public void subclassEventReachesHandlersOfItsOwnTypeAndOfItsSupertype() {
        Recorder recorder = register(new Recorder(), null);
        EventBus.post(new Sub());
        // A Sub is also a Base, so both onBase and onSub run, giving two calls.
        assertEquals(2, recorder.calls.size());
        assertTrue(recorder.calls.contains("base:Sub"));
        assertTrue(recorder.calls.contains("sub"));
    }

    @Test
    public void supertypeEventDoesNotReachSubtypeHandler() {
        Recorder recorder = register(new Recorder(), null);
        EventBus.post(new Base());
        assertEquals(List.of("base:Base"), recorder.calls);
    }

    @Test
    public void unrelatedEventReachesNoHandler() {
        Recorder recorder = register(new Recorder(), null);
        // A String matches neither handler's parameter type.
        EventBus.post("text");
        assertTrue(recorder.calls.isEmpty());
    }

    @Test
    public void handlersDeclaredOnASuperclassAreFound() {
        Recorder recorder = register(new DerivedRecorder(), null);
        EventBus.post(new Base());
        assertEquals(List.of("base:Base"), recorder.calls);
    }

    @Test
    public void registeringTwiceDeliversOnce() {
        Recorder recorder = register(new Recorder(), null);
        // The second registration adds no second delivery: one post still gives one call.
        EventBus.register(recorder);
        EventBus.post(new Base());
        assertEquals(1, recorder.calls.size());
    }

    @Test
    public void withoutRoleHandlerRunsAtOnceOnThePostingThread() throws Exception {
        Recorder recorder = register(new Recorder(), null);
        postFromBackground(new Base());
        assertEquals(1, recorder.calls.size());
        // With no role, the handler ran inside post on the background thread, not on the main
        // thread.
        assertNotSame(Looper.getMainLooper().getThread(), recorder.threads.get(0));
    }

    @Test
    public void mainRoleFromBackgroundThreadWaitsForTheMainLooper() throws Exception {
        Recorder recorder = register(new Recorder(), ExecutorRole.Main);
        postFromBackground(new Base());
        // The list is still empty after the background post returned, because the delivery waits
        // in the main looper.
        assertTrue(recorder.calls.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals(1, recorder.calls.size());
        assertSame(Looper.getMainLooper().getThread(), recorder.threads.get(0));
    }

    @Test
    public void mainRolePostedOnMainThreadIsDeliveredAtOnce() {
        Recorder recorder = register(new Recorder(), ExecutorRole.Main);
        EventBus.post(new Base());
        // Posted from the test thread, which Robolectric runs as the main thread, the handler runs
        // at once without idling the looper.
        assertEquals(1, recorder.calls.size());
    }

    @Test
    public void unregisteredSubscriberGetsNothing() {
        Recorder recorder = register(new Recorder(), null);
        EventBus.unregister(recorder);
        EventBus.post(new Base());
        assertTrue(recorder.calls.isEmpty());
    }

    @Test
    public void eventQueuedForMainIsDroppedWhenUnregisteredBeforeItRuns() throws Exception {
        Recorder recorder = register(new Recorder(), ExecutorRole.Main);
        postFromBackground(new Base());
        // Unregistering between the queued post and its run must drop the delivery.
        EventBus.unregister(recorder);
        ShadowLooper.idleMainLooper();
        assertTrue(recorder.calls.isEmpty());
    }

    @Test
    public void handlerExceptionReachesThePosterUnwrapped() {
        register(new Object() {
            @Subscribe
            public void onBase(Base event) {
                throw new IllegalStateException("handler failed");
            }
        }, null);
        try {
            EventBus.post(new Base());
            // Reached only if post swallowed the handler's exception.
            fail();
        } catch (IllegalStateException e) {
            // The handler's own exception arrives, not a reflection wrapper around it.
            assertEquals("handler failed", e.getMessage());
        }
    }
}
