package unnamed;

/**
 * State shared between the browser and its helper process.
 */
public final class SharedState {
}
