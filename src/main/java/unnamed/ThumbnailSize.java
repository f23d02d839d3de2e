package unnamed;

/**
 * Requested thumbnail size and decode sample size of a speed dial range.
 */
public final class ThumbnailSize {
    public final int width;
    public final int height;
    public final int sampleSize;

    public ThumbnailSize(int width, int height, int sampleSize) {
        this.width = width;
        this.height = height;
        this.sampleSize = sampleSize;
    }
}
