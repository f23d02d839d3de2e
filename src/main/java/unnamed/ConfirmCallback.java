/*
 * An action to run once the user accepts a confirmation dialog; ConfirmDialogListener invokes it.
 */
package unnamed;

interface ConfirmCallback {

    public abstract void onConfirm();
}
