/*
 * Registers an EmptyStateListener on the main executor at construction; reset clears the shared
 * screen state to null.
 */
package unnamed;

public class MainScreenController
{
    MainScreenController()
    {
        EventBus.register(new EmptyStateListener(this, (byte)0), ExecutorRole.Main);
    }

    protected void reset()
    {
        AppModule.component.stateHolder.setState((ScreenState) null);
    }
}
