/*
 * Animator listener that clears the container's stored expand animation when its animation ends.
 * Later IntBox events then find null and skip cancelling.
 */
package unnamed;

import android.animation.Animator;
import com.opera.android.startpage.StartPageContainerView;

public final class StartPageLayoutListener extends DefaultEventListener {
    final StartPageContainerView startPage;
    public StartPageLayoutListener(StartPageContainerView startPage) {
        this.startPage = startPage;
    }
    @Override
    public final void onAnimationEnd(Animator transition) {
        StartPageContainerView.clearExpandAnimation(startPage);
    }
}
