/*
 * Delivers each request parked in the manager's pendingCallbacks, then clears them and sets ready
 * so later requestScript calls deliver at once.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

final class NotifyCallbacksRunnable implements Runnable
{
  final LoadUserJsThread thread;

  NotifyCallbacksRunnable( final LoadUserJsThread loadUserJsThread )
  {
    this.thread = loadUserJsThread;
  }

  @Override
  public final void run()
  {
    Iterator i = this.thread.task.manager.pendingCallbacks.entrySet().iterator();
    while ( i.hasNext() )
    {
      Map.Entry userJsCallback = (Map.Entry) i.next();
      // Keys are callbacks and values their URLs; a callback requested twice keeps only its last
      // URL.
      this.thread.task.manager.deliver( (UserJsCallback) userJsCallback.getKey(), (String) userJsCallback.getValue() );
    }
    this.thread.task.manager.pendingCallbacks.clear();
    this.thread.task.manager.ready = true;
  }
}
