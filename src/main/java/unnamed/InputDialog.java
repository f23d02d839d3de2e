/*
 * ButtonDialog subtype that adds nothing beyond the constructor taking a context.
 */
package unnamed;

import android.content.Context;

public final class InputDialog extends ButtonDialog {
    public InputDialog(Context context) {
        super(context);
    }
}
