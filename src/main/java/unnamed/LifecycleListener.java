package unnamed;

/**
 * Owner of a layer of the {@link com.opera.android.Dimmer}: the key of the layer, told when the
 * dimmed area is clicked while its layer is on top.
 */
public interface LifecycleListener {
    void onDimmerClick();
}
