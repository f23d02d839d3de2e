/*
 * One timed interval of a phase, together with the spans that ended inside it. compareTo sorts by
 * self time, largest first; self time is the duration minus the durations of direct children, so
 * 100 ns with children of 30 and 20 gives 50.
 */
package unnamed;

import java.util.Vector;

final class ProfileSpan implements Comparable {
    static final boolean assertionsDisabled = !StartTimeProfiler.class.desiredAssertionStatus();
    long endNanos;
    long startNanos;
    final ProfilePhase phase;
    boolean open = false;
    final Vector children = new Vector();
    String label;

    public ProfileSpan(ProfilePhase phase2) {
        phase = phase2;
    }

    private long getDuration() {
        return endNanos - startNanos;
    }

    private long getSelfDuration() {
        long selfDuration = getDuration();
        for (Object child : children) {
            selfDuration -= ((ProfileSpan) child).getDuration();
        }
        return selfDuration;
    }

    @Override
    public final int compareTo(Object o) {
        ProfileSpan other = (ProfileSpan) o;
        // With assertions on, comparing a span that is still open fails.
        if (ProfileSpan.assertionsDisabled || (!open && !other.open)) {
            long diff = other.getSelfDuration() - getSelfDuration();
            return diff < 0 ? -1 : (diff > 0 ? 1 : 0);
        }
        throw new AssertionError();
    }
}
