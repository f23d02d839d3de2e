/*
 * One engine as read from XML by SearchEngineManager. It holds its URLs, a map from resource names
 * to cached file names, and two lazily built values: a logo drawn from the title when no logo file
 * loads, and a suggestion parser. Icons resolve from name to file name to ContentCache path to
 * drawable, falling back to a packaged drawable. loadSuggestions prefers the manager's global
 * suggestion URL and parser, which SearchEngineLoadTask takes from the engine flagged selected,
 * over this engine's own.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;

final class SearchEngineImpl
  implements SearchEngine
{
  private Drawable cachedDrawable;
  private SuggestionParser cachedSuggester;
  /**
   * Parsed from the XML default attribute; getSelectedOrDefault prefers engines with it set.
   */
  final boolean defaultEnabled;
  final SearchEngineManager manager;
  private final String name;
  private final SearchScope scope;
  /**
   * Parsed from defaultSuggest; SearchEngineLoadTask makes the first such engine the global
   * suggestion source.
   */
  final boolean selected;
  private final String title;
  private final String searchUrl;
  final String suggestUrl;
  /**
   * Keys are names such as icon, logo, focused_icon and startpage_icon; values are file names in
   * the content cache.
   */
  private final Map<String, String> resourceFiles;

  SearchEngineImpl(SearchEngineManager paramSearchEngineManager, String paramString1, String paramString2, String paramString3, String paramString4, Map<String, String> paramMap, boolean paramBoolean1, boolean paramBoolean2, SearchScope paramSearchScope)
  {
    this.manager = paramSearchEngineManager;
    this.name = paramString1;
    this.title = paramString2;
    this.searchUrl = paramString3;
    this.suggestUrl = paramString4;
    this.resourceFiles = paramMap;
    this.defaultEnabled = paramBoolean1;
    this.selected = paramBoolean2;
    this.scope = paramSearchScope;
  }

  private Drawable loadIcon(Resources paramResources, String paramString, int paramInt)
  {
    // resolveResource gives null for an unmapped name; when ContentCache returns no drawable, the
    // packaged resource is used instead.
    String str = resolveResource(paramString);
    Drawable localDrawable = ContentCache.loadDrawable(str, paramResources, str);
    if (localDrawable == null)
      localDrawable = paramResources.getDrawable(paramInt);
    return localDrawable;
  }

  private String resolveResource(String paramString)
  {
    String str1 = this.resourceFiles.get(paramString);
    String str2;
    // No entry for the name yields null, which getFile turns into a null File.
    if (str1 == null)
      str2 = null;
    else
      str2 = ContentCache.getInstance().getResourcePath(PageType.SEARCH_ENGINES, str1);
    return str2;
  }

  @Override
  public final String buildSearchUrl(String paramString, boolean paramBoolean)
  {
    String localObject = "";
    try
    {
      if (paramBoolean)
      {
        // Only queries that are non-blank after trimming go into history, so "  " is encoded but
        // not recorded; a null query fails here or in encode.
        boolean bool = TextUtils.isEmpty(paramString.trim());
        if (!bool)
          AppModule.instance.searchHistory.addQuery(paramString);
      }
      // URLEncoder uses form encoding, so "a b" becomes "a+b".
      String str1 = URLEncoder.encode(paramString, "UTF-8");
      String str2 = this.searchUrl.replace("", str1);
      localObject = str2;
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      Logger.logError("SearchEngineManager", "Exception occur when encoding search string " + paramString + "" + localUnsupportedEncodingException);
    }
    return localObject;
  }

  @Override
  public final File getFile(String paramString)
  {
    String str = resolveResource(paramString);
    File localFile;
    if (str == null)
      localFile = null;
    else
      localFile = new File(str);
    return localFile;
  }

  @Override
  public final Drawable getFocusedIcon(Resources paramResources)
  {
    return loadIcon(paramResources, "focused_icon", 2130837647);
  }

  @Override
  public final String getId()
  {
    return this.name;
  }

  @Override
  public final Drawable getIcon(Resources paramResources)
  {
    return getIconDrawable(paramResources);
  }

  @Override
  public final Drawable getIconDrawable(Resources paramResources)
  {
    return loadIcon(paramResources, "icon", 2130837646);
  }

  @Override
  public final Drawable getLogo(Resources paramResources)
  {
    String str = resolveResource("logo");
    Drawable localDrawable = ContentCache.loadDrawable(str, paramResources, str);
    if (localDrawable == null)
    {
      // Built once per instance and reused, so the Resources passed on later calls are ignored for
      // it; a logo file that does load is loaded again on every call.
      if (this.cachedDrawable == null)
      {
        // No logo resource: draw the title onto the generic logo background
        SearchEngineManager localSearchEngineManager = this.manager;
        Drawable localDrawable1 = paramResources.getDrawable(2130837648);
        int i = localDrawable1.getIntrinsicWidth();
        int j = localDrawable1.getIntrinsicHeight();
        Bitmap localBitmap = Bitmap.createBitmap(i, j, Bitmap.Config.ARGB_8888);
        Canvas localCanvas = new Canvas(localBitmap);
        Paint localPaint = new Paint();
        // Text is half the background height and starts a third of the way across.
        localPaint.setTextSize(j / 2);
        localPaint.setAntiAlias(true);
        // Subtracting half of descent plus ascent centres the glyphs vertically: with height 90,
        // ascent -40 and descent 10, the baseline is 45 + 15 = 60.
        localCanvas.drawText(this.title, i / 3, (int)(j / 2 - (localPaint.descent() + localPaint.ascent()) / 2.0F), localPaint);
        // Layering keeps the background drawable underneath the drawn title.
        this.cachedDrawable = new LayerDrawable(new Drawable[] { localDrawable1, new BitmapDrawable(paramResources, localBitmap) });
      }
      localDrawable = this.cachedDrawable;
    }
    return localDrawable;
  }

  @Override
  public final String getSuggestUrl()
  {
    String str;
    if (hasSuggestions())
      str = this.suggestUrl;
    else
      str = null;
    return str;
  }

  @Override
  public final Drawable getStartpageIcon(Resources paramResources)
  {
    return loadIcon(paramResources, "startpage_icon", 2130837645);
  }

  @Override
  public final String getTitle()
  {
    return this.title;
  }

  @Override
  public final boolean hasSuggestions()
  {
    // Both a URL and a parser are needed, and getSuggester yields null for hosts without the
    // checked substring.
    return (!TextUtils.isEmpty(this.suggestUrl)) && (getSuggester() != null);
  }

  @Override
  public final boolean isDefault()
  {
    return this.defaultEnabled;
  }

  @Override
  public final boolean isEnabledFor(SearchScope paramSearchScope)
  {
    return this.scope.matches(paramSearchScope);
  }

  @Override
  public final void loadSuggestions(String paramString, SuggestionListener paramSuggestionListener)
  {
    String str1 = this.suggestUrl;
    SuggestionParser localSuggestionParser1 = getSuggester();
    // A globally selected suggestion source takes precedence over this engine's own
    if ((!TextUtils.isEmpty(SearchEngineManager.suggestUrl)) && (SearchEngineManager.suggester != null))
    {
      str1 = SearchEngineManager.suggestUrl;
      SuggestionParser localSuggestionParser2 = SearchEngineManager.suggester;
      localSuggestionParser1 = localSuggestionParser2;
    }
    // With an empty query, URL or parser, pending fetches are cancelled and the listener still
    // gets an empty array, posted to the main thread rather than called inline.
    if ((TextUtils.isEmpty(paramString)) || (TextUtils.isEmpty(str1)) || (localSuggestionParser1 == null))
    {
      SuggestionFetcher.cancel();
      SearchEngineManager.mainHandler.post(new SuggestionCallbackTask(this, paramSuggestionListener));
    }
    else
    {
      // The query replaces #{query} percent-encoded, so "a b" becomes "a%20b".
      SuggestionFetcher.request(str1.replace("#{query}", Uri.encode(paramString)), localSuggestionParser1, paramSuggestionListener);
    }
  }

  public final SuggestionParser getSuggester()
  {
    // When the host check fails the cache stays null, so the check runs again on each call.
    if ((this.cachedSuggester == null) && (!TextUtils.isEmpty(this.searchUrl)) && (!TextUtils.isEmpty(this.suggestUrl)))
    {
      SearchEngineManager localSearchEngineManager = this.manager;
      String str = Uri.parse(this.searchUrl).getHost();
      boolean bool3 = false;
      if (!TextUtils.isEmpty(str))
      {
        // Lowercasing with Locale.US keeps the match independent of the device locale.
        String str2 = str.toLowerCase(Locale.US);
        bool3 = str2.indexOf("baidu") >= 0;
      }
      if (bool3)
        this.cachedSuggester = new SuggestionParser();
      else
        this.cachedSuggester = null;
    }
    return this.cachedSuggester;
  }
}
