/*
 * Singleton that holds the loaded filter list and decides whether a request should be blocked.
 * loadFromFile, or handle() for downloaded bytes, feeds an XML manifest to parseFilterList. When
 * installing, parseFilterList extracts the "filterlist" resource. If filtering is enabled, it then
 * builds an AdFilterList from adfilter.lst. shouldBlock checks exception rules before block rules,
 * caches each verdict, and counts blocks to trigger a one-time toast and a periodic dialog. Bit 0
 * of settingsFlags, read by loadSettings, gates loading and blocking.
 */
package unnamed;

import android.content.SharedPreferences;
import android.net.Uri;

import com.opera.android.settings.SettingsManager;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class AdFilterManager implements PayloadHandler
{
	public int blockedCount;
	public AdFilterList filter;
	public long lastNotifyTime;
	/**
	 * Set at construction and after each extraction; cleared only once a list is built.
	 * FilterLoadTask loads from file only while it is true.
	 */
	boolean needsReload;
	private int settingsFlags;

	static AdFilterManager instance;

	private AdFilterManager()
	{
		super();
		needsReload = true;
		// The listener rereads the settings and schedules a load whenever the ad-filter setting
		// changes.
		EventBus.register(new SettingsChangeListener(this, (byte) 0));
	}

	public static AdFilterManager getInstance()
	{
		return instance;
	}

	private boolean parseFilterList(InputStream inputStream, boolean install)
	{
		boolean success = true;
		XmlPullParser xmlPullParser;
		try
		{
			xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
			xmlPullParser.setInput(inputStream, "UTF-8");
			// The XmlPullParser event codes are 0 for START_DOCUMENT, 2 for START_TAG and 3 for
			// END_TAG; the root tag must be named after PageType.AD_FILTER.
			xmlPullParser.require(0, null, null);
			xmlPullParser.next();
			xmlPullParser.require(2, null, PageType.AD_FILTER.toString());
			do
			{
				xmlPullParser.next();
				if(xmlPullParser.getEventType() == 2 && "Resource".equals(xmlPullParser.getName()) &&
				"filterlist".equals(xmlPullParser.getAttributeValue(null, "name")))
				{
					String resourceFileName = xmlPullParser.getAttributeValue(null, "fileName");
					// When install is false, the resource name is read but nothing is extracted;
					// the adfilter.lst already on disk is used.
					if(install)
					{
						File resourceFile = ContentCache.getInstance().getResourceFile(PageType.AD_FILTER, resourceFileName);
						File fileDir = ContentCache.getInstance().getDir(PageType.AD_FILTER);
						CommonUtils.extractToDirectory(resourceFile, fileDir, false, true);
						needsReload = true;
					}
				}
			}
			while(!"Resource".equals(xmlPullParser.getName()) || xmlPullParser.getEventType() != 3);

			// When filtering is disabled, the manifest is still walked, but no list is built and
			// needsReload stays as it was.
			if(isEnabled()) {
				File file = new File(ContentCache.getInstance().getDir(PageType.AD_FILTER), "adfilter.lst");
				filter = new AdFilterList(new FileInputStream(file));
				needsReload = false;
			}
		}
		catch(Exception ex) {
			// Any exception, from the parser or from opening adfilter.lst, gives false and leaves
			// the previous filter in place.
			success = false;
		}


		return success;
	}


	final boolean loadFromFile()
	{
		boolean install = false;
		FileInputStream inputStream = null;
		// Installs only when no content file exists yet and installing from assets succeeds; that
		// result tells parseFilterList to extract the list.
		if(!ContentCache.getInstance().getContentFile(PageType.AD_FILTER).isFile() && ContentCache.getInstance().installFromAssets
		        (PageType.AD_FILTER))
		{
			install = true;
		}

		try
		{
			inputStream = ContentCache.getInstance().openContent(PageType.AD_FILTER);
			return parseFilterList(inputStream, install);
		}
		catch(Exception ex) {
			return false;
		}
		finally
		{
			IoUtils.closeAll(new Closeable[] {
			    inputStream
			});
		}

	}

	public final boolean shouldBlock(String cache, int typeMask, String domain, boolean thirdParty)
	{
		boolean blocked = false;
		if(isEnabled() && filter != null) {
			AdFilterList filter = this.filter;
			final String cacheKey = cache + " " + typeMask + " " + domain + " " + thirdParty;
			Boolean cached = (Boolean) filter.cache.get(cacheKey);
			boolean matched;
			if (cached != null) {
				matched = cached;
			} else {
				final String host = Uri.parse(cache).getHost();
				// Exceptions are checked first, so a matching exception overrides a block. The
				// hasKey guard is needed because matches reads the rule list for the host without
				// a null check. Only rules filed under exactly the request's host are consulted.
				if (filter.exceptionRules.hasKey(host) && filter.exceptionRules.matches(host, cache, typeMask, domain, thirdParty)) {
					matched = false;
				} else if (filter.blockRules.hasKey(host) && filter.blockRules.matches(host, cache, typeMask, domain, thirdParty)) {
					matched = true;
				} else {
					matched = false;
				}
				filter.cache.put(cacheKey, matched);
			}

			// Counting also happens on cache hits, so each repeated request for the same resource
			// adds to blockedCount.
			if (matched) {
				++blockedCount;
				SharedPreferences sharedPreferences = DeviceInfo2.getAppContext().getSharedPreferences("adfilter_manager", 0);
				// The preference makes the toast appear only for the first block ever recorded.
				if (sharedPreferences.getBoolean("is_first_time_block", true)) {
					DeviceInfo2.getMainActivity().runOnUiThread(new BlockedToast(this));
					SharedPreferences.Editor editor  = sharedPreferences.edit();
					editor.putBoolean("is_first_time_block", false);
					editor.apply();
				}

	            long l = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
	            // The dialog fires when the count is a multiple of 50 and at least 2592000 seconds
	            // (30 days) have passed since the last notice, or no notice has been given yet.
	            // For example, a count of 100 with the last notice 31 days ago shows it.
	            if(blockedCount != 0 && blockedCount % 50 == 0 && (lastNotifyTime == 0L || l - lastNotifyTime >= 2592000L))
	            {
	                lastNotifyTime = l;
	                SharedPreferences.Editor editor = DeviceInfo2.getAppContext().getSharedPreferences("adfilter_manager", 0).edit();
	                editor.putLong("last_ad_notify_time", l);
	                editor.apply();
	                DeviceInfo2.getMainActivity().runOnUiThread(new BlockedCountDialog(this));
	            }

	            blocked = true;
	        }
		}

		return blocked;
	}

	public final boolean shouldBlockUrl(String s, String s1, boolean flag)
	{
		// typeOption("all") is -1, with every bit set, so a rule of any type can match.
		return shouldBlock(s, FilterRule.typeOption("all"), s1, flag);
	}

	static
	{
		// Created when the class initializes, so getInstance never returns null.
		instance = new AdFilterManager();
	}

	@Override
	public final boolean handle(byte[] bytes)
	{
		// Locks the same object as FilterLoadTask, so a payload parse and a file load never run at
		// the same time.
		synchronized (instance)
		{
			return parseFilterList(new ByteArrayInputStream(bytes), true);
		}
	}

	public final boolean isEnabled()
	{
		return (settingsFlags & 0x1) > 0;
	}

	public final void loadSettings()
	{
		settingsFlags = SettingsManager.getInstance().getIntValue("ad_filter_webpage_ads_and_block_popups");
	}

	public final void scheduleLoad()
	{
		// Queues a load only when filtering is on and no list has been built since the last
		// extraction.
		if(isEnabled() && needsReload)
			TaskScheduler.getInstance().enqueue(new ScheduleLoadTask(this, StartupTaskType.ScheduleLoadingAdfiler));
	}
}
