/*
 * Runs one frame of the viewport loop: advances an active fling, then either steps the zoom
 * animation or clears the busy state. Finally it consumes a pending render request, or marks
 * rendering as stopped.
 */
package unnamed;

final class RenderLoopRunnable implements Runnable {
    final ObmlViewport owner;

    @Override
    public void run() {
        if (owner.flinging && owner.flingVelocity != 0) {
            ObmlViewport.updateFlingFrame(owner);
        }
        if (owner.animStartScale != 0) {
            owner.animateZoom();
        } else if (owner.busy) {
            ObmlViewport.clearBusy(owner);
            ViewportGestures.instance.refreshState();
        }

        boolean renderedHard = false;
        // Checks and clears the flag under the viewport's lock so that a request set concurrently
        // is not lost; ar and requestRender then run outside the lock.
        synchronized (owner) {
            if (owner.renderScheduled) {
                ObmlViewport.clearRenderScheduled(owner);
                renderedHard = true;
            } else {
                ObmlViewport.clearRendering(owner);
            }
        }
        if (renderedHard) {
            owner.ar();
            ObmlViewport.sCore.requestRender();
        }
    }

    RenderLoopRunnable(ObmlViewport obmlviewport) {
        owner = obmlviewport;

    }

}
