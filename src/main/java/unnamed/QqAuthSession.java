/*
 * Holds the token, openid and absolute expiry of one "qq" login and reports the outcome to a
 * LoginListener. getAuthUrl builds a token-response authorize URL whose redirect, getRedirectUrl,
 * is the prefix LoginWebFragment watches for. notifySuccess hands the fields to onTokenReceived
 * and notifyFailure calls onFailed, both under "qq". Neither does anything when no listener was
 * given.
 */
package unnamed;

import java.util.Locale;

/**
 * 封装QQ授权需要的信息，并提供必要的方法供LoginWebFragment调用
 * 
 */
public class QqAuthSession {
	private static final String TAG = QqAuthSession.class.getName();

	String accessToken;

	/**
	 * Absolute expiry, expires_in plus auth_time; 0 means it was not set.
	 */
	long expireTime;

	String openId;

	private final LoginListener listener;

	public QqAuthSession(LoginListener listener) {
		this.listener = listener;
	}

	public static String getAuthUrl() {
		return String.format(
				Locale.US,
				"https://openmobile.qq.com/oauth2.0/m_authorize"
						+ "?client_id=%s&response_type=token"
						+ "&scope=%s&redirect_uri=%s",
				"YOUR_QQ_APP_ID",
				"get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,"
						+ "upload_photo,add_share,add_topic,list_album,upload_pic,add_album,"
						+ "set_user_face,get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,"
						+ "match_nick_tips_weibo", getRedirectUrl());
	}

	public static String getRedirectUrl() {
		return "auth://tauth.qq.com/";
	}

	final void notifySuccess() {
		LoginListener ll = listener;

		if (ll != null) {
			ll.onTokenReceived("qq", accessToken, openId, expireTime);
		}
	}

	final void notifyFailure() {
		LoginListener ll = listener;

		if (ll != null) {
			ll.onFailed("qq");
		}
	}
}
