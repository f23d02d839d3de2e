/*
 * Receives the outcome of the credentials prompt: submitted values or cancellation.
 */
package unnamed;

public interface CredentialsListener {
    void onSubmit(String username, String password);

    void onCancelled();
}
