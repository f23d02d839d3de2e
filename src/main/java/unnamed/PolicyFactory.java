/*
 * Turns a PolicyType and a number into a FetchCondition that the pushed content cache checks
 * before fetching. TIMEOUT and INTERVAL read the number as seconds, and RETRY_COUNT reads it as a
 * count. Interval and RetryCount share a one-second grace window: once a check passes, every check
 * within the next 1000 ms passes too, so several page types checked together count as one round.
 */
package unnamed;

import android.os.SystemClock;

/**
 * Makes the {@link FetchCondition}s of the pushed content cache. One condition may serve several
 * page types: checks made within one second of an allowed round count as that same round.
 */
public final class PolicyFactory {
    private static final long ROUND_MILLIS = 1000L;

    private PolicyFactory() {
    }

    /** A condition of the given {@link PolicyType}; value is seconds or a count. */
    public static FetchCondition create(int type, long value) {
        switch (type) {
            case PolicyType.TIMEOUT:
                // For example, 30 gives 30000 ms.
                return new Timeout(value * 1000L);
            case PolicyType.INTERVAL:
                return new Interval(value * 1000L);
            case PolicyType.RETRY_COUNT:
                return new RetryCount(value);
            default:
                throw new IllegalArgumentException("unknown policy type " + type);
        }
    }

    private static final class Timeout implements FetchCondition {
        /**
         * The clock starts when create() builds the condition, not at the first isMet.
         */
        private final long start = SystemClock.elapsedRealtime();
        private final long delay;

        Timeout(long delay) {
            this.delay = delay;
        }

        @Override
        public boolean isMet() {
            return SystemClock.elapsedRealtime() - this.start >= this.delay;
        }
    }

    private static final class Interval implements FetchCondition {
        private final long interval;
        /**
         * A value of -1 means no round has started yet, so the first check always passes.
         */
        private long roundStart = -1L;

        Interval(long interval) {
            this.interval = interval;
        }

        @Override
        public synchronized boolean isMet() {
            long now = SystemClock.elapsedRealtime();
            if (this.roundStart >= 0 && now - this.roundStart < ROUND_MILLIS) {
                return true;
            }
            // With a 60 s interval: a check at 0 s passes and starts a round, 0.5 s passes in the
            // same round, 30 s fails, and 60 s passes and starts a new round.
            if (this.roundStart < 0 || now - this.roundStart >= this.interval) {
                this.roundStart = now;
                return true;
            }
            return false;
        }
    }

    private static final class RetryCount implements FetchCondition {
        private final long maxRounds;
        private long rounds;
        private long roundStart = -1L;

        RetryCount(long maxRounds) {
            this.maxRounds = maxRounds;
        }

        @Override
        public synchronized boolean isMet() {
            long now = SystemClock.elapsedRealtime();
            if (this.roundStart >= 0 && now - this.roundStart < ROUND_MILLIS) {
                return true;
            }
            // This limit is checked after the grace window, so other page types in the last round
            // still pass. With maxRounds 2, checks at 0, 0.4, 5 and 10 s give true, true, true,
            // false. With maxRounds 0, no check ever passes.
            if (this.rounds >= this.maxRounds) {
                return false;
            }
            this.rounds++;
            this.roundStart = now;
            return true;
        }
    }
}
