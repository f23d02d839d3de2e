/*
 * Event-bus subscriber: each VisibilityEvent checks the app component's state holder and, when it
 * holds no state, calls reset on the owning MainScreenController.
 */
package unnamed;

final class EmptyStateListener
{

    final MainScreenController controller;

    private EmptyStateListener(MainScreenController mainscreencontroller)
    {
        controller = mainscreencontroller;
    }

    EmptyStateListener(MainScreenController mainscreencontroller, byte byte0)
    {
        this(mainscreencontroller);
    }

    @Subscribe
    public final void onEvent(VisibilityEvent visibilityevent)
    {
        if (AppModule.component.stateHolder.getState() == null)
        {
            controller.reset();
        }
    }
}
