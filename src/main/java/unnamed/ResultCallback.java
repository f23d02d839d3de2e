/*
 * Receives the outcome of HttpRequest3.executeAsync on the thread that started it.
 */
package unnamed;

public interface ResultCallback {

    void onSuccess(Object obj);
    void onFailure(Exception ex);
}
