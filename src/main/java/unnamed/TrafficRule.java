/*
 * Maps a byte count to a TrafficCategory by range, picking a random category within the range's
 * index span and recording the count on it.
 */
package unnamed;

import java.util.Random;

enum TrafficRule {

    RULE_1(0L, 5120L, 0, 1),
    RULE_2(5120L, 0x100000L, 1, 2),
    RULE_3(0x100000L, 52428800L, 2, 4),
    RULE_4(52428800L, 0x7fffffffffffffffL, 3, 5);
    private static Random random = new Random();
    private long minBytes;
    private long maxBytes;
    private int minSourceIndex;
    private int maxSourceIndex;
    /**
     * Index table for rules: position 0 is DUMMY through position 4 DRAMA.
     */
    private static final TrafficCategory[] sources;

    private TrafficRule(
            final long minBytes,
            final long maxBytes,
            int minSourceIndex,
            int maxSourceIndex)
    {
        this.minBytes = minBytes;
        this.maxBytes = maxBytes;
        this.minSourceIndex = minSourceIndex;
        this.maxSourceIndex = maxSourceIndex;
    }

    static {
        sources = (new TrafficCategory[] {
            TrafficCategory.DUMMY, TrafficCategory.QQ,
            TrafficCategory.WECHAT_VOICE, TrafficCategory.SONG, TrafficCategory.DRAMA
        });
    }

    static TrafficCategory forSize(final long l) {
        final TrafficRule arr[] = values();
        final int i = arr.length;
        for (int j = 0; j < i; j++) {
            final TrafficRule trafficrule = arr[j];
            // Ranges include the lower bound and exclude the upper one.
            if (trafficrule.minBytes > l || l >= trafficrule.maxBytes) {
                continue;
            }
            // Picks from minSourceIndex up to maxSourceIndex - 1: 2097152 bytes falls in RULE_3
            // and yields index 2 or 3, while RULE_1 always gives index 0.
            int index = trafficrule.minSourceIndex + random.nextInt(trafficrule.maxSourceIndex - trafficrule.minSourceIndex);
            final TrafficCategory category = sources[index];
            category.bytesSeen = l;
            return category;
        }
        // Reached only by a negative count or Long.MAX_VALUE, which no range covers.
        TrafficCategory fallback;
        fallback = TrafficCategory.DUMMY;
        fallback.bytesSeen = l;
        return fallback;
    }
}
