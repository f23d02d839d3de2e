/*
 * MopSystemInfo subclass kept as a lazily created singleton; it supplies the referrer,
 * special-link handling, network codes and display metrics. init creates the instance and
 * registers a single ReferrerEventHandler on the main executor, which keeps the referrer and
 * network flags current. getMCC and getMNC read the telephony service through the context given to
 * setContext, so they return 0 until it is called.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.opera.android.mop.MopSystemInfo;
import com.opera.android.settings.SettingsManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ReferrerSystemInfo extends MopSystemInfo {

	static ReferrerSystemInfo instance;
	private static Context appContext;
	private static ReferrerEventHandler listener;
	private static ExternalLinkHandler linkHandler = null;
	

	public static void init() {
		if (instance == null) {
			instance = new ReferrerSystemInfo();
		}
		// Repeated init calls reuse the listener, so it is registered at most once.
		if (listener == null) {
			listener = new ReferrerEventHandler();
			EventBus.register(listener, ExecutorRole.Main);
		}
	}
	
	public static void setContext(Context context) {
		appContext = context;
		final NetworkState2 current = NetworkState2.fromContext(context);
		b(current.hasNetworkInfo, current.available, current.connected, current.mobile);
	}

	public static void setLinkHandler(ExternalLinkHandler handler) {
		linkHandler = handler;
	}
	
	public static ReferrerSystemInfo getInstance() {
		if (instance == null) {
			init();
		}
		return instance;
	}
	
	static native void b(boolean hasNetworkInfo, boolean available, boolean connected, boolean mobile);
	
	static String buildReferrer() {
		String referrer = "";
		
		// UTF-8 is a required charset, so the UnsupportedEncodingException branch is not expected
		// to run.
		try {
			referrer = URLDecoder.decode(SettingsManager.getInstance().getStringValue("install_referrer"), "UTF-8");
			referrer = referrer.replace("utm_source", "");
			referrer = referrer.replace("utm_campaign", "");
			referrer = referrer.replace("utm_medium", "");
			referrer = referrer.replace("", "utmctr");
			referrer = referrer.replace("utm_content", "utmcct");
		} catch (UnsupportedEncodingException e) {
			assert(false);
		}
		
		return referrer;
	}
	
	public ReferrerSystemInfo() {
		super();
		SetReferrer(buildReferrer());
	}

	@Override
	public boolean handleSpecialLink(String url) {
		// The registered handler is asked only while an instance and an active viewport exist;
		// otherwise, or when it declines, ExternalUrlHandler decides.
		if (instance != null &&
			linkHandler != null &&
			ObmlViewport.getActive() != null &&
			linkHandler.shouldHandle(ObmlViewport.getActive(), url)) {
			return true;
		}
		
		return ExternalUrlHandler.handleLink(url);
	}
	
	@Override
	public int getMCC() {
		int mcc = 0;
		try {
			TelephonyManager tel = (TelephonyManager) appContext
				.getSystemService(Context.TELEPHONY_SERVICE);
			// An operator string such as 310260 splits into MCC 310 and MNC 260; a missing
			// context, a short string or non-digits end in the catch and give 0.
			String networkOperator = tel.getNetworkOperator();
			// first three chars are MCC
			mcc = Integer.parseInt(networkOperator.substring(0, 3));
		} catch (Throwable ex) {
		}
		return mcc;
	}

	@Override
	public int getMNC() {
		int mnc = 0;
		try {
			TelephonyManager tel = (TelephonyManager) appContext
				.getSystemService(Context.TELEPHONY_SERVICE);
			String networkOperator = tel.getNetworkOperator();
			// MNC is everything after the MCC
			mnc = Integer.parseInt(networkOperator.substring(3));
		} catch (Throwable e) {
		}
		return mnc;
	}
	
	@Override
	public int getScreenDpiX() {
		// The casts truncate fractional dpi values.
		return (int) DisplayUtils.getDpiX();
	}

	@Override
	public int getScreenDpiY() {
		return (int) DisplayUtils.getDpiY();
	}

	@Override
	public int getScreenHeight() {
		return DisplayUtils.getDisplaySize().y;
	}

	@Override
	public int getScreenWidth() {
		return DisplayUtils.getDisplaySize().x;
	}

	@Override
	public boolean isTablet() {
		return CommonUtils.isTablet();
	}
	
}
