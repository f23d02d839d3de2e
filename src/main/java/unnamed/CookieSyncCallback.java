/*
 * Callback passed to SyncSecurity.send during logout: it supplies the account's cookie, read
 * lazily from settings by UserAccountManager.getCookie, and ignores whatever result comes back.
 */
package unnamed;

import org.json.JSONObject;

final class CookieSyncCallback
    implements CookieCallback
{

    final UserAccountManager owner;

    CookieSyncCallback(UserAccountManager usermanager)
    {
        owner = usermanager;
    }

    @Override
    public final String getCookie()
    {
        return owner.getCookie();
    }

    @Override
    public final void onResult(int i, JSONObject jsonobject)
    {
    }

    @Override
    public final String getAccessToken()
    {
        return "";
    }
}
