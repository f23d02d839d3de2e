package unnamed;

/**
 * No-op base for AnimatorListener2, and isActive is false. performPause is final, so subclasses
 * can never react to pauses.
 */
public abstract class DefaultEventListener
    implements AnimatorListener2 {

    public boolean isActive()
    {
        return false;
    }

    @Override
    public void performDismiss(TransitionState transitionstate)
    {
    }

    @Override
    public final void performPause(TransitionState transitionstate)
    {
    }

    @Override
    public void performRestore(TransitionState transitionstate)
    {
    }

    @Override
    public void performShow(TransitionState transitionstate)
    {
    }

    public DefaultEventListener()
    {
    }
}
