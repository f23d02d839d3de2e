/*
 * Shows bundled login, register, password and phone-binding web pages from the asset folder in one
 * lazily created fragment. The static entry points store an optional callback and call show, which
 * sets the base URL and then either shows a toast when offline or makes the page visible. The
 * stored callback runs once, the next time the page is hidden. A LoginEvent from the bus hides the
 * page, and onDestroy drops the instance so the next call builds a new one. The fragment registers
 * with its activity as a Suspendable, and suspending it closes it.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.opera.android.OperaMainActivity;

public final class LoginPageManager extends PassportFragment
implements Suspendable
{

    private static boolean initialized = false;
    private static final String BASE_URL;
    private static final String BINDING_URL;
    private static final String GETPASS_URL;
    private static final String INDEX_URL;
    private static final String LOGIN_URL;
    private static final String REG_URL;
    private static final String RESET_PSW_URL;
    private static LoginPageManager instance = null;
    /**
     * Runs once in onHidden and is then cleared; each show entry point overwrites it, so only the
     * latest request's callback survives.
     */
    private Runnable callback;
    /**
     * Returned by shouldAutoLoad; showIndex clears it and nothing shown here sets it back to true
     * for the same instance.
     */
    private boolean autoLoad;

    LoginPageManager()
    {
        super((byte) 0);
        autoLoad = true;
        // Every LoginEvent delivered from then on hides this page through setShowing(false).
        EventBus.register(new LoginEventListener(this), ExecutorRole.Main);
    }

    public static void showLogin(Runnable runnable)
    {
        getInstance().callback = runnable;
        getInstance().show(LOGIN_URL);
    }

    public static void openPage(String s, boolean flag)
    {
        // Relative paths are resolved against the asset folder, so "reg.html" becomes BASE_URL +
        // "reg.html"; anything that already starts with http is used unchanged. A true flag shows
        // the page, and false only loads the URL into it.
        if(!s.startsWith("http"))
            s = BASE_URL + s;
        if(flag)
            getInstance().show(s);
        else
            getInstance().loadUrl(s);
    }

    static void showRegister(Runnable runnable)
    {
        getInstance().callback = runnable;
        getInstance().show(REG_URL);
    }

    public static void setActive(boolean flag)
    {
        if(flag)
            getInstance().activate();
        else
            getInstance().deactivate();
    }

    static void showBindPhone(Runnable runnable)
    {
        getInstance().callback = runnable;
        getInstance().show(BINDING_URL);
    }

    private void show(String s)
    {
        setBaseUrl(s);
        // When offline the page is not shown, but the base URL has already been updated and any
        // callback stored by the caller stays pending.
        if(!DeviceInfo.isNetworkConnected(rootView.getContext()))
            PassportFragment.showToast(rootView.getResources().getString(2131296843));
        else
            setShowing(true);
    }

    static void showChangePassword()
    {
        getInstance().callback = null;
        getInstance().show(RESET_PSW_URL);
    }

    static void showFindPassword()
    {
        getInstance().callback = null;
        getInstance().show(GETPASS_URL);
    }

    public static void showIndex()
    {
        String s = INDEX_URL;
        UserAccountManager.getInstance();
        // A logged-in user gets the gift page instead of the bundled index.
        String s1 = UserAccountManager.isLoggedIn() ? "http://gift.browser.example/" : s;
        getInstance().show(s1);
        // From now on onHidden calls showIndex on every hide.
        getInstance().autoLoad = false;
    }

    private static LoginPageManager getInstance()
    {
        // Created on first use, and again after onDestroy has cleared instance.
        if(instance == null)
            instance = new LoginPageManager();
        return instance;
    }

    @Override
    public final void onDetach()
    {
        ((OperaMainActivity) getActivity()).removeSuspendable(this);
        super.onDetach();
    }

    @Override
    public final void onAttach(Activity parent)
    {
        super.onAttach(parent);
        ((OperaMainActivity) getActivity()).addSuspendable(this);
    }

    @Override
    public final void suspend()
    {
        close();
    }

    @Override
    protected final boolean canLoadUrl(String s)
    {
        // Allows only non-empty URLs that start with http or with the asset base; an https URL
        // passes because it begins with http.
        return !TextUtils.isEmpty(s) && (s.startsWith("http") || s.startsWith(BASE_URL));
    }

    @Override
    public final void resume()
    {
    }

    @Override
    public final void onHidden()
    {
        super.onHidden();
        // Shows the index again after a hide once showIndex has cleared autoLoad.
        if(!autoLoad)
            showIndex();
        if(callback != null)
        {
            callback.run();
            // Cleared after running so that a later hide does not run it again.
            callback = null;
        }
    }

    @Override
    protected final boolean shouldAutoLoad()
    {
        return autoLoad;
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        // Lets getInstance build a fresh fragment, and makes showGiftPage do nothing until that
        // happens.
        instance = null;
    }

    /** Reloads the gift page in the signed-in user's page, if that page exists. */
    static void showGiftPage()
    {
        UserAccountManager.getInstance();
        if(instance != null && UserAccountManager.isLoggedIn())
            instance.loadUrl("http://gift.browser.example/");
    }

    static 
    {
        // Every page constant is this folder plus a file name; openPage and canLoadUrl rely on the
        // same prefix.
        BASE_URL = "file:///android_asset/preinstall/webui/login/";
        REG_URL = (new StringBuilder()).append(BASE_URL).append("reg.html").toString();
        LOGIN_URL = (new StringBuilder()).append(BASE_URL).append("login.html").toString();
        RESET_PSW_URL = (new StringBuilder()).append(BASE_URL).append("reset-psw.html").toString();
        BINDING_URL = (new StringBuilder()).append(BASE_URL).append("binding.html").toString();
        GETPASS_URL = (new StringBuilder()).append(BASE_URL).append("getpass.html").toString();
        INDEX_URL = (new StringBuilder()).append(BASE_URL).append("index.html").toString();
    }

}
