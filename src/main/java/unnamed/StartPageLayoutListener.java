package unnamed;

import com.opera.android.startpage.StartPageContainerView;

public final class StartPageLayoutListener extends DefaultEventListener {
    final StartPageContainerView startPage;
    public StartPageLayoutListener(StartPageContainerView startPage) {
        this.startPage = startPage;
    }
    /**
     * When the transition stops, the container's expand animation is cleared.
     */
    @Override
    public final void onAnimationStop(TransitionState transition) {
        StartPageContainerView.clearExpandAnimation(startPage);
    }
}
