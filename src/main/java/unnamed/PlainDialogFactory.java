/*
 * CheckDialogFactory with no overrides; the byte argument only selects the subclass constructor.
 */
package unnamed;

public final class PlainDialogFactory extends CheckDialogFactory {
    public PlainDialogFactory(SimpleCallback callback, boolean showCheckBox, String title, String message) {
        super(callback, showCheckBox, title, message, (byte) 0);
    }
}
