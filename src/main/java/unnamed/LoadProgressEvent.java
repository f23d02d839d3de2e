package unnamed;

import android.widget.TextView;

/**
 * Updates the progress text of the browser fragment.
 */
public final class LoadProgressEvent {
    public final boolean tab;
    public final TextView progress;

    public LoadProgressEvent(boolean tab, TextView progress) {
        this.tab = tab;
        this.progress = progress;
    }
}
