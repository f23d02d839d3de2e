/*
 * Dialog whose content is configured by its CheckDialogFactory once the dialog is created.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

final class CheckDialog extends ButtonDialog {
    final ViewGroup content;
    final CheckDialogFactory factory;

    CheckDialog(CheckDialogFactory factory, Context context, ViewGroup content) {
        super(context);
        this.factory = factory;
        this.content = content;
    }

    /**
     * The custom view must be installed before configure runs, because configure looks up views by
     * id inside it.
     */
    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        setCustomView(this.content);
        this.factory.configure(this);
    }
}
