/*
 * Records nested begin and end calls on each thread while enabled, building a tree of
 * ProfileSpans. Each thread gets its own profiler, which holds a stack of open spans, the spans
 * that had no parent, and every finished span. begin and end must nest like brackets on the same
 * thread; an end that does not match the innermost open phase is logged with the current stack and
 * changes nothing.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

public class StartTimeProfiler {
    private static final boolean assertionsDisabled = !StartTimeProfiler.class.desiredAssertionStatus();
    /**
     * Keyed by Thread; begin and end touch only the current thread's profiler.
     */
    private static Hashtable threadProfilers = new Hashtable();
    private static boolean enabled;
    private final Stack openSpans = new Stack();
    private final Vector finishedSpans = new Vector();
    private final Vector rootSpans = new Vector();
    private final Thread thread;

    private StartTimeProfiler(Thread thread2) {
        thread = thread2;
    }

    public static void begin(ProfilePhase phase) {
        if (enabled) {
            Thread thread2 = Thread.currentThread();
            StartTimeProfiler profiler = (StartTimeProfiler) threadProfilers.get(thread2);
            if (profiler == null) {
                profiler = new StartTimeProfiler(thread2);
                threadProfilers.put(thread2, profiler);
            }
            ProfileSpan span = new ProfileSpan(phase);
            if (!ProfileSpan.assertionsDisabled && span.open) {
                throw new AssertionError();
            }
            span.startNanos = System.nanoTime();
            span.open = true;
            // A span becomes a root when nothing is open on this thread; otherwise it is linked to
            // its parent only when it ends.
            ProfileSpan currentSpan = !profiler.openSpans.empty() ? (ProfileSpan) profiler.openSpans.peek() : null;
            profiler.openSpans.push(span);
            if (currentSpan == null) {
                profiler.rootSpans.add(span);
            }
        }
    }

    public static void end(ProfilePhase phase) {
        if (enabled) {
            Thread thread2 = Thread.currentThread();
            StartTimeProfiler profiler = (StartTimeProfiler) threadProfilers.get(thread2);
            // end needs an earlier begin on the same thread, because begin is what creates the
            // profiler.
            if (assertionsDisabled || profiler != null) {
                profiler.endSpan(phase);
                return;
            }
            throw new AssertionError();
        }
    }

    private void endSpan(ProfilePhase phase) {
        // The unmatched span stays on the stack, so ends for outer phases also fail to match until
        // this span is ended.
        if (openSpans.empty() || ((ProfileSpan) openSpans.peek()).phase != phase) {
            Logger.logError("StartTimeProfiler", "end " + phase.label + " before begin it, current stack: ");
            for (Object open : openSpans) {
                ProfileSpan span = (ProfileSpan) open;
                Logger.logError("StartTimeProfiler", span.phase.label);
            }
        } else {
            ProfileSpan span2 = (ProfileSpan) openSpans.pop();
            if (!assertionsDisabled && span2.phase != phase) {
                throw new AssertionError();
            } else if (ProfileSpan.assertionsDisabled || span2.open) {
                span2.label = null;
                span2.endNanos = System.nanoTime();
                span2.open = false;
                finishedSpans.add(span2);
                // The finished span joins the enclosing open span's children, and ProfileSpan
                // subtracts those children when it computes self time.
                if (!openSpans.empty()) {
                    ((ProfileSpan) openSpans.peek()).children.add(span2);
                }
            } else {
                throw new AssertionError();
            }
        }
    }

}
