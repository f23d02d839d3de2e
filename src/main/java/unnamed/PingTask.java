/*
 * Runs one ping on a new minimum-priority thread and posts its result back through ThreadUtils;
 * setSource must be called before start, because the worker reads source.
 */
package unnamed;

import android.content.Context;

import com.opera.base.ThreadUtils;

public final class PingTask {

  protected PingSource source = null;
  final Context context;

  public PingTask(Context context) {
    this.context = context;
  }

  protected void notifyResult(boolean success) {
    ThreadUtils.post(new PingResultRunnable(this, success));
  }

  public final void start() {
    Thread thread = new Thread(new PingStarter(this));
    thread.setPriority(Thread.MIN_PRIORITY);
    thread.start();
  }

  public final void setSource(PingSource pingSource) {
    source = pingSource;
  }
}
