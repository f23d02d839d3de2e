package unnamed;

/**
 * Result of a speed dial grid hit test: the cell position and the HitZone of the cell that was
 * hit. Both fields are final and package-visible.
 */
public final class Size {
    final int position;
    final int zone;

    public Size(int position, int zone) {
        super();
        this.position = position;
        this.zone = zone;
    }
}
