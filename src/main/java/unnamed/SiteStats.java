/*
 * Holds per-host byte counts for two kinds of statistics, compressed and uncompressed, and derives
 * a saving percentage from them. StatsKind.FIRST and StatsKind.SECOND pick the pair; any other
 * kind yields -1.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Locale;
import java.util.Random;

public final class SiteStats {

    public Bitmap icon;
    public long firstUncompressed;
    public long firstCompressed;
    public String title;
    public final String host;
    long secondCompressed;
    long secondUncompressed;
    private static final int displayType = StatsKind.SECOND;
    private static Random random = new Random();

    SiteStats(final String s) {
        this(s, 0L, 0L, 0L, 0L);
    }

    public SiteStats(final String s, final long secondCompressed, final long secondUncompressed, final long firstCompressed, final long firstUncompressed) {
        host = s;
        this.secondCompressed = secondCompressed;
        this.secondUncompressed = secondUncompressed;
        this.firstCompressed = firstCompressed;
        this.firstUncompressed = firstUncompressed;
    }

    public static SiteStats createRandom(final String s) {
        // Uncompressed is 512..1023 and compressed 100..uncompressed-1, so the result always shows
        // a saving; with i = 600, j falls in 100..599.
        final int i = 512 + random.nextInt(512);
        final int j = 100 + random.nextInt(i - 100);
        return new SiteStats(s, j, i, j, i);
    }

    public final long getCompressed(final int i) {
        return getBytes(i, true);
    }

    /**
     * flag true picks the compressed count, false the uncompressed one.
     */
    public final long getBytes(final int i, final boolean flag) {
        long l;
        if (i == StatsKind.FIRST) {
            l = (flag ? firstCompressed : firstUncompressed);
        } else if (i == StatsKind.SECOND) {
            l = (flag ? secondCompressed : secondUncompressed);
        } else {
            l = -1L;
        }
        return l;
    }

    public final String getHost() {
        return host;
    }

    public final long getUncompressed(final int i) {
        return getBytes(i, false);
    }

    public final long getSavingPercent(final int i) {
        final long compressed = getBytes(i, true);
        final long uncompressed = getBytes(i, false);
        long percent = 0L;
        // Yields 0 when nothing was compressed or compressed exceeds uncompressed; 1000
        // uncompressed and 250 compressed give round(750 * 100 / 1000) = 75.
        if (compressed > 0L) {
            percent = 0L;
            if (uncompressed >= compressed) {
                percent = Math.round(((float) (uncompressed - compressed) * 100F) / (float) uncompressed);
            }
        }
        return percent;
    }

    public final String toString() {
        // Always prints the SECOND kind.
        return String.format(Locale.US, "SiteStats@%d, host %s, compressed %d, uncompressed %d", hashCode(), host, getBytes(displayType, true), getBytes(displayType, false));
    }
}
