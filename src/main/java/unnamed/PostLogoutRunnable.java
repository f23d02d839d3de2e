/*
 * Logout callback that posts a BroadcastRunnable to the fragment's root view, so the logout event
 * is sent on the UI thread.
 */
package unnamed;

final class PostLogoutRunnable implements Runnable {
    final LogoutClickListener listener;

    PostLogoutRunnable(LogoutClickListener logoutClickListener) {
        this.listener = logoutClickListener;
    }

    @Override
    public final void run() {
        this.listener.fragment.rootView.post(new BroadcastRunnable(this));
    }
}
