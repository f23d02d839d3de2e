package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * No-op base for Animator.AnimatorListener, and isActive is false. performPause is final, so subclasses
 * can never react to pauses.
 */
public abstract class DefaultEventListener
    extends AnimatorListenerAdapter {

    public boolean isActive()
    {
        return false;
    }

    public void performDismiss(Animator transitionstate)
    {
    }

    public final void performPause(Animator transitionstate)
    {
    }

    public void performRestore(Animator transitionstate)
    {
    }

    public void performShow(Animator transitionstate)
    {
    }

    public DefaultEventListener()
    {
    }
}
