/*
 * Decides whether a URL should leave normal page loading and be handled elsewhere. handleUrl is a
 * quick test that answers true for the mailto, wtai and callto schemes or when a registered
 * interceptor's shouldHandle agrees. handleUrlWithSource acts on the URL: it asks the
 * interceptors' shouldHandleLoad first, then turns mailto, wtai, action and callto URLs into
 * intents or UI-thread tasks. handleLink also tries the URL as an intent URI, and every intent is
 * dispatched by posting an IntentHolder and reading back its handled flag.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

import com.opera.base.ThreadUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExternalUrlHandler
{
	/**
	 * Interceptors are asked in the order they were registered, and the first one that claims a
	 * URL wins. This static list is shared by every caller.
	 */
	private static ArrayList handlers=new ArrayList();

	public ExternalUrlHandler()
	{
	}

	public static void registerHandler(UrlInterceptor interceptor)
	{
		handlers.add(interceptor);
	}

	private static boolean handleIntent(Intent intent)
	{
		// The answer is read from holder.handled as soon as post returns.
		IntentHolder holder = new IntentHolder(intent);
		ThreadEventDispatcher.post(holder);
		return holder.handled;
	}

	public static boolean handleUrl(String urlWithWhitespace)
	{
		if (urlWithWhitespace == null)
		{
			return false;
		} else
		{
			// The scheme comes from the decoded form, but the interceptors receive the trimmed
			// string that is still encoded.
			urlWithWhitespace = urlWithWhitespace.trim();
			String unescapedUrl = Uri.decode(urlWithWhitespace);
			Uri uri = Uri.parse(unescapedUrl);
			if (uri == null || uri.getScheme() == null)
			{
				return false;
			}
			String s1 = uri.getScheme().toLowerCase(Locale.US);
			boolean acceptsMail;
			// These schemes count as external without asking any interceptor.
			if ("mailto".equals(s1) || "wtai".equals(s1) || "callto".equals(s1))
			{
				acceptsMail = true;
			} else
			{
				acceptsMail = false;
			}
			if (acceptsMail)
			{
				return true;
			}

			if (handlers != null)
			{
				Iterator iterator = handlers.iterator();

				do
				{
					if (!iterator.hasNext())
					{
						break;
					}
					UrlInterceptor urlinterceptor = (UrlInterceptor) iterator.next();
					if (urlinterceptor.shouldHandle(urlWithWhitespace))
					{
						return true;
					}
				} while (true);
			}

			return false;
		}
	}

	public static boolean handleUrlWithSource(String url, NavigationSource navigationPageType)
	{
		// url must be non-null, or trim throws NullPointerException. A URL without a scheme
		// returns false at once.
		url = url.trim();
		String unescapedUrl = Uri.decode(url);
		Uri uri = Uri.parse(unescapedUrl);
		if (uri != null && uri.getScheme() != null)
		{
			String scheme = uri.getScheme().toLowerCase(Locale.US);
			assert handlers != null;
			Iterator iterator = handlers.iterator();
			do
			{
				if (!iterator.hasNext())
				{
					break;
				}
				UrlInterceptor urlinterceptor = (UrlInterceptor) iterator.next();
				// Interceptors run before any scheme rule, so one of them can claim even a mailto
				// or wtai URL.
				if (urlinterceptor.shouldHandleLoad(url))
				{
					return true;
				}
			} while (true);

			if ("mailto".equals(scheme))
			{
				return handleIntent(new Intent("android.intent.action.SENDTO", uri));
			} else if ("wtai".equals(scheme))
			{
				if (uri.isHierarchical())
				{
					// Matches a path such as /mc;12345. Group 1 is mc or ap, group 2 holds the
					// fields that each start with a semicolon, and group 3 is an optional ! suffix
					// that is ignored.
					Pattern wtai = Pattern.compile("/(ap|mc)((?:;[^;]*)*)(!.*)?");
					Matcher m = wtai.matcher(uri.getPath());
					if (!m.matches())
					{
						return false;
					}
					String uriAuthority = uri.getAuthority();
					if (!"wp".equals(uriAuthority))
					{
						return false;
					}
					boolean checkGroupOne = "mc".equals(m.group(1));
					boolean checkgroupOneDouble = "ap".equals(m.group(1));
					String mcAuth[] = (String[]) null;
					if (m.group(2).length() > 0)
					{
						// The leading semicolon is dropped and the rest is split: ";12345" gives
						// [12345] and ";555;Home" gives [555, Home].
						mcAuth = m.group(2).substring(1).split(";");
					}
					if (checkGroupOne)
					{
						String apUrl = "tel:";
						if (mcAuth != null && mcAuth.length > 0)
						{
							apUrl = apUrl + mcAuth[0];
						}
						return handleLink(apUrl);
					} else if (checkgroupOneDouble)
					{
						// ap inserts a contact. Fields one to three become the phone, name and
						// notes extras, and each is set only if present.
						Intent apIntent = new Intent("android.intent.action.INSERT", ContactsContract.Contacts.CONTENT_URI);
						if (mcAuth != null)
						{
							if (mcAuth.length > 0)
							{
								apIntent.putExtra("phone", mcAuth[0]);
							}
							if (mcAuth.length > 1)
							{
								apIntent.putExtra("name", mcAuth[1]);
							}
							if (mcAuth.length > 2)
							{
								apIntent.putExtra("notes", mcAuth[2]);
							}
						}
						return handleIntent(apIntent);
					}
				}
				// Any other wtai URL is reported as not handled, including an opaque one, one with
				// an unmatched path and one with another authority.
				return false;
			}
			boolean result = false;
			boolean actionMatched = false;
			if ("action".equals(scheme))
			{
				String actionMatcher = uri.getHost();
				if ("barcode".equals(actionMatcher))
				{
					String pageId = uri.getQueryParameter("pageId");
					ThreadUtils.postOnUiThread(new BarcodeTask(pageId, navigationPageType));
					actionMatched = true;
				} else if ("search_page".equals(actionMatcher))
				{
					ThreadUtils.postOnUiThread(new SearchPageTask());
					actionMatched = true;
				}
			}
			//result for internal activities started, like barcode and search
			if (actionMatched)
			{
				result = true;
			}
			else if ("callto".equals(scheme))
			{
				// The scheme prefix is swapped without regard to case, so CallTo:123 becomes
				// tel:123 before it is parsed as an intent.
				return handleIntentUri(url.replaceAll("(?i)^callto:", "tel:"));
			}
			// Any other scheme, such as http, returns false and is left to normal loading.
			return result;
		} else
		{
			return false;
		}
	}

	public static boolean handleLink(String url)
	{
		NavigationSource source = NavigationSource.Link;
		if (url != null)
		{
			// Scheme rules and interceptors get the first chance. Only an unclaimed URL is then
			// tried as a raw intent URI.
			if (handleUrlWithSource(url, source))
			{
				return true;
			}
			return handleIntentUri(url);
		} else
		{
			return false;
		}
	}

	public static boolean handlePlayStoreLink(String url)
	{
		Uri uri = Uri.parse(url);
		String host = uri.getHost();
		// Only the exact host play.google.com qualifies. A subdomain or a missing host returns
		// false.
		boolean googlePlayIntent = "play.google.com".equals(host);
		if (googlePlayIntent)
		{
			return handleLink(url);
		} else
		{
			return false;
		}
	}

	private static boolean handleIntentUri(String url)
	{
		boolean result;
		try
		{
			// With component and selector cleared, the intent can only be resolved by its action,
			// data and categories, never by a component named in the URL. A malformed URI or any
			// other exception yields false.
			Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setComponent(null);
			intent.setSelector(null);
			result = handleIntent(intent);
		}
		catch (Exception e)
		{
			result = false;
		}

		return result;
	}
}
