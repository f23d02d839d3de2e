/*
 * Delivers a ping outcome to the task's source; PingTask posts it through ThreadUtils.post instead
 * of calling the source from the worker thread.
 */
package unnamed;

final class PingResultRunnable implements Runnable {

  final PingTask task;
  final boolean success;

  PingResultRunnable(PingTask pingTask, boolean success) {
    this.task = pingTask;
    this.success = success;
  }

  @Override
  public final void run() {
    this.task.source.onPingResult(success);
  }
}
