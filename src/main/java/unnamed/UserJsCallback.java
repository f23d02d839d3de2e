/*
 * Receives the combined user script text built for a requested URL.
 */
package unnamed;

public interface UserJsCallback {

    public void onResult(String script);

}
