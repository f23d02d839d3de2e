package unnamed;

/**
 * A view that can be drawn with the current theme's colors or without them.
 */
public interface Themeable {
    void setThemed(boolean themed);
}
