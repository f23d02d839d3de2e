/*
 * Outcomes reported by the SSL error and certificate dialogs.
 */
package unnamed;

public interface SslErrorCallback {
    void onDismiss();

    void onProceed();

    void onViewDetails();
}
