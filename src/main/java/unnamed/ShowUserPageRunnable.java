/*
 * Posts an OpenUserCenterEvent; UserUrlHandler passes it as the follow-up step for register, login
 * and logout actions.
 */
package unnamed;

final class ShowUserPageRunnable
    implements Runnable
{

    final UserUrlHandler owner;

    ShowUserPageRunnable(UserUrlHandler userurlhandler)
    {
        owner = userurlhandler;
    }

    public final void run()
    {
        EventBus.post(new OpenUserCenterEvent());
    }
}
