package unnamed;

final class ProgressEndListener2 extends DefaultEventListener {

    final ProgressBarAnimator owner;

    ProgressEndListener2(ProgressBarAnimator progressbaranimator)
    {
        super();
        owner = progressbaranimator;
    }

    @Override
    public final void onStop(TransitionState transitionstate)
    {
        if (!owner.animating)
        {
            owner.animateSlowly();
        }
    }
}
