/*
 * Receives onStart and onStop as PushedFavoritesManager usage starts and ends.
 */
package unnamed;

public interface PushedLifecycleListener {
    void onStart();
    void onStop();
}
