/*
 * Event posted on EventBus that carries the platform, the current session and the listener a web
 * login needs.
 */
package unnamed;

/**
 * 登录请求事件
 * 
 */
public class LoginRequest {
	public final String platform;
	public final String session;
	public final LoginListener listener;

	public LoginRequest(String platform, String session, LoginListener listener) {
		this.platform = platform;
		this.session = session;
		this.listener = listener;
	}
}
