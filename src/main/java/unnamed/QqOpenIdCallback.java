/*
 * Completes a "qq" login whose redirect lacked an openid. The first "{" to last "}" span of the
 * response is parsed as JSON and its "openid" is stored. A found openid triggers notifySuccess; no
 * match, a parse error or a request failure triggers notifyFailure.
 */
package unnamed;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

final class QqOpenIdCallback implements ResultCallback {
	final QqAuthSession session;

	QqOpenIdCallback(QqAuthSession session) {
		this.session = session;
	}

	@Override
	public final void onSuccess(Object result) {
		String raw = (String) result;
		String match = "\\{.+\\}";

		try {
			Matcher m = Pattern.compile(match).matcher(raw);
			if (m.find()) {
				String content = m.group(0);
				JSONObject o = new JSONObject(content);
				session.openId = o.getString("openid");
			}
		} catch (Exception e) {
			session.openId = "";
		}

		if (!TextUtils.isEmpty(session.openId)) {
			session.notifySuccess();
		} else {
			session.notifyFailure();
		}
	}

	@Override
	public final void onFailure(Exception e) {
		session.notifyFailure();
	}
}
