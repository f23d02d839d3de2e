/*
 * Maps the report names of the user-center UsageEvent2 values to those values, so callers can log
 * a statistic by name alone. trackEvent looks the name up and logs the event under
 * StatCategory.UI. It passes param only when param is not null. A name that is not in the map is
 * ignored.
 */
package unnamed;

import java.util.HashMap;

/**
 * 用户中心相关动作的统计事件注册与提交
 * 
 */
public class LoginStatEvents {
	private static final String TAG = LoginStatEvents.class.getName();
	/**
	 * Filled once in the static block with each event's reportName as the key, so two events
	 * sharing a reportName would keep only the later one.
	 */
	private static final HashMap eventMap = new HashMap();

	static {
		eventMap.put(UsageEvent2.USERCENTER_REG.reportName,
				UsageEvent2.USERCENTER_REG);
		eventMap.put(UsageEvent2.USERCENTER_LOGIN_OUPENG.reportName,
				UsageEvent2.USERCENTER_LOGIN_OUPENG);
		eventMap.put(UsageEvent2.USERCENTER_LOGIN_OTHER.reportName,
				UsageEvent2.USERCENTER_LOGIN_OTHER);
		eventMap.put(UsageEvent2.USERCENTER_FOTO.reportName,
				UsageEvent2.USERCENTER_FOTO);
		eventMap.put(UsageEvent2.USERCENTER_FOTO_CHGED.reportName,
				UsageEvent2.USERCENTER_FOTO_CHGED);
		eventMap.put(UsageEvent2.USERCENTER_INVITE.reportName,
				UsageEvent2.USERCENTER_INVITE);
		eventMap.put(UsageEvent2.USERCENTER_SIGNIN.reportName,
				UsageEvent2.USERCENTER_SIGNIN);
		eventMap.put(UsageEvent2.USERCENTER_EXCHG_HISTORY.reportName,
				UsageEvent2.USERCENTER_EXCHG_HISTORY);
		eventMap.put(UsageEvent2.USERCENTER_GET_SCORE.reportName,
				UsageEvent2.USERCENTER_GET_SCORE);
		eventMap.put(UsageEvent2.HOME_OF_MALL.reportName,
				UsageEvent2.HOME_OF_MALL);
		eventMap.put(UsageEvent2.GOODS_DETAIL.reportName,
				UsageEvent2.GOODS_DETAIL);
		eventMap.put(UsageEvent2.GOODS_REDEEM.reportName,
				UsageEvent2.GOODS_REDEEM);
		eventMap.put(UsageEvent2.PHONE_BIND.reportName,
				UsageEvent2.PHONE_BIND);
		eventMap.put(UsageEvent2.USERCENTER_EXIT.reportName,
				UsageEvent2.USERCENTER_EXIT);
		eventMap.put(UsageEvent2.USERCENTER_EXCHG.reportName,
				UsageEvent2.USERCENTER_EXCHG);
	}

	/**
	 * Example: trackEvent(UsageEvent2.PHONE_BIND.reportName, null) logs PHONE_BIND with no
	 * parameter; an unregistered name does nothing.
	 */
	public static void trackEvent(String eventName, String param) {
		UsageEvent2 e = (UsageEvent2) eventMap.get(eventName);

		if (e != null) {
			if (param != null)
				EventLogger.logEvent(StatCategory.UI, e, param);
			else
				EventLogger.logEvent(StatCategory.UI, e);
		}
	}
}
