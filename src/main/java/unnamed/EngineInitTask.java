/*
 * A deferred startup task that starts the engine through startEngineOnce(), so a direct start will
 * not run it again.
 */
package unnamed;

final class EngineInitTask extends PrioritizedTask {
   final AppController controller;

   EngineInitTask(AppController controller, StartupTaskType taskType) {
      super(taskType);
      this.controller = controller;
   }

   @Override
   public final void run() {
      this.controller.startEngineOnce();
   }
}
