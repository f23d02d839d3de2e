/*
 * Image quality choices, each with an int level from 1 up to 5.
 */
package unnamed;

public enum ImageQuality {
    NO_IMAGES(1),
    LOW(2),
    MEDIUM(3),
    HIGH(4),
    RIDICULOUS(5);

    public final int level;

    ImageQuality(int level) {
        this.level = level;
    }
}
