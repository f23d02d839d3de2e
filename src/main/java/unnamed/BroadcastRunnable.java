package unnamed;

final class BroadcastRunnable implements Runnable {
    final PostLogoutRunnable postLogoutRunnable;

    BroadcastRunnable(PostLogoutRunnable postLogoutRunnable) {
        this.postLogoutRunnable = postLogoutRunnable;
    }

    @Override
    public final void run() {
        // Runs after the logout callback and notifies EventBus subscribers.
        EventBus.post(new LogoutEvent());
    }
}
