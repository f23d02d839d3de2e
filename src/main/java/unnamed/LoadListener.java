package unnamed;

/**
 * Told whether a load finished successfully.
 */
public interface LoadListener {
    void onResult(boolean result);
}
