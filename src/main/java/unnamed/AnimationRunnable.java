/*
 * Posted to the animated view; running it starts the animator's queued property batch.
 */
package unnamed;

final class AnimationRunnable implements Runnable {
    final ViewPropertyAnimator animator;

    AnimationRunnable(ViewPropertyAnimator animator) {
        this.animator = animator;
    }

    @Override
    public final void run() {
        this.animator.startPending();
    }
}
