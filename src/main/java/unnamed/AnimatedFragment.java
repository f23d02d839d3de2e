/*
 * Routes each call of this final method to an AnimationDoneEvent on the EventBus. Entering
 * animations report when they end through AnimationEndListener, while exits and entries with no
 * animation report at once.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public abstract class AnimatedFragment extends Fragment {

   @Override
   public final Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Context context = getActivity();
        Animation animation = super.onCreateAnimation(transit, enter, nextAnim);
        // Falls back to loading the nextAnim resource only when the superclass supplies no
        // animation and a resource id is set.
        if (animation == null && nextAnim != 0) {
            animation = AnimationUtils.loadAnimation(context, nextAnim);
        }

        if(enter && animation != null) {
        	animation.setAnimationListener(new AnimationEndListener());
        }
        else {
        	EventBus.post(new AnimationDoneEvent(enter));
        }

        return animation;
    }
}
