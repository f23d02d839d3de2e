package unnamed;

import android.support.v4.app.FragmentManager;

/**
 * Base class for options with enabled and persistent flags. Subclasses apply themselves to a
 * FragmentManager.
 */
public abstract class SessionOption {
    public final boolean enabled;
    public final boolean persistent;

    SessionOption(boolean enabled, boolean persistent) {
        this.enabled = enabled;
        this.persistent = persistent;
    }

    public abstract void applyTo(FragmentManager executor);
}
