/*
 * Receives the authorization code from the login UI and exchanges it for tokens. A null code posts
 * a Flags event with the given flag and drops the queued actions. Otherwise one exchange request
 * is sent with AuthCallback2, and authPending keeps a second one from starting.
 */
package unnamed;

final class LoginCallback implements TokenListener {

    final PcsDownloadManager manager;

    LoginCallback(PcsDownloadManager manager1) {
        manager = manager1;
    }

    @Override
    public final void onTokenReceived(String token, boolean flag) {
        if(token == null) {
            EventBus.post(new Flags(false, flag));
            manager.clearState();
            return;
        }

        if(!manager.authPending) {
            manager.authPending = true;
            String url = (new StringBuilder("https://login.example/auth/accesstoken/baidu/?code=")).append(token).toString();
            manager.request(url, HttpMethod.GET, new AuthCallback2(manager));
        }
    }
}
