/*
 * Receives the outcome of a post made through ObspPostCallback: either an error or the response
 * text.
 */
package unnamed;

public interface ObspCallback {

    void onError();

    void onResponse(String response);
}
