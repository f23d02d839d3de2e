/*
 * Process-wide registry of search engines and of the engine chosen for each scope. Engines come
 * from an XML document in the content cache, from bundled assets when that fails, or from a single
 * built-in default. They reach the list only through SearchEngineLoadTask, which loadFromStream
 * hands to ThreadUtils.execute. Selections live in selectedEngines and are persisted under
 * per-scope setting keys; each change is pushed to matching observers and posted as
 * SearchScopeChangedEvent. New XML payloads arrive through handle and take the same load path with
 * reloading set.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.opera.android.settings.SettingsManager;
import com.opera.base.ThreadUtils;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SearchEngineManager
  implements PayloadHandler
{
  /**
   * Runs posted work on the main thread, such as empty suggestion results.
   */
  static final Handler mainHandler;
  /**
   * Global suggestion override written by SearchEngineLoadTask and read by
   * SearchEngineImpl.loadSuggestions; it is used only when both it and suggester are set.
   */
  static String suggestUrl;
  static SuggestionParser suggester;
  private static SearchEngineManager instance;
  private final List<SearchEngineObserver> observers;
  private final Map<SearchScope, SearchEngine> selectedEngines;
  /**
   * Only OMNI_BAR and SEARCH_VIEW get keys, which is why ALL is asserted out of setSelected and
   * providerFor.
   */
  private final Map<SearchScope, String> selectedIdKeys;
  final List<SearchEngine> engines;
  /**
   * Set before a reload so the load task posts EnginesChangedEvent and then clears it.
   */
  boolean reloading;

  static
  {
    suggester = null;
    suggestUrl = null;
    mainHandler = new Handler(Looper.getMainLooper());
    instance = null;
  }

  private SearchEngineManager(Context paramContext)
  {
    this.reloading = false;
    this.observers = new ArrayList();
    this.selectedEngines = new EnumMap(SearchScope.class);
    this.selectedIdKeys = new EnumMap(SearchScope.class);
    // Upgrading from a version code below 46 discards the cached engine file and its cache state.
    if (SettingsManager.getInstance().hasVersionCodeChanged(paramContext))
      if (SettingsManager.getInstance().versionCode < 46)
      {
        ContentCache localContentCache = ContentCache.getInstance();
        localContentCache.getContentFile(PageType.SEARCH_ENGINES).delete();
        localContentCache.resetState(PageType.SEARCH_ENGINES);
      }
    this.engines = new LinkedList();
    this.selectedIdKeys.put(SearchScope.OMNI_BAR, "oupeng_search_engine_selected_id");
    this.selectedIdKeys.put(SearchScope.SEARCH_VIEW, "search_view_search_engine_selected_id");
    ContentCache.getInstance().register(PageType.SEARCH_ENGINES, this, null);
    // When the cached file gives no engines, the asset copy is installed and read again as a
    // reload.
    if ((!loadCachedEngines()) && (ContentCache.getInstance().installFromAssets(PageType.SEARCH_ENGINES)))
    {
      this.reloading = true;
      loadCachedEngines();
    }
    // Guarantees at least one engine, so the non-empty assertion in getSelectedOrDefault holds.
    if (this.engines.size() == 0)
      this.engines.add(createDefault(SearchScope.ALL));
    // Must follow the engine list setup, since restoring looks up persisted ids in it.
    restoreSelections();
  }

  private SearchEngine createDefault(SearchScope paramSearchScope)
  {
    // Marked default, so getSelectedOrDefault picks it when no parsed engine qualifies; it has no
    // suggestion URL.
    return new SearchEngineImpl(this, "baidu", "", "http://m.baidu.com/s?from=PARTNER_ID&word=%s&bd_page_type=1", null, new HashMap(), true, true, paramSearchScope);
  }

  private SearchEngine findOrCreate(SearchScope paramSearchScope)
  {
    Iterator localIterator = this.engines.iterator();
    while (localIterator.hasNext())
    {
      SearchEngine localSearchEngine1 = (SearchEngine)localIterator.next();
      if (localSearchEngine1.isEnabledFor(paramSearchScope))
        return localSearchEngine1;
    }
    // Appending means this call can grow the engine list, so a scope with no enabled engine gets
    // one on its first lookup.
    SearchEngine localSearchEngine2 = createDefault(paramSearchScope);
    this.engines.add(localSearchEngine2);
    return localSearchEngine2;
  }

  public static synchronized SearchEngineManager getInstance()
  {
    // Synchronized so that concurrent first calls build only one instance.
    if (instance == null)
    {
      SearchEngineManager localSearchEngineManager = new SearchEngineManager(DeviceInfo2.getAppContext());
      instance = localSearchEngineManager;
    }
    return instance;
  }

  private boolean loadCachedEngines()
  {
    FileInputStream localInputStream = null;
    try
    {
      FileInputStream localInputStream2 = ContentCache.getInstance().openContent(PageType.SEARCH_ENGINES);
      localInputStream = localInputStream2;
      boolean bool = loadFromStream(localInputStream, false);
      return bool;
    }
    catch (Exception localException)
    {
      // Any exception reports false, so the constructor falls back to the assets.
      return false;
    }
    finally
    {
      IoUtils.closeAll(new Closeable[] { localInputStream });
    }
  }

  private boolean loadFromStream(InputStream paramInputStream, boolean paramBoolean)
  {
    assert paramInputStream != null;
    try
    {
      List localList = parseEngines(paramInputStream);
      // An empty list counts as failure, so a document with no engines never replaces the current
      // list.
      if (!localList.isEmpty())
      {
        ThreadUtils.execute(new SearchEngineLoadTask(this, localList, paramBoolean));
        return true;
      }
    }
    catch (Exception localException)
    {
    }
    return false;
  }

  public static void reset()
  {
  }

  public static void release()
  {
  }

  public static final SearchEngineSource providerFor(SearchScope paramSearchScope)
  {
    assert paramSearchScope != SearchScope.ALL;
    SearchEngineSource localSearchEngineSource;
    // Every scope other than OMNI_BAR maps to the search-view provider.
    if (paramSearchScope == SearchScope.OMNI_BAR)
      localSearchEngineSource = SearchEngineProvider.OMNI_BAR_SEACH_ENGINE_PROVIDER;
    else
      localSearchEngineSource = SearchEngineProvider.SEARCH_VIEW_SEACH_ENGINE_PROVIDER;
    return localSearchEngineSource;
  }

  private List parseEngines(InputStream paramInputStream)
    throws IOException, XmlPullParserException
  {
    ArrayList localArrayList = new ArrayList();
    XmlPullParser localXmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
    localXmlPullParser.setInput(paramInputStream, "UTF-8");
    // Event codes 0, 2 and 3 are the XmlPullParser constants START_DOCUMENT, START_TAG and
    // END_TAG; the root must be SearchEngines.
    localXmlPullParser.require(0, null, null);
    localXmlPullParser.next();
    localXmlPullParser.require(2, null, "SearchEngines");
    do
    {
      localXmlPullParser.next();
      // SearchEngine elements are collected until the closing SearchEngines tag, so two
      // SearchEngine children give a two-item list.
      if ((localXmlPullParser.getEventType() == 2) && ("SearchEngine".equals(localXmlPullParser.getName())))
        localArrayList.add(parseEngine(localXmlPullParser));
    }
    while ((!"SearchEngines".equals(localXmlPullParser.getName())) || (localXmlPullParser.getEventType() != 3));
    return localArrayList;
  }

  private SearchEngine parseEngine(XmlPullParser paramXmlPullParser)
    throws IOException, XmlPullParserException
  {
    paramXmlPullParser.require(2, null, "SearchEngine");
    String str1 = paramXmlPullParser.getAttributeValue(null, "name");
    String str2 = paramXmlPullParser.getAttributeValue(null, "url");
    String str3 = paramXmlPullParser.getAttributeValue(null, "");
    String str4 = paramXmlPullParser.getAttributeValue(null, "default");
    String str5 = paramXmlPullParser.getAttributeValue(null, "defaultSuggest");
    String str6 = paramXmlPullParser.getAttributeValue(null, "suggest");
    // Every parsed engine gets scope ALL.
    SearchScope localSearchScope = SearchScope.ALL;
    HashMap localHashMap = new HashMap();
    do
    {
      paramXmlPullParser.next();
      // Resource children map their name to fileName; a repeated name keeps the last one.
      if ((paramXmlPullParser.getEventType() == 2) && ("Resource".equals(paramXmlPullParser.getName())))
        localHashMap.put(paramXmlPullParser.getAttributeValue(null, "name"), paramXmlPullParser.getAttributeValue(null, "fileName"));
    }
    while ((!"SearchEngine".equals(paramXmlPullParser.getName())) || (paramXmlPullParser.getEventType() != 3));
    // The name attribute becomes the title and url becomes the search URL; Boolean.parseBoolean
    // turns a missing or non-true default or defaultSuggest into false.
    return new SearchEngineImpl(this, NumericStrings.nullToEmpty(str3), str1, str2, str6, localHashMap, Boolean.parseBoolean(str4), Boolean.parseBoolean(str5), localSearchScope);
  }

  private void restoreSelection(SearchScope paramSearchScope, SearchEngine paramSearchEngine)
  {
    String str = SettingsManager.getInstance().getStringValue(this.selectedIdKeys.get(paramSearchScope));
    // An empty or unknown stored id falls back to the given engine, which setSelected persists
    // when it differs from the current selection.
    if (!TextUtils.isEmpty(str))
    {
      Iterator localIterator = this.engines.iterator();
      while (localIterator.hasNext())
      {
        SearchEngine localSearchEngine = (SearchEngine)localIterator.next();
        if (str.equals(localSearchEngine.getId()))
        {
          setSelected(localSearchEngine, paramSearchScope);
          return;
        }
      }
      setSelected(paramSearchEngine, paramSearchScope);
    }
    else
    {
      setSelected(paramSearchEngine, paramSearchScope);
    }
  }

  public static boolean isSupported()
  {
    return false;
  }

  final SearchEngine getSelected(SearchScope paramSearchScope)
  {
    SearchEngine localSearchEngine = this.selectedEngines.get(paramSearchScope);
    // Before any selection exists for the scope, the default engine is returned without being
    // stored.
    if (localSearchEngine == null)
      localSearchEngine = getSelectedOrDefault(paramSearchScope);
    return localSearchEngine;
  }

  final SearchEngine getSelectedOrDefault(SearchScope paramSearchScope)
  {
    assert !this.engines.isEmpty();
    Iterator localIterator = this.engines.iterator();
    while (localIterator.hasNext())
    {
      SearchEngine localSearchEngine2 = (SearchEngine)localIterator.next();
      // The first engine that is both default and enabled wins, so list order decides ties.
      if ((localSearchEngine2.isDefault()) && (localSearchEngine2.isEnabledFor(paramSearchScope)))
        return localSearchEngine2;
    }
    return findOrCreate(paramSearchScope);
  }

  public final SearchEngine getEngineAt(SearchScope paramSearchScope, int paramInt)
  {
    Iterator localIterator = this.engines.iterator();
    int i = 0;
    while (localIterator.hasNext())
    {
      SearchEngine localSearchEngine1 = (SearchEngine)localIterator.next();
      if (!localSearchEngine1.isEnabledFor(paramSearchScope))
        continue;
      // The index counts only engines enabled for the scope: if the second of three is not
      // enabled, index 1 returns the third, and any index past the end gives null.
      if (i == paramInt)
        return localSearchEngine1;
      i++;
    }
    return null;
  }

  public final List getEngines(SearchScope paramSearchScope)
  {
    ArrayList localArrayList = new ArrayList();
    Iterator localIterator = this.engines.iterator();
    while (localIterator.hasNext())
    {
      SearchEngine localSearchEngine = (SearchEngine)localIterator.next();
      if (localSearchEngine.isEnabledFor(paramSearchScope))
        localArrayList.add(localSearchEngine);
    }
    return localArrayList;
  }

  public final int countEngines(SearchScope paramSearchScope)
  {
    int i = 0;
    Iterator localIterator = this.engines.iterator();
    while (localIterator.hasNext())
    {
      SearchEngine localSearchEngine = (SearchEngine)localIterator.next();
      if (localSearchEngine.isEnabledFor(paramSearchScope))
        i++;
    }
    return i;
  }

  public final void setSelected(SearchEngine paramSearchEngine, SearchScope paramSearchScope)
  {
    assert (paramSearchScope != SearchScope.ALL) && (paramSearchEngine.isEnabledFor(paramSearchScope));
    // The identity check makes reselecting the same engine a no-op, so nothing is persisted or
    // announced twice.
    if (paramSearchEngine != this.selectedEngines.get(paramSearchScope))
    {
      this.selectedEngines.put(paramSearchScope, paramSearchEngine);
      SettingsManager.getInstance().setString(this.selectedIdKeys.get(paramSearchScope), paramSearchEngine.getId());
      notifyObservers(paramSearchScope);
      EventBus.post(new SearchScopeChangedEvent(paramSearchScope));
    }
  }

  private void notifyObservers(SearchScope paramSearchScope)
  {
    Iterator localIterator = this.observers.iterator();
    while (localIterator.hasNext())
    {
      SearchEngineObserver localSearchEngineObserver = (SearchEngineObserver)localIterator.next();
      if (localSearchEngineObserver.handles(paramSearchScope))
        localSearchEngineObserver.onChanged();
    }
  }

  final void restoreSelections()
  {
    restoreSelection(SearchScope.SEARCH_VIEW, getSelectedOrDefault(SearchScope.SEARCH_VIEW));
    // Order matters: the omni bar falls back to the search-view engine restored just before.
    restoreSelection(SearchScope.OMNI_BAR, getSelected(SearchScope.SEARCH_VIEW));
  }

  public final void addObserver(SearchEngineObserver paramSearchEngineObserver)
  {
    this.observers.add(paramSearchEngineObserver);
    // Called at once so a new observer starts in sync.
    paramSearchEngineObserver.onChanged();
  }

  @Override
  public final boolean handle(byte[] paramArrayOfByte)
  {
    // Set before loading so the task posts EnginesChangedEvent; passing true for notifyChange
    // restores selections against the new list.
    this.reloading = true;
    return loadFromStream(new ByteArrayInputStream(paramArrayOfByte), true);
  }

  public final void removeObserver(SearchEngineObserver paramSearchEngineObserver)
  {
    this.observers.remove(paramSearchEngineObserver);
  }
}
