package unnamed;

import android.view.View;

/**
 * A part of the UI that hands out its root view.
 */
public interface ViewComponent {
    View getView();
}
