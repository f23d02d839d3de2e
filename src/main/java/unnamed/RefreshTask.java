/*
 * Runs on the view's shared scheduler and sends a GET request for the view's URL. The view's
 * JsonRequestCallback receives the result.
 */
package unnamed;

final class RefreshTask implements Runnable
{
    final JsonBasedLeftScreenView view;

    RefreshTask(JsonBasedLeftScreenView v) {
        this.view = v;
    }

    @Override
    public final void run()
    {
        String u = view.getUrl();
        RequestCallback cb = this.view.requestCallback;
        HttpRequests.get(u, cb);
    }
}
