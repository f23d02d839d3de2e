/*
 * Scheduled startup task whose run starts a LoadUserJsThread, so user script loading runs off the
 * scheduler's thread.
 */
package unnamed;

import android.content.Context;

final class LoadUserJsTask extends PrioritizedTask
{
  final UserJsManager manager;
  final Context context;

  LoadUserJsTask( final UserJsManager userJsManager, StartupTaskType startupTaskType, Context context )
  {
    super( startupTaskType );
    this.manager = userJsManager;
    this.context = context;
  }

  @Override
  public final void run()
  {
    LoadUserJsThread loadUserJsThread = new LoadUserJsThread( this );
    // 1 equals Thread.MIN_PRIORITY, the lowest priority.
    loadUserJsThread.setPriority( 1 );
    loadUserJsThread.start();
  }
}
