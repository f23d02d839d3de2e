/*
 * Callbacks and URLs that an account flow gives the login UI: auth and info URLs, token and bind
 * results, and dismissal or failure per platform.
 */
package unnamed;

public interface LoginListener {
	public String getAuthUrl();

	public void onDismissed(String platform);

	public void onTokenReceived(String platform, String token, String openId,
			long expire);
	
	public void onBindResult(String platform, boolean result,
			String session, String primaryPlatform);

	public String getInfoUrl();

	public void onFailed(String platform);
}
