/*
 * Runnable that SuggestionFetcher queues with a delay; when run, it starts a new thread for the
 * HTTP fetch of query.
 */
package unnamed;

final class SuggestionRequest implements Runnable {
    final String query;

    public SuggestionRequest(String s) {
        query = s;
    }

    @Override
    public final void run() {
        (new Thread(new SuggestionHttpTask(this))).start();
    }
}
