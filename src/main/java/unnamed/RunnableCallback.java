/*
 * Adapts a Runnable to CompletionCallback: runWhenFolderReady puts one in a ReloadRequest, and
 * onComplete runs the wrapped task.
 */
package unnamed;

final class RunnableCallback implements CompletionCallback {

  final SavedPageManager2 manager;
  final Runnable callback;

  RunnableCallback(SavedPageManager2 saved_page_manager, Runnable runnable) {
    manager = saved_page_manager;
    callback = runnable;
    return;
  }

  @Override
  public final void onComplete() {
    callback.run();
  }

}
