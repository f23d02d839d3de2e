package unnamed;

/**
 * The link import request has answered: the fragment no longer holds it.
 */
final class PreferenceClearTask implements Runnable {
    final LinkSyncFragment fragment;

    PreferenceClearTask(LinkSyncFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.request = null;
    }
}
