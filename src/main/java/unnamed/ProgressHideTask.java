/*
 * Runs the posted reset on the owning animator, which hides the bar and clears its animating flag.
 */
package unnamed;

final class ProgressHideTask
    implements Runnable
{

    final ProgressHideListener listener;

    ProgressHideTask(ProgressHideListener progresshidelistener)
    {
        listener = progresshidelistener;
    }

    @Override
    public final void run()
    {
        listener.owner.reset();
    }
}
