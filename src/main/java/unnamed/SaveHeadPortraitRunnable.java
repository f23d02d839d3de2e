/*
 * Runs UserAccountManager.saveHeadPortrait; setHeadPortraitUrl starts it on a new thread so the
 * download stays off the caller's thread.
 */
package unnamed;

final class SaveHeadPortraitRunnable
    implements Runnable
{

    final UserAccountManager owner;

    SaveHeadPortraitRunnable(UserAccountManager usermanager)
    {
        owner = usermanager;
    }

    public final void run()
    {
        owner.saveHeadPortrait();
    }
}
