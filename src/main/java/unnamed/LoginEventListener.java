/*
 * Hides the login page whenever a LoginEvent is delivered; LoginPageManager registers one of these
 * on the main executor when it is built.
 */
package unnamed;

final class LoginEventListener
{

    final LoginPageManager owner;
    @Subscribe
    public final void onEvent(LoginEvent loginevent)
    {
        owner.setShowing(false);
    }

    LoginEventListener(LoginPageManager loginpagemanager)
    {
        owner = loginpagemanager;
    }
}
