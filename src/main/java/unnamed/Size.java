package unnamed;

/**
 * Immutable width and height pair; both fields are final and package-visible.
 */
public final class Size {
    final int width;
    final int height;

    public Size(int width, int height) {
        super();
        this.width = width;
        this.height = height;
    }
}
