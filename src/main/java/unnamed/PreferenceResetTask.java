package unnamed;

/**
 * Hands the link import server's answer to the page's script.
 */
final class PreferenceResetTask implements Runnable {
    final LinkSyncFragment fragment;
    final String result;

    PreferenceResetTask(LinkSyncFragment fragment, String result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public void run() {
        fragment.dispatchSyncResult(result);
    }
}
