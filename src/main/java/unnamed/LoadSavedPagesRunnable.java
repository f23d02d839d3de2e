/*
 * Startup task, ranked by its StartupTaskType, that starts a SavedPageLoadTask for the manager so
 * the index is read off the main thread.
 */
package unnamed;

public final class LoadSavedPagesRunnable extends PrioritizedTask {

  final SavedPageManager2 manager;

  public LoadSavedPagesRunnable(SavedPageManager2 saved_page_manager, StartupTaskType startup_type) {
    super(startup_type);
    manager = saved_page_manager;
  }

  @Override
  public final void run() {
    (new SavedPageLoadTask(manager, (byte) 0)).execute(new Void[0]);
  }

}
