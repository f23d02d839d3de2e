/*
 * Answers script requests for URLs. Requests made before loading finishes wait in
 * pendingCallbacks. startLoad queues a LoadUserJsTask whose thread runs onInit, then delivers the
 * waiting requests and sets ready; after that, requestScript delivers at once. Subclasses extend
 * onInit and buildScript.
 */
package unnamed;

import android.content.Context;
import android.webkit.URLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UserJsManager
{
  private static UserJsManager instance;

  private static final String[] supportedTypes = new String[] { "userjs" };

  boolean ready = false;

  private final List scripts = new ArrayList();

  final Map pendingCallbacks = new HashMap();

  /**
   * Returns null until setInstance has been called.
   */
  public static UserJsManager getInstance()
  {
    return instance;
  }

  public static void setInstance(UserJsManager userJsManager)
  {
    instance = userJsManager;
  }

  public UserJsManager startLoad(Context context)
  {
    TaskScheduler
      .getInstance()
      .enqueue(
        new LoadUserJsTask(
          this,
          StartupTaskType.WebViewLoadUserJs,
          context
        )
      );
    return this;
  }

  protected StringBuilder buildScript(String url)
  {
    StringBuilder stringBuilder = null;
    // Returns null while scripts is empty, and deliver then skips the callback.
    if ( scripts.size() > 0 )
    {
      stringBuilder = new StringBuilder( 4 * 1024 );
      Iterator i = scripts.iterator();
      while ( i.hasNext() )
      {
        UserScript userScript = (UserScript) i.next();
        stringBuilder.append( userScript.getCodeFor( url ) );
      }
    }
    return stringBuilder;
  }

  protected final void deliver( UserJsCallback userJsCallback, String url )
  {
    assert( userJsCallback != null && url != null );
    StringBuilder stringBuilder = buildScript( url );
    if ( stringBuilder != null )
      userJsCallback.onResult( stringBuilder.toString() );
  }

  protected void onInit(Context context) {}

  public final void requestScript( UserJsCallback userJsCallback, String url )
  {
    assert( userJsCallback != null );
    boolean urlValid = true;
    // Null or empty URLs, and non-file URLs that UrlUtils.isInternal accepts, are dropped without
    // any callback.
    if ( url == null || url.length() == 0 )
    {
      urlValid = false;
    }
    else if ( !URLUtil.isFileUrl( url ) )
    {
      if ( UrlUtils.isInternal( url ) )
        urlValid = false;
    }
    if ( urlValid )
    {
      if ( ready )
        deliver( userJsCallback, url );
      else
      {
        // A callback already waiting has its URL replaced.
        pendingCallbacks.put( userJsCallback, url );
      }
    }
  }
}
