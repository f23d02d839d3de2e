package unnamed;

final class ProgressPoller implements Runnable {

    final ProgressController controller;

    ProgressPoller(ProgressController controller) {
        this.controller = controller;
    }

    // Updates the progress once a second while the controller is showing
    @Override
    public final void run() {
        if (controller.isShowing()) {
            controller.setProgress(ObmlViewport.a(AppModule.instance));
            // Reposts itself; polling stops once isShowing turns false or cancel removes the
            // callback.
            controller.handler.postDelayed(this, 1000L);
        }
    }
}
