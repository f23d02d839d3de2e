/*
 * Animator listener that, when its animation ends, first posts BooleanBox(true). It then posts a
 * VisibilityFlag that is true only while the container's scroll lock is off.
 */
package unnamed;

import android.animation.Animator;
import com.opera.android.startpage.StartPageContainerView;

public final class StartPageStateListener extends DefaultEventListener {
    final StartPageContainerView startPage;

    public StartPageStateListener(StartPageContainerView startPage) {
        this.startPage = startPage;
    }

    @Override
    public final void onAnimationEnd(Animator event) {
        EventBus.post(new BooleanBox(true));
        EventBus.post(new VisibilityFlag(!StartPageContainerView.isScrollLocked(startPage)));
    }


}
