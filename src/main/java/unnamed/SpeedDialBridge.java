/*
 * JavaScript interface through which the page manages speed dials: adding, removing and listing
 * entries held by the pushed-favorites manager, asking whether a URL exists, and reporting cache
 * updates and errors. Methods that touch favorites or show toasts post their work to the UI thread
 * and answer with a toast or by evaluating a script in the page. getAllSpeedDials, isValidUrl and
 * onError instead run directly on the calling thread.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.opera.base.ThreadUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SpeedDialBridge extends Counter
{
	final SpeedDialFarmPage owner;

	SpeedDialBridge(SpeedDialFarmPage sdfp)
	{
		owner = sdfp;
	}

	@JavascriptInterface
	public final void addSpeedDial(final String title, final String url)
	{
		ThreadUtils.postOnUiThread(new Runnable()
		{

			public final void run()
			{
				// An invalid URL only produces the failure toast; a null title shows as "null"
				// because of String.valueOf.
				if (!isValidUrl(url))
				{
					owner.showToast((new StringBuilder(String.valueOf(title)))
					        .append(" ")
					        .append(owner.context
					                .getString(R.string.invalid_speeddial))
					        .toString());
				}
				else
				{
					// A URL that is already present is not added again, yet the success toast is
					// still shown below.
					if (PushedFavoritesManager.getInstance().findByUrl(url) == null)
					{
						String name = title;
						if (TextUtils.isEmpty(title))
						{
							String host = Uri.parse(url).getHost();
							if (host != null)
								name = host.startsWith("www.") ? host.substring(4) : host;
						}
						PushedFavoritesManager.getInstance().pushFavorite(name, url,
						        (String) null);
						// The stats slot is derived from the root's child count read after the
						// push, so it includes the new entry.
						int id = AppController.instance.stats
						        .slotOf(PushedFavoritesManager.getInstance().getRoot().getChildCount());
						AppController.instance.stats.recordSpeedDialAdded(id, url);
					}
					owner.showToast((new StringBuilder(String.valueOf(title)))
					        .append(" ")
					        .append(owner.context
					                .getString(R.string.speeddial_success_to_add))
					        .toString());
				}
			}
		});
	}

	@JavascriptInterface
	public final String getAllSpeedDials()
	{
		// Returns the collected URLs as a JSON array string, which is "[]" when nothing is
		// collected.
		JSONArray array = new JSONArray();
		// TODO need to return url only?
		PushedFavoritesManager.collectUrls(PushedFavoritesManager.getInstance()
		        .getRoot(), array);
		return array.toString();
	}

	@JavascriptInterface
	public final boolean hasSpeedDial(final String url)
	{
		// The return value is always false; a found URL is reported later by running
		// speedDialAdded with that URL in the page.
		ThreadUtils.postOnUiThread(new Runnable()
		{

			public final void run()
			{
				if (PushedFavoritesManager.getInstance().findByUrl(url) != null) try
				{
					final JSONObject data = new JSONObject();
					data.put(JsonKey.URL.toString(), url);
					owner.runScript(ScriptAction.SPEED_DIAL_ADDED, data);
				} catch (JSONException e)
				{
					return;
				}
				return;
			}
		});
		return false;
	}

	@JavascriptInterface
	public final boolean isValidUrl(String url)
	{
		return UrlUtils.isUrlLike(url);
	}

	@JavascriptInterface
	public final void onCacheUpdated()
	{
		ThreadUtils.postOnUiThread(new Runnable()
		{
			public final void run()
			{
				// Marks the farm as enabled in prefs before broadcasting ENABLED, so readers of
				// isEnabled agree with the event.
				owner.savePref(SpeedDialFarmPage.PREF_ENABLE_KEY, true);
				EventBus.post(new CountHolder(FarmState.ENABLED));
			}

		});
	}

	@JavascriptInterface
	public final void onError(String message)
	{
		// The message is ignored; the flag is read by the network-change and page-finished
		// handlers to decide on reloads and on recording a failed load.
		owner.hasError = true;
	}

	@JavascriptInterface
	public final void removeSpeedDial(final String title, final String url)
	{
		ThreadUtils.postOnUiThread(new Runnable()
		{

			public final void run()
			{
				// Matching entries are gathered into the list first and deleted after the walk.
				// The delete toast is shown even when nothing matched.
				List l = new LinkedList();
				PushedFavoritesManager rsf = PushedFavoritesManager.getInstance();
				TitleCollector ec = new TitleCollector(rsf, url, l);
				rsf.findEntry(ec, rsf.getRoot());
				Iterator iterator = l.iterator();
				do
				{
					if (!iterator.hasNext())
						break;
					Object o = iterator.next();
					rsf.deleteEntry((Bookmark) o);
				} while (true);
				owner.showToast((new StringBuilder(String.valueOf(title)))
				        .append(" ")
				        .append(owner.context
				                .getString(R.string.speeddial_success_to_delete))
				        .toString());
			}
		});
	}
}
