package unnamed;

import android.view.View;

/**
 * The app menu as its owner drives it: show, hide, and reset its focus and animation.
 */
public interface FunctionMenuControl {
    void show2(View focusView);

    void hide(Runnable then, boolean animate);

    void clearFocusedView();

    void refreshAnimation();
}
