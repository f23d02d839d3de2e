package unnamed;

import java.util.concurrent.Future;

/**
 * A request in progress, as HttpRequestSender returns it: it can be cancelled and asked whether it
 * is done.
 */
public class RequestHandle {
    private final Future<?> future;

    public RequestHandle(Future<?> future) {
        this.future = future;
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        return future != null && future.cancel(mayInterruptIfRunning);
    }

    public boolean isFinished() {
        return future == null || future.isDone();
    }

    public boolean isCancelled() {
        return future != null && future.isCancelled();
    }
}
