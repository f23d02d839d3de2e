/*
 * Runs the manager's onInit with the task's context, then posts NotifyCallbacksRunnable to run
 * after a 500 ms delay.
 */
package unnamed;

import com.opera.base.ThreadUtils;

final class LoadUserJsThread extends Thread
{
  final LoadUserJsTask task;

  LoadUserJsThread( LoadUserJsTask loadUserJsTask )
  {
    this.task = loadUserJsTask;
  }

  @Override
  public final void run()
  {
    this.task.manager.onInit( this.task.context );
    ThreadUtils.postDelayed( new NotifyCallbacksRunnable( this ), 500L );
  }
}
