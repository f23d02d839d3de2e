/*
 * Mutable touch point holding a position, a timestamp and its owning TouchEventBatcher, whose run
 * reads the position.
 */
package unnamed;

public final class TouchSample {
    final TouchEventBatcher owner;

    public float posX;
    public float posY;
    public long timestamp;

    public TouchSample(final TouchEventBatcher owner, final float posX, final float posY, final long timestamp) {
        this.owner = owner;
        this.posX = posX;
        this.posY = posY;
        this.timestamp = timestamp;
    }
}
