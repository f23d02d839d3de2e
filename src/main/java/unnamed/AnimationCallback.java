package unnamed;

/**
 * Told by the search animation surface when its overlay is tapped, so that the search view
 * dismisses its suggestions and returns to its resting state.
 */
public interface AnimationCallback {
    void reset();
}
