/*
 * Intercepts user-action URLs made of a fixed prefix plus a label. It turns the label into an
 * AccountAction and opens the matching login-page flow. Register, login and logout are followed by
 * pageRunnable, which opens the user center.
 */
package unnamed;

import android.text.TextUtils;

public class UserUrlHandler
    implements UrlInterceptor
{

    private static final String TAG;
    private final Runnable pageRunnable = new ShowUserPageRunnable(this);

    public UserUrlHandler()
    {
    }

    @Override
    public final boolean shouldHandle(String s)
    {
        return !TextUtils.isEmpty(s) && s.startsWith("oupeng://user/");
    }

    @Override
    public final boolean shouldHandleLoad(String s)
    {
        boolean flag = false;
        AccountAction accountaction;
        if(s.startsWith("oupeng://user/"))
        {
            // The label is everything after the prefix; an unknown label gives null and the URL is
            // not handled.
            accountaction = AccountAction.fromLabel(s.substring("oupeng://user/".length()));
            if(accountaction != null)
            {
                switch(accountaction)
                {
                case REGISTER:
                    UserAccountManager.getInstance();
                    UserAccountManager.register(pageRunnable);
                    break;

                case LOGIN:
                    UserAccountManager.getInstance();
                    // An already logged-in user goes straight to the user center; otherwise it
                    // opens after the login page closes.
                    UserAccountManager.runIfLoggedIn(pageRunnable);
                    break;

                case LOGOUT:
                    UserAccountManager.getInstance().logout(pageRunnable);
                    break;

                case BINDPHONE:
                    LoginPageManager.showBindPhone(null);
                    break;

                case CHGPWD:
                    LoginPageManager.showChangePassword();
                    break;

                case FINDPWD:
                    LoginPageManager.showFindPassword();
                    break;

                default:
                    break;
                }
                // Any recognized action counts as handled, including one with no case here.
                flag = true;
            }
        }
        return flag;
    }

    static 
    {
        TAG = UserUrlHandler.class.getName();
    }
}
