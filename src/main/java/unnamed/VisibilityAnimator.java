/*
 * Shows or hides a cell view with animation; isAnimating reports the show flag.
 */
package unnamed;

import android.view.View;

interface VisibilityAnimator {
    void animateVisibility(View view, boolean visible, boolean invertAnim);

    boolean isAnimating();
}
